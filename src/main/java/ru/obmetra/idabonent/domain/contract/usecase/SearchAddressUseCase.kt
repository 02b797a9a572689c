/*
 * Takes a SearchAddressParam and returns a Flow of SearchAddressModel lists through the
 * BaseUseCaseAll input and output types.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel
import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

interface SearchAddressUseCase : BaseUseCaseAll<SearchAddressParam, Flow<List<SearchAddressModel>>>
