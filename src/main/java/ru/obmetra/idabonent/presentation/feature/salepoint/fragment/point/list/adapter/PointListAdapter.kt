/*
 * Pairs the base filter adapter with a new PointListFilterDelegate, whose predicate, inflation and
 * binding define how sale point rows are matched and shown.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.adapter

import ru.obmetra.idabonent.databinding.ItemPointListViewBinding
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter

class PointListAdapter: BaseFilterAdapter<SalePointModel, ItemPointListViewBinding, PointListFilterDelegate>(
    PointListFilterDelegate()
)
