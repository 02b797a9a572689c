/*
 * Exposes the view model's department filtering as a suspend callable that forwards each
 * SearchAddressParam unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

internal class DepartmentFilterFunction(private val viewModel: EditorDataViewModel) {

    suspend operator fun invoke(param: SearchAddressParam) = viewModel.filterDepartments(param)

}
