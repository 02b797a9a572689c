package ru.obmetra.idabonent.presentation.feature.companies.adapter

import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.common.CompanyModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter

/**
 * Список организаций
 *
 * @param idCurrentCompany ID текущей организации
 */
class CompaniesAdapter(idCurrentCompany: Int) : BaseFilterAdapter<CompanyModel, ItemBaseFilterViewBinding, CompanyFilterDelegate>(
    CompanyFilterDelegate(idCurrentCompany)
)
