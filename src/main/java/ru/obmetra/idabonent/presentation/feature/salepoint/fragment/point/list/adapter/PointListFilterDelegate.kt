/*
 * Supplies the row behaviour for the sale point list: a case-insensitive substring test against a
 * query, row view inflation, and filling a row's three text views from a model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import java.util.Locale
import ru.obmetra.idabonent.databinding.ItemPointListViewBinding
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterDelegate

class PointListFilterDelegate :
    BaseFilterDelegate<SalePointModel,ItemPointListViewBinding> {

    /**
     * A model matches when the query, lowercased with Locale.ROOT, occurs in the lowercased owner
     * name, address, title or phone; e.g. query "LEN" matches address "Lenina 5". An empty query
     * matches every model.
     */
    override fun filterPredicate(
        model: SalePointModel,
        query: String
    ) = model.ownerName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
            model.address.lowercase(Locale.ROOT)
                .contains(query.lowercase(Locale.ROOT)) ||
            model.title.lowercase(Locale.ROOT)
                .contains(query.lowercase(Locale.ROOT)) ||
            model.phone.lowercase(Locale.ROOT)
                .contains(query.lowercase(Locale.ROOT))

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPointListViewBinding =
        ItemPointListViewBinding.inflate(inflater, parent, false)

    override fun populate(
        binding: ItemPointListViewBinding,
        model: SalePointModel,
        isLast: Boolean
    ): Unit = with(binding) {
        itemPointNameView.text = model.ownerName
        itemPointCompanyView.text = model.title
        itemPointAddressView.text = model.address
    }
}
