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
        // Contact fields come from param.contact, coordinates from param itself, and the seller id
        // from the injected service type, so each instance always sends for that one seller.
        return with(param.contact) {
            // Note the renames: the contact's address is sent as region and flat as apartment.
            repository.sendContactDataWithAddress(
                idSeller = type.id,
                email = email,
                phone = phone,
                region = address,
                entrance = entrance,
                floor = floor,
                apartment = flat,
                fullName = fullName,
                latitude = param.latitude,
                longitude = param.longitude
            )
        }
    }
}
