/*
 * Shows FAQ categories as a list in which each row holds a title and its own nested list of
 * questions. Binding tells each row whether it is last, so that row can hide its divider, and
 * fills the row's inner RecyclerView from a new questions adapter.
 */
package ru.obmetra.idabonent.presentation.feature.support.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.obmetra.idabonent.databinding.ItemFaqCategoryViewBinding
import ru.obmetra.idabonent.domain.model.faq.CategoryModel
import ru.obmetra.idabonent.domain.model.faq.QuestionModel
import ru.obmetra.idabonent.presentation.base.adapter.RecyclerListAdapter

class CategoryAdapter : RecyclerListAdapter<CategoryModel, CategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            ItemFaqCategoryViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindCustomViewHolder(holder: CategoryViewHolder, position: Int) {
        // For an itemCount of 4, only position 3 gives isLast true.
        holder.populate(getItem(position), itemCount == position + 1)
    }

    inner class CategoryViewHolder(
        private val binding: ItemFaqCategoryViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun populate(item: CategoryModel, isLast: Boolean): Unit = with(binding) {

            itemFaqCategoryTitle.text = item.title


            itemFaqCategoryDividerView.isGone = isLast

            // A new adapter is built on every bind, so a recycled row never keeps questions from a
            // category it showed before.
            val adapter: RecyclerListAdapter<QuestionModel, QuestionsAdapter.QuestionViewHolder> = QuestionsAdapter()
            adapter.addAll(item.questions)

            itemFaqListQuestionsView.apply {
                layoutManager = LinearLayoutManager(context)
                // Turns off item animations for the nested question list only.
                itemAnimator = null
                this.adapter = adapter
            }
        }
    }
}
