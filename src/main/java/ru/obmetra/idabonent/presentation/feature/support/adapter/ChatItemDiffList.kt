/*
 * Provides DiffUtil with the rules for comparing two snapshots of chat messages, so the list can
 * be updated item by item instead of being redrawn whole.
 */
package ru.obmetra.idabonent.presentation.feature.support.adapter

import androidx.recyclerview.widget.DiffUtil
import ru.obmetra.idabonent.domain.model.support.MessageChatModel

class ChatItemDiffList(
    private val oldList: List<MessageChatModel>,
    private val newList: List<MessageChatModel>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    /**
     * Only body and date are compared, so a change in any other field leaves the row marked
     * unchanged and it is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) : Boolean {
        return oldList[oldItemPosition].body == newList[newItemPosition].body &&
                oldList[oldItemPosition].date == newList[newItemPosition].date
    }
}
