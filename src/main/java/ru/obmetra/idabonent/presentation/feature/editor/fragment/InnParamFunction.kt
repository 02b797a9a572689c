/*
 * Exposes EditorDataViewModel.filterInn as a suspend callable, forwarding the SearchInnParam and
 * returning its result.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import ru.obmetra.idabonent.domain.usecase.search.param.SearchInnParam

internal class InnParamFunction(private val viewModel: EditorDataViewModel) {

    suspend operator fun invoke(param: SearchInnParam) = viewModel.filterInn(param)

}
