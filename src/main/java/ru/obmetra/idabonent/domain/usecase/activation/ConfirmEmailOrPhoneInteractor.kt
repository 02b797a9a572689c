/*
 * Passes a phone, an email and a location to the service repository to confirm contact details,
 * and returns its activation flow.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam

class ConfirmEmailOrPhoneInteractor(
    private val repository: ServiceRepository
) : ConfirmEmailOrPhoneUseCase {

    override fun execute(param: ConfirmEmailOrPhoneParam): Flow<ActivationModel> {
        // No value is checked here, unlike the SMS code path. All four values reach
        // sendEmailOrPhone by name as given.
        return repository.sendEmailOrPhone(
            phone = param.phone,
            email = param.email,
            latitude = param.latitude,
            longitude = param.longitude
        )
    }
}
