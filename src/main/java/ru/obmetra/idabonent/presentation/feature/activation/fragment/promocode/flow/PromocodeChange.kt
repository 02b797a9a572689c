/*
 * Enumerates the four state changes fed to the reducer; only the error change carries data, which
 * is its message.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow

sealed class PromocodeChange {

    object EmptyCodeChange: PromocodeChange()

    object LoadingConfirmChange: PromocodeChange()

    object SuccessConfirmChange: PromocodeChange()

    data class ErrorChange(val message: String): PromocodeChange()
}
