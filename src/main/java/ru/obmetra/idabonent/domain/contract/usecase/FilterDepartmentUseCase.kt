/*
 * Fixes BaseUseCaseAll's types so execute takes a SearchAddressParam and returns a Flow of
 * FilterDepartmentModel lists, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.search.FilterDepartmentModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

interface FilterDepartmentUseCase: BaseUseCaseAll<SearchAddressParam, Flow<List<FilterDepartmentModel>>>
