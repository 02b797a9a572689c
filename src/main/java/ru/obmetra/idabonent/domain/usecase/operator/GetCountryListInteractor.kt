/*
 * Exposes the country list as a use case by returning the card repository's country flow directly,
 * with no mapping, filtering or added error handling.
 */
package ru.obmetra.idabonent.domain.usecase.operator

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetCountryListUseCase
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel

class GetCountryListInteractor(
    private val repository: CardRepository,
) : GetCountryListUseCase {
    override fun execute(): Flow<List<SelectCountryModel>> = repository.fetchCountries()
}
