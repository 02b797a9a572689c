/*
 * Fixes BaseUseCaseAll's types so execute takes the same SearchAddressParam as
 * FilterDepartmentUseCase but returns a Flow of FilterNameModel lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.search.FilterNameModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

interface FilterNameUseCase: BaseUseCaseAll<SearchAddressParam, Flow<List<FilterNameModel>>>
