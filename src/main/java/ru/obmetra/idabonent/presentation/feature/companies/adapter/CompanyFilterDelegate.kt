/*
 * Renders one organization row of the filterable list and decides whether an organization matches
 * a search query. getBinding inflates the row, populate fills it for each position, and
 * filterPredicate is consulted when filtering. The idCompany value is fixed at construction and
 * marks the current organization.
 */
package ru.obmetra.idabonent.presentation.feature.companies.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.bumptech.glide.Glide

import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.common.CompanyModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate

/**
 * Представление элемента организации
 *
 * @param idCompany ID текущей организации
 */
class CompanyFilterDelegate(
    private val idCompany: Int
) : BaseFilterDelegate<CompanyModel, ItemBaseFilterViewBinding> {

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemBaseFilterViewBinding = ItemBaseFilterViewBinding.inflate(inflater, parent, false)

    override fun populate(
        binding: ItemBaseFilterViewBinding,
        model: CompanyModel,
        isLast: Boolean
    ) {
        binding.run {
            itemBaseFilterTextView.text = model.title
            itemBaseFilterDividerView.isVisible = isLast.not()
            // Only the row whose id equals idCompany gets the check mark. The visibility is set
            // both ways on every call, so a reused binding never keeps an old mark.
            itemBaseFilterCheckImageView.isVisible = idCompany == model.id
            itemBaseFilterImageView.isVisible = true
            Glide.with(itemBaseFilterImageView.context)
                .load(model.flagUrlFile)
                .into(itemBaseFilterImageView)
        }
    }

    override fun filterPredicate(model: CompanyModel, query: String): Boolean {
        // Matching is a case-insensitive substring search: the query "supply" matches the title
        // "Water Supply", and an empty query matches every title.
        return model.title.lowercase().contains(query.lowercase())
    }
}
