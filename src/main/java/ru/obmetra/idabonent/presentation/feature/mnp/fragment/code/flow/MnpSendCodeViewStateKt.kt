@file:JvmName("MnpSendCodeViewStateKt")

package ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.flow

import ru.obmetra.idabonent.domain.model.mnp.MnpModel

/** Ожидание подтверждения кода */
internal fun MnpSendCodeViewState.awaitConfirmCode() = copy(
    isIdle = false,
    isAwaitConfirmCode = true
)

/** Ожидание запроса на получение кода */
internal fun MnpSendCodeViewState.awaitRequestCode() = copy(
    isIdle = false,
    isAwaitRequestCode = true
)

/** Не введен код при подтверждении запроса на перенос */
internal fun MnpSendCodeViewState.emptyCodeInConfirmCode() = copy(
    isIdle = false,
    isEmptyCodeInConfirmCode = true,
    isAwaitConfirmCode = false,
)

/** Не введен телефон при подтверждении запроса на перенос */
internal fun MnpSendCodeViewState.emptyPhoneInConfirmCode() = copy(
    isIdle = false,
    isEmptyPhoneInConfirmCode = true,
    isAwaitConfirmCode = false,
)

/** Не введен телефон при запросе на получение кода */
internal fun MnpSendCodeViewState.emptyPhoneInRequestCode() = copy(
    isIdle = false,
    isEmptyPhoneInRequestCode = true,
    isAwaitRequestCode = false,
)

/** Ошибка при подтверждении кода */
internal fun MnpSendCodeViewState.errorConfirmCode(message: String) = copy(
    isIdle = false,
    isAwaitConfirmCode = false,
    isErrorConfirmCode = true,
    errorMessage = message
)

/** Ошибка при запросе на получение кода */
internal fun MnpSendCodeViewState.errorRequestCode(message: String) = copy(
    isIdle = false,
    isAwaitRequestCode = false,
    isErrorConfirmRequestCode = true,
    errorMessage = message,
)

/** Успешное получение информации о переносе по заявке */
internal fun MnpSendCodeViewState.successConfirmCode(model: MnpModel) = copy(
    isIdle = false,
    isAwaitConfirmCode = false,
    mnp = model
)

/** Успешный запрос на получение кода */
internal fun MnpSendCodeViewState.successRequestCode() = copy(
    isIdle = false,
    isAwaitRequestCode = false,
    isSuccessRequestCode = true
)
