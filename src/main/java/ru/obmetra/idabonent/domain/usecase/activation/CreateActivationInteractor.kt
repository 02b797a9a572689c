/*
 * Starts an activation by passing phone, email, latitude and longitude straight to the card
 * repository. It returns the repository's ActivationModel flow and does no validation of its own.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam

class CreateActivationInteractor(private val repository: CardRepository) : ConfirmEmailOrPhoneUseCase {
    override fun execute(param: ConfirmEmailOrPhoneParam): Flow<ActivationModel> {
        return repository.createActivation(param.phone, param.email, param.latitude, param.longitude)
    }
}
