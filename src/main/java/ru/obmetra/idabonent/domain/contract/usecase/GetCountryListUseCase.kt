/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of SelectCountryModel
 * lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

interface GetCountryListUseCase: BaseUseCaseOutput<Flow<List<SelectCountryModel>>>
