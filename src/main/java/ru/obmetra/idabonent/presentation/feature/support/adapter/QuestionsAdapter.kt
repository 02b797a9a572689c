/*
 * Shows FAQ entries as expandable rows. Each bind fills in the question and answer and reads the
 * model's isExpanded flag to set answer visibility, arrow angle and arrow tint. A tap flips that
 * flag in the model itself and calls notifyItemChanged, which rebinds the row through
 * onBindCustomViewHolder and updateItem and animates the change.
 */
package ru.obmetra.idabonent.presentation.feature.support.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.ItemFaqQuestionViewBinding
import ru.obmetra.idabonent.domain.model.faq.QuestionModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter
import ru.obmetra.idabonent.presentation.base.animation.Rotate
import ru.obmetra.idabonent.presentation.utils.extensions.color

class QuestionsAdapter :
    RecyclerListAdapter<QuestionModel, QuestionsAdapter.QuestionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        return QuestionViewHolder(
            ItemFaqQuestionViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindCustomViewHolder(holder: QuestionViewHolder, position: Int) {
        // Hides the divider on the final row only: with itemCount 5, position 4 gives 4 + 1 == 5,
        // so isLast is true.
        holder.updateItem(getItem(position), (itemCount == position + 1))
    }

    inner class QuestionViewHolder(
        private val binding: ItemFaqQuestionViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun populate(item: QuestionModel, isLast: Boolean) {
            updateItem(item, isLast)
        }

        fun updateItem(item: QuestionModel, isLast: Boolean) {
            // Started before any view property changes, so the visibility, rotation and tint
            // changes below are animated inside binding.root.
            TransitionManager.beginDelayedTransition(binding.root, Rotate())
            binding.itemQuestionTitleView.text = item.question
            binding.itemAnswerView.text = item.answer
            binding.itemDividerView.visibility = if (isLast) View.GONE else View.VISIBLE
            // The listener is replaced on every bind so it holds the current item, and the
            // position is read when the click happens rather than when the row is bound.
            binding.root.setOnClickListener {
                item.isExpanded = !item.isExpanded
                notifyItemChanged(absoluteAdapterPosition)
            }
            val expanded = item.isExpanded
            binding.itemAnswerView.visibility = if (expanded) View.VISIBLE else View.GONE
            // The arrow sits at -90 degrees when collapsed and at 90 degrees when expanded.
            binding.itemExpandArrowView.rotation = if (expanded) ANGLE_ARROW else -ANGLE_ARROW
            val colorRes = if (expanded) R.color.color_hint_field else R.color.color_primary
            binding.itemExpandArrowView.drawable.color(binding.root.context, colorRes)
        }
    }

    companion object {
        private const val ANGLE_ARROW = 90f
    }
}
