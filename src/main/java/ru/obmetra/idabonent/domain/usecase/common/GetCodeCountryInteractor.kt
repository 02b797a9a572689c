/*
 * Wraps the repository's country-code list as a use case, returning the repository's flow as is,
 * so collectors see exactly its emissions and errors.
 */
package ru.obmetra.idabonent.domain.usecase.common

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

class GetCodeCountryInteractor(private val repository: CommonRepository) : GetCodeCountryUseCase {
    override fun execute(): Flow<List<CodeCountryModel>> {
        return repository.fetchCodeCountries()
    }
}
