/*
 * Handles a created activation by building an EmailOrPhoneModel from the request param and handing
 * both to the view model, returning whatever successCreateActivationChange gives back.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam

internal class CreateActivationSuccess(private val viewModel: EmailOrPhoneViewModel, private val param: ConfirmEmailOrPhoneParam) {
    suspend operator fun invoke(it: ActivationModel): Any? {
        // The model is built from param's email and phone, not from the returned activation.
        val model = EmailOrPhoneModel(param.email, param.phone)
        // The return type is Any?, so callers get this result untyped.
        return viewModel.successCreateActivationChange(it, model)
    }
}
