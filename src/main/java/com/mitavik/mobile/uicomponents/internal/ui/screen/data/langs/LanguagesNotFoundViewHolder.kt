/*
 * Binds a not-found row by copying the item's title into the uic_dc_not_found text view.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitavik.mobile.uicomponents.R

internal class LanguagesNotFoundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val textView: TextView = view.findViewById(R.id.uic_dc_not_found)

    fun bind(item: LanguageViewHolderItem.LanguagesNotFoundItem) {
        textView.text = item.title
    }
}
