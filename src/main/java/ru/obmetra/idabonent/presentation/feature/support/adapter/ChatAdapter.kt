/*
 * Shows a support chat as a list of rows of three kinds (the user's own messages, officer messages
 * and system notices), each drawn by its own inner view holder. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindCustomViewHolder passes each holder
 * the previous item only when it is of the same kind. That previous item decides whether a time
 * header is shown. New lists reach the screen through setNewList, which diffs old and new data.
 * Binding the row at position 10 fires the actionSuccess callback.
 */
package ru.obmetra.idabonent.presentation.feature.support.adapter

import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Calendar
import org.apache.commons.text.StringEscapeUtils
import ru.obmetra.idabonent.databinding.ItemInMessageViewBinding
import ru.obmetra.idabonent.databinding.ItemOutMessageViewBinding
import ru.obmetra.idabonent.databinding.ItemSystemMessageViewBinding
import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.loadFromUrl
import ru.obmetra.idabonent.presentation.utils.extensions.timeHourMinuteFormat

/**
 * actionShowImage receives the image URL, the clicked ImageView, and true only for images in
 * system messages.
 */
class ChatAdapter(
    private val actionShowImage: (url: String, view: ImageView, systemImage: Boolean) -> Unit
) : RecyclerListAdapter<MessageChatModel, RecyclerView.ViewHolder>() {

    /**
     * Stays null until setActions is called; the safe call in requestEarlierMessagesAt then skips
     * the request.
     */
    private var actionSuccess: ((Int) -> Unit)? = null

    fun setActions(actionSuccess: ((Int) -> Unit)) {
        this.actionSuccess = actionSuccess
    }

    /**
     * Public flag that requestEarlierMessagesAt sets to true when it fires actionSuccess.
     */
    var isLoadEarlierMessages: Boolean = false

    /**
     * View type ids, shared by getItemViewType, onCreateViewHolder and the previous-item checks in
     * onBindCustomViewHolder.
     */
    companion object {
        private const val TYPE_MESSAGE_USER = 0
        private const val TYPE_MESSAGE_OFFICER = 1
        private const val TYPE_MESSAGE_SYSTEM = 2
    }

    /**
     * The officer flag is checked first, so an item flagged as both officer and system becomes an
     * officer row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position).isOfficerMessage -> TYPE_MESSAGE_OFFICER
            getItem(position).isSystemMessage -> TYPE_MESSAGE_SYSTEM
            else -> TYPE_MESSAGE_USER
        }
    }

    /**
     * For each holder kind, prevBind is the previous item only when it has the same view type,
     * otherwise null. For example, in the sequence user, officer, officer, the first officer row
     * gets null and always shows its header, while the second gets the first officer message to
     * compare times against.
     */
    override fun onBindCustomViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is ItemInMessageViewHolder) {
            val prevBind =
                if (position == 0 || getItemViewType(position - 1) == TYPE_MESSAGE_USER || getItemViewType(
                        position - 1
                    ) == TYPE_MESSAGE_SYSTEM
                )
                    null else getItem(position - 1)

            holder.populate(item, prevBind)
        } else if (holder is ItemOutMessageViewHolder) {
            val prevBind =
                if (position == 0 || getItemViewType(position - 1) == TYPE_MESSAGE_OFFICER || getItemViewType(
                        position - 1
                    ) == TYPE_MESSAGE_SYSTEM
                )
                    null else getItem(position - 1)

            holder.populate(item, prevBind)
        } else if (holder is ItemSystemMessageViewHolder) {
            val prevBind =
                if (position == 0 || getItemViewType(position - 1) == TYPE_MESSAGE_OFFICER || getItemViewType(
                        position - 1
                    ) == TYPE_MESSAGE_USER
                )
                    null else getItem(position - 1)

            holder.populate(item, prevBind)
        }
    }

    /**
     * The else branch covers TYPE_MESSAGE_SYSTEM and any other value, so every view type gets a
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_MESSAGE_USER -> ItemOutMessageViewHolder(
                ItemOutMessageViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            TYPE_MESSAGE_OFFICER -> {
                ItemInMessageViewHolder(
                    ItemInMessageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> ItemSystemMessageViewHolder(
                ItemSystemMessageViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    /**
     * Builds a new list with the item added after the current data, then diffs it against the old
     * data so that only the new row is inserted.
     */
    fun submitItem(item: MessageChatModel) {
        val list = (data + item).toMutableList()
        setNewList(list)
    }

    /**
     * The diff is computed before data is replaced, because it must compare the old list with the
     * new one. data is then swapped before dispatching, so that rows bound by the dispatched
     * updates read the new list.
     */
    private fun setNewList(list: List<MessageChatModel>) {
        val chatDiffUtil = ChatItemDiffList(data, list)
        val diffResults = DiffUtil.calculateDiff(chatDiffUtil)

        data = list.toMutableList()
        diffResults.dispatchUpdatesTo(this)
    }

    /**
     * The given list is changed in place: the adapter's current items are appended after the
     * passed ones, so the passed items end up before the existing messages.
     */
    fun amendList(data: MutableList<MessageChatModel>) {
        data.addAll(this.data)

        setNewList(data)
    }

    fun submitList(data: List<MessageChatModel>) {
        setNewList(data)
    }

    /**
     * When the item at position 10 is bound, the adapter requests earlier messages, passing the id
     * of the first (oldest) item in data. Every holder calls this from populate.
     */
    private fun requestEarlierMessagesAt(item: MessageChatModel) {
        if (getPosition(item) == 10) {
            isLoadEarlierMessages = true
            actionSuccess?.invoke(data.first().id)
        }
    }

    inner class ItemInMessageViewHolder constructor(
        private val binding: ItemInMessageViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Called on every bind of a recycled holder, so each view's visibility is set on both
         * branches and never keeps the state of an earlier message.
         */
        fun populate(item: MessageChatModel, prevItem: MessageChatModel? = null) {
            requestEarlierMessagesAt(item)

            binding.itemMessageOfficerText.run {
                val show = item.body.isNotEmpty()
                if (show) {
                    // Escape sequences in the stored body are turned into real characters before
                    // the text is rendered as HTML, and LinkMovementMethod makes its links
                    // clickable.
                    val sequenceString = StringEscapeUtils.unescapeJava(item.body)
                    text = sequenceString.asHtml()
                    movementMethod = LinkMovementMethod.getInstance()
                }
                visibility = if (show) View.VISIBLE else View.GONE
            }
            binding.itemMessageOfficerImage.run {
                val show = item.urlImage.isNotEmpty()
                if (show) {
                    loadFromUrl(item.urlImage)
                    // The transition name comes from the image URL and is passed with the view to
                    // actionShowImage.
                    transitionName = item.urlImage
                    setOnClickListener { actionShowImage(item.urlImage, this, false) }
                }
                visibility = if (show) View.VISIBLE else View.GONE
            }
            // With no previous officer message, the header with name and time is always shown.
            if (prevItem != null) {
                val calendarFirst = Calendar.getInstance()
                val calendarSecond = Calendar.getInstance()

                calendarFirst.time = prevItem.date
                calendarSecond.time = item.date

                // Если разница времени между сообщениями - минута, тогда показываем TextView
                if ((calendarSecond.timeInMillis / DateUtils.MINUTE_IN_MILLIS - calendarFirst.timeInMillis / DateUtils.MINUTE_IN_MILLIS) >= 1) {
                    binding.itemMessageOfficerDate.isVisible = true
                    binding.itemMessageOfficerDate.text =
                        "%s, %s".format(item.officerName, item.date.timeHourMinuteFormat())
                } else {
                    binding.itemMessageOfficerDate.isGone = true
                }
            } else {
                binding.itemMessageOfficerDate.isVisible = true
                binding.itemMessageOfficerDate.text =
                    "%s, %s".format(item.officerName, item.date.timeHourMinuteFormat())
            }
        }
    }

    inner class ItemOutMessageViewHolder constructor(
        private val binding: ItemOutMessageViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Works like the officer holder, but the header shows only the time, without a name.
         */
        fun populate(item: MessageChatModel, prevItem: MessageChatModel? = null) {
            requestEarlierMessagesAt(item)

            binding.itemMessageUserText.run {
                val show = item.body.isNotEmpty()
                if (show) {
                    val sequenceString = StringEscapeUtils.unescapeJava(item.body)
                    text = sequenceString.asHtml()
                    movementMethod = LinkMovementMethod.getInstance()
                }
                visibility = if (show) View.VISIBLE else View.GONE
            }
            binding.itemMessageUserImage.run {
                val show = item.urlImage.isNotEmpty()
                if (show) {
                    loadFromUrl(item.urlImage)
                    transitionName = item.urlImage
                    setOnClickListener {
                        actionShowImage(
                            item.urlImage, this, false
                        )
                    }
                }
                visibility = if (show) View.VISIBLE else View.GONE
            }
            if (prevItem != null) {
                val calendarFirst = Calendar.getInstance()
                val calendarSecond = Calendar.getInstance()

                calendarFirst.time = prevItem.date
                calendarSecond.time = item.date

                // Если разница времени между сообщениями - минута, тогда показываем TextView
                if ((calendarSecond.timeInMillis / DateUtils.MINUTE_IN_MILLIS - calendarFirst.timeInMillis / DateUtils.MINUTE_IN_MILLIS) >= 1) {
                    binding.itemMessageUserDate.isVisible = true
                    binding.itemMessageUserDate.text = item.date.timeHourMinuteFormat()
                } else {
                    binding.itemMessageUserDate.isGone = true
                }
            } else {
                binding.itemMessageUserDate.isVisible = true
                binding.itemMessageUserDate.text = item.date.timeHourMinuteFormat()
            }
        }
    }

    inner class ItemSystemMessageViewHolder constructor(
        private val binding: ItemSystemMessageViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Unlike the other holders, the body is always set and the text view always stays visible,
         * even when the body is empty.
         */
        fun populate(item: MessageChatModel, prevItem: MessageChatModel? = null) {
            requestEarlierMessagesAt(item)

            binding.itemSystemImageView.run {
                val show = item.urlImage.isNotEmpty()
                if (show) {
                    // The image is loaded through Glide with fitCenter rather than through
                    // loadFromUrl, and its click passes true as systemImage.
                    Glide.with(this)
                        .load(item.urlImage)
                        .fitCenter()
                        .into(this)

                    transitionName = item.urlImage
                    setOnClickListener {
                        actionShowImage(
                            item.urlImage, this, true
                        )
                    }
                }
                visibility = if (show) View.VISIBLE else View.GONE
            }
            binding.itemSystemMessageView.text =
                StringEscapeUtils.unescapeJava(item.body).asHtml()
            binding.itemSystemMessageView.movementMethod = LinkMovementMethod.getInstance()

            // prevItem is non-null only when the previous row is also a system message, so a
            // notice after a user or officer message always shows its time header.
            if (prevItem != null) {
                val calendarFirst = Calendar.getInstance()
                val calendarSecond = Calendar.getInstance()

                calendarFirst.time = prevItem.date
                calendarSecond.time = item.date

                // Если разница времени между сообщениями - минута, тогда показываем TextView
                if ((calendarSecond.timeInMillis / DateUtils.MINUTE_IN_MILLIS - calendarFirst.timeInMillis / DateUtils.MINUTE_IN_MILLIS) >= 1) {
                    binding.itemSystemHeaderView.isVisible = true
                    binding.itemSystemHeaderView.text =
                        "%s".format(item.date.timeHourMinuteFormat())
                } else {
                    binding.itemSystemHeaderView.isGone = true
                }
            } else {
                binding.itemSystemHeaderView.isVisible = true
                binding.itemSystemHeaderView.text =
                    "%s".format(item.date.timeHourMinuteFormat())
            }
        }
    }
}
