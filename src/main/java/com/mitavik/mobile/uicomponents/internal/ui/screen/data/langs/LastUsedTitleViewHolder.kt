/*
 * Binds the last-used section title by copying the item's title into the uic_dc_last_used text
 * view.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitavik.mobile.uicomponents.R

internal class LastUsedTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val textView: TextView = view.findViewById(R.id.uic_dc_last_used)

    fun bind(item: LanguageViewHolderItem.LastUsedTitleItem) {
        textView.text = item.title
    }
}
