/*
 * Builds the confirm request from the stored contact and coordinates, runs the view model's
 * confirm use case, and turns each result into the view model's success changes. The activation
 * passed to invoke is not read; only the constructor's param and view model shape the request.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange

internal class ConfirmContactDataLambda(
   private val param: ConfirmContactDataParam,
   private val viewModel: ContactViewModel
):suspend (ActivationModel) -> Flow<ContactChange>{
    override suspend fun invoke(activation: ActivationModel): Flow<ContactChange> {
        // A missing phone or email is sent as an empty string, never as null.
        val confirmParam = ConfirmEmailOrPhoneParam(param.contact.phone.orEmpty(),param.contact.email.orEmpty(),param.longitude,param.latitude)
        // flatMapConcat collects each success flow to the end before taking the next use case
        // result, so changes keep result order.
        return viewModel.confirmEmailOrPhoneUseCase.execute(confirmParam).flatMapConcat {
            viewModel.successConfirmTariffChange(param.contact,it)
        }
    }
}
