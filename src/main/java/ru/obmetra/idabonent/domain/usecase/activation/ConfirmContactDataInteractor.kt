/*
 * Sends a contact record and a location to the service repository and returns its activation flow
 * unchanged. The service type is fixed when the interactor is built, and its id goes with every
 * call. No field is checked or changed on the way.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmContactDataUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.ServiceTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam

@FlowPreview
class ConfirmContactDataInteractor(
    private val type: ServiceTypeModel,
    private val repository: ServiceRepository
) : ConfirmContactDataUseCase {

    override fun execute(param: ConfirmContactDataParam): Flow<ActivationModel> {
        // Inside with, the bare names such as email and flat read from param.contact. Only
        // latitude and longitude come from param itself.
        return with(param.contact) {
            repository.sendContactDataWithAddress(
                idType = type.id,
                email = email,
                phone = phone,
                address = address,
                entrance = entrance,
                floor = floor,
                flat = flat,
                fullName = fullName,
                latitude = param.latitude,
                longitude = param.longitude
            )
        }
    }
}
