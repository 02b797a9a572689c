/*
 * Tells DiffUtil how two LanguageViewHolderItem lists relate. areItemsTheSame decides whether two
 * positions hold the same entry, and areContentsTheSame, which DiffUtil asks only for such pairs,
 * decides whether that row must be redrawn.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import androidx.recyclerview.widget.DiffUtil

internal class LanguagesCallback constructor(
    private val oldItems: List<LanguageViewHolderItem>,
    private val newItems: List<LanguageViewHolderItem>
) : DiffUtil.Callback() {

    /**
     * Title and not-found rows match on kind alone, letter headers on their letter, and language
     * rows on language plus isChecked, isEnabled and isLocked, so toggling a check gives a change
     * at the same position, not a removal and insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (val oldItem = oldItems[oldItemPosition]) {
            is LanguageViewHolderItem.LastUsedTitleItem -> newItems[newItemPosition] is LanguageViewHolderItem.LastUsedTitleItem
            is LanguageViewHolderItem.FirstLetterItem -> newItems[newItemPosition] is LanguageViewHolderItem.FirstLetterItem
                    && oldItem.letter == (newItems[newItemPosition] as LanguageViewHolderItem.FirstLetterItem).letter
            is LanguageViewHolderItem.LanguageItem -> newItems[newItemPosition]
                    .let { it is LanguageViewHolderItem.LanguageItem
                            && oldItem.language == it.language
                            && oldItem.isChecked == it.isChecked
                            && oldItem.isEnabled == it.isEnabled
                            && oldItem.isLocked == it.isLocked
                    }
            is LanguageViewHolderItem.LanguagesNotFoundItem -> newItems[newItemPosition] is LanguageViewHolderItem.LanguagesNotFoundItem
        }
    }

    /**
     * Language rows are the same item by language alone, whatever their state.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (val oldItem = oldItems[oldItemPosition]) {
            is LanguageViewHolderItem.LastUsedTitleItem -> newItems[newItemPosition] is LanguageViewHolderItem.LastUsedTitleItem
            is LanguageViewHolderItem.FirstLetterItem -> newItems[newItemPosition] is LanguageViewHolderItem.FirstLetterItem
                    && oldItem.letter == (newItems[newItemPosition] as LanguageViewHolderItem.FirstLetterItem).letter
            is LanguageViewHolderItem.LanguageItem -> newItems[newItemPosition]
                    .let {
                        // A different subtype at the new position yields false.
                        it is LanguageViewHolderItem.LanguageItem
                                && oldItem.language == it.language
                    }
            is LanguageViewHolderItem.LanguagesNotFoundItem -> newItems[newItemPosition] is LanguageViewHolderItem.LanguagesNotFoundItem
        }
    }

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size
}
