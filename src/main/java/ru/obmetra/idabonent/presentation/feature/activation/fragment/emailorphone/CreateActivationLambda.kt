/*
 * Turns createActivation on the view model into a suspend lambda that passes each parameter
 * through unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam

fun EmailOrPhoneViewModel.createActivationLambda(): suspend (ConfirmEmailOrPhoneParam) -> Any? = { data ->
    createActivation(data)
}
