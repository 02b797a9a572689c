package ru.obmetra.idabonent.presentation.feature.country.adapter

import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter

/**
 * Адаптер для списка стран
 *
 * [idCountry] - id страны, изначально выбранной пользователем
 */
class CountryAdapter(idCountry: Int) :
    BaseFilterAdapter<SelectCountryModel, ItemBaseFilterViewBinding, CountryFilterDelegate>(
        CountryFilterDelegate(idCountry)
    )
