/*
 * Holds the state transitions the reducer calls, each copying the state with isIdle set to false.
 * None of them clears errorMessage or phone, so a value from an earlier result stays in later
 * states.
 */
@file:JvmName("MnpConfirmPhoneViewStateKt")

package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow

fun MnpConfirmPhoneViewState.emptyPhoneConfirm(): MnpConfirmPhoneViewState {
    return copy(
        isIdle = false,
        isEmptyPhone = true,
        isAwaitConfirmPhone = false,
    )
}

/**
 * Leaves isEmptyPhone unchanged, so an earlier empty-phone flag stays set while awaiting.
 */
fun MnpConfirmPhoneViewState.awaitConfirmPhone(): MnpConfirmPhoneViewState {
    return copy(
        isIdle = false,
        isAwaitConfirmPhone = true,
    )
}

fun MnpConfirmPhoneViewState.errorConfirmPhone(message: String): MnpConfirmPhoneViewState {
    return copy(
        isIdle = false,
        isAwaitConfirmPhone = false,
        errorMessage = message,
    )
}

fun MnpConfirmPhoneViewState.successConfirmPhone(phone: String): MnpConfirmPhoneViewState {
    return copy(
        isIdle = false,
        isAwaitConfirmPhone = false,
        phone = phone,
    )
}
