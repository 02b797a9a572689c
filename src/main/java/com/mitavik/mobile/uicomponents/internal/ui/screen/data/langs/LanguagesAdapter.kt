/*
 * Feeds a RecyclerView a mixed list of last-used title, letter header, language and not-found
 * rows. Each LanguageViewHolderItem subtype maps to a view-type constant, which chooses the layout
 * and holder in onCreateViewHolder and the cast in onBindViewHolder. setItems swaps the whole list
 * and lets DiffUtil, through LanguagesCallback, send only changed positions. Only language rows
 * get the listener.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mitavik.mobile.uicomponents.R

internal class LanguagesAdapter(private val listener: OnLanguageCheckedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType and onCreateViewHolder must agree on these ids so each holder later cast in
     * onBindViewHolder matches its item.
     */
    companion object {
        const val LAST_USED_TITLE_TYPE = 0
        const val LANGUAGE_LETTER_TYPE = 1
        const val LANGUAGE_TYPE = 2
        const val LANGUAGES_NOT_FOUND_TYPE = 3
    }

    private var viewHolderItems: List<LanguageViewHolderItem> = emptyList()

    override fun getItemCount(): Int = viewHolderItems.size

    override fun getItemViewType(position: Int): Int {
        return when (viewHolderItems[position]) {
            is LanguageViewHolderItem.LastUsedTitleItem -> LAST_USED_TITLE_TYPE
            is LanguageViewHolderItem.FirstLetterItem -> LANGUAGE_LETTER_TYPE
            is LanguageViewHolderItem.LanguageItem -> LANGUAGE_TYPE
            is LanguageViewHolderItem.LanguagesNotFoundItem -> LANGUAGES_NOT_FOUND_TYPE
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only because the holder was created for this position's view type, so a
        // new item subtype needs a branch in all three methods.
        return when (val item = viewHolderItems[position]) {
            is LanguageViewHolderItem.LastUsedTitleItem -> (viewHolder as LastUsedTitleViewHolder).bind(item)
            is LanguageViewHolderItem.FirstLetterItem -> (viewHolder as LanguageFirstLetterViewHolder).bind(item)
            is LanguageViewHolderItem.LanguageItem -> (viewHolder as LanguageViewHolder).bind(item)
            is LanguageViewHolderItem.LanguagesNotFoundItem -> (viewHolder as LanguagesNotFoundViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val layout = when (type) {
            LAST_USED_TITLE_TYPE -> R.layout.uic_dc_list_item_last_used
            LANGUAGE_LETTER_TYPE -> R.layout.uic_dc_list_item_language_letter
            LANGUAGES_NOT_FOUND_TYPE -> R.layout.uic_dc_list_item_language_not_found
            else -> R.layout.uic_dc_list_item_language
        }
        val view = LayoutInflater.from(container.context).inflate(layout, container, false)
        return when (type) {
            LAST_USED_TITLE_TYPE -> LastUsedTitleViewHolder(view)
            LANGUAGE_LETTER_TYPE -> LanguageFirstLetterViewHolder(view)
            LANGUAGES_NOT_FOUND_TYPE -> LanguagesNotFoundViewHolder(view)
            else -> LanguageViewHolder(view, listener)
        }
    }

    fun setItems(viewHolderItems: List<LanguageViewHolderItem>) {
        // The diff runs from the current list to the new one with move detection off, so reordered
        // rows show as removals plus insertions.
        val diffResult = DiffUtil.calculateDiff(LanguagesCallback(this.viewHolderItems, viewHolderItems), false)
        // The list is swapped before dispatch so getItemCount already reports the new size when
        // the notifications arrive.
        this.viewHolderItems = viewHolderItems
        diffResult.dispatchUpdatesTo(this)
    }

}
