/*
 * Holds the immutable state of a support chat screen, which changes only through transition
 * functions that return a modified copy of the current state. Fields form four request groups:
 * message loading, message creation, read notification and account check. In most groups an
 * awaiting flag is cleared by that group's result or error transition. Every transition sets
 * isIdle to false and none sets it back, and the shared errorMessage is never cleared here, only
 * overwritten.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.support.MessageChatModel

data class SupportViewState(
    val isIdle: Boolean = false,

    val isAwaitingMessages: Boolean = false,
    val isEmptyMessages: Boolean = false,
    val isEmptyEarlierMessages: Boolean = false,
    val modelList: List<MessageChatModel>? = null,
    val modelEarlierList: List<MessageChatModel>? = null,

    val isAwaitingCreateMessage: Boolean = false,
    val model: MessageChatModel? = null,

    val isAwaitingNotifyReadMessage: Boolean = false,
    val isSuccessNotifyReadMessage: Boolean = false,

    val isAwaitingFetchAccountCheckState: Boolean = false,
    val isNotRequiredConfirmAccountState: Boolean = false,
    val accountMessage: String? = null,

    val errorMessage: String? = null,
) : DtkBaseState {

    /**
     * Only raises the flag, so empty flags and lists from an earlier load stay as they were. For
     * example, after emptyMessages, isEmptyMessages remains true.
     */
    fun awaitingMessages() = copy(isIdle = false, isAwaitingMessages = true)
    fun emptyMessages() = copy(
        isIdle = false,
        isAwaitingMessages = false,
        isEmptyMessages = true
    )
    fun emptyEarlierMessages() = copy(
        isIdle = false,
        isAwaitingMessages = false,
        isEmptyEarlierMessages = true
    )
    fun successMessages(model: List<MessageChatModel>) = copy(
        isIdle = false,
        isAwaitingMessages = false,
        modelList = model
    )
    /**
     * The earlier page goes into modelEarlierList, and modelList is left untouched.
     */
    fun successEarlierMessages(model: List<MessageChatModel>) = copy(
        isIdle = false,
        isAwaitingMessages = false,
        modelEarlierList = model
    )
    fun errorMessages(message: String) = copy(
        isIdle = false,
        isAwaitingMessages = false,
        errorMessage = message
    )

    /**
     * Ends the creation wait without setting a model or an error.
     */
    fun stubCreateMessage() = copy(
        isIdle = false,
        isAwaitingCreateMessage = false
    )
    fun awaitingCreateMessage() = copy(
        isIdle = false,
        isAwaitingCreateMessage = true
    )
    /**
     * Does not clear isAwaitingCreateMessage, so it stays true until stubCreateMessage or
     * errorCreateMessage runs.
     */
    fun successGetMessage(model: MessageChatModel) = copy(
        isIdle = false,
        model = model
    )
    fun errorCreateMessage(message: String) = copy(
        isIdle = false,
        isAwaitingCreateMessage = false,
        errorMessage = message
    )

    fun awaitingNotifyReadMessage() = copy(
        isIdle = false,
        isAwaitingNotifyReadMessage = true
    )
    fun successNotifyReadMessage() = copy(
        isIdle = false,
        isSuccessNotifyReadMessage = true,
        isAwaitingNotifyReadMessage = false
    )
    fun errorNotifyReadMessage(message: String) = copy(
        isIdle = false,
        isAwaitingNotifyReadMessage = false,
        errorMessage = message
    )

    fun awaitingFetchAccountCheckState() = copy(
        isIdle = false,
        isAwaitingFetchAccountCheckState = true
    )

    /**
     * The confirmation-required case shows only as a non-null accountMessage.
     * isNotRequiredConfirmAccountState is not reset here.
     */
    fun requiredConfirmAccountState(message: String) = copy(
        isIdle = false,
        isAwaitingFetchAccountCheckState = false,
        accountMessage = message,
    )

    fun notRequiredConfirmAccountState() = copy(
        isIdle = false,
        isAwaitingFetchAccountCheckState = false,
        isNotRequiredConfirmAccountState = true
    )
}
