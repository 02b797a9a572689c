/*
 * Holds a list row that shows a single letter heading a group of languages, writing the item's
 * letter into its text view on bind.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitavik.mobile.uicomponents.R

class LanguageFirstLetterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val textView: TextView = view.findViewById(R.id.uic_dc_language_letter)

    fun bind(item: LanguageViewHolderItem.FirstLetterItem) {
        textView.text = item.letter
    }

}
