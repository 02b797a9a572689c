/*
 * Wraps the repository's last activation status as a use case; execute returns the repository's
 * flow of single history entries, adding no filtering or mapping.
 */
package ru.obmetra.idabonent.domain.usecase.common

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetLastActivationStatusUseCase
import ru.obmetra.idabonent.domain.model.common.HistoryModel

class GetLastActivationStatusInteractor(private val repository: CommonRepository) : GetLastActivationStatusUseCase {
    override fun execute(): Flow<HistoryModel> {
        return repository.fetchLastActivationStatus()
    }
}
