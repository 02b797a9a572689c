/*
 * Exposes the card repository's activation data as a use case, with no filtering or mapping.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetStateAuthUserUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class GetStateAuthUserInteractor(
    private val repository: CardRepository
) : GetStateAuthUserUseCase {

    /**
     * The same fetchActivation flow also feeds the signature and sign-in interactors, and here it
     * is returned whole.
     */
    override fun execute(): Flow<ActivationModel> {
        return repository.fetchActivation()
    }
}
