/*
 * Fetches the current activation from the card repository and returns its ActivationModel flow
 * unchanged, taking no input and adding no processing.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class GetActivationInteractor(private val repository: CardRepository) : GetActivationUseCase {
    override fun execute(): Flow<ActivationModel> {
        return repository.fetchActivation()
    }
}
