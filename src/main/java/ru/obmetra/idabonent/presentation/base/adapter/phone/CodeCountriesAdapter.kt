/*
 * Ties the generic filter adapter to country phone-code models by giving it a
 * CodeCountriesFilterDelegate built from the context, which decides matching, row inflation and
 * row content.
 */
package ru.obmetra.idabonent.presentation.base.adapter.phone

import android.content.Context
import ru.obmetra.idabonent.databinding.ItemBaseFilterViewBinding
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.base.adapter.filter.BaseFilterAdapter

class CodeCountriesAdapter(context: Context) :
    BaseFilterAdapter<CodeCountryModel, ItemBaseFilterViewBinding, CodeCountriesFilterDelegate>(
        delegate = CodeCountriesFilterDelegate(context = context)
    )
