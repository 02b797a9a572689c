/*
 * Fixes BaseUseCaseAll's types so execute takes a SearchInnParam and returns a Flow of
 * FilterInnModel lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.search.FilterInnModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchInnParam

interface FilterInnUseCase: BaseUseCaseAll<SearchInnParam, Flow<List<FilterInnModel>>>
