/*
 * Wraps the repository's history list as a use case, returning the repository's flow as is, so
 * collectors see exactly its emissions and errors.
 */
package ru.obmetra.idabonent.domain.usecase.common

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetHistoryUseCase
import ru.obmetra.idabonent.domain.model.common.HistoryModel

class GetHistoryInteractor(private val repository: CommonRepository) : GetHistoryUseCase {
    override fun execute(): Flow<List<HistoryModel>> {
        return repository.fetchHistory()
    }
}
