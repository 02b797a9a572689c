/*
 * Drives the support chat screen in an MVI style: each dispatched ChatAction reaches bind, which
 * offers it to six builder flows, and only the builder whose type filter matches emits ChatChange
 * values. Those changes are folded by ChatReducer into a SupportViewState and pushed to
 * stateLiveData. Incoming socket messages and socket reconnects re-enter the same path by
 * dispatching actions, so all state updates go through bind and the reducer. Socket room
 * subscription is separate and must be driven by the caller through subscribeSocket and
 * unsubscribeSocket.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.data.ws.socket.chat.IChatSocket
import ru.obmetra.idabonent.domain.contract.usecase.CreateMessageChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FetchEarlierMessagesChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FetchMessagesChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAccountCheckUseCase
import ru.obmetra.idabonent.domain.contract.usecase.NotifyReadMessageChatUseCase
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel
import ru.obmetra.idabonent.domain.model.support.MessageChatModel
import ru.obmetra.idabonent.domain.usecase.support.param.CreateMessageChatParam
import ru.obmetra.idabonent.domain.usecase.support.param.GetMessageChatParam
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatChange
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.ChatReducer
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.flow.SupportViewState

/**
 * Both opt-in annotations are needed because the builders use flatMapConcat, which
 * kotlinx.coroutines marks as a preview API.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class ChatViewModel(
    private val fetchMessagesChatUseCase: FetchMessagesChatUseCase,
    private val fetchEarlierMessagesChatUseCase: FetchEarlierMessagesChatUseCase,
    private val createMessageChatUseCase: CreateMessageChatUseCase,
    private val notifyReadMessageChatUseCase: NotifyReadMessageChatUseCase,
    private val getAccountCheckUseCase: GetAccountCheckUseCase,
    private val chatSocket: IChatSocket,
    socketProvider: SocketProvider
) : DtkBaseViewModel<ChatAction, SupportViewState>() {

    /**
     * Holds no view state of its own here; bind passes it the state and the change on every step.
     */
    private val reducer = ChatReducer()

    init {
        // Each pushed message becomes a GetMessageChatAction, so live messages reach the reducer
        // the same way as user actions; the collection lives in viewModelScope and stops when the
        // view model is cleared.
        chatSocket.onMessage()
            .map { message: MessageChatModel -> GetMessageChatParam(message) }
            .onEach { dispatch(ChatAction.GetMessageChatAction(it)) }
            .launchIn(viewModelScope)

        // Reload the chat history after the socket reconnects
        socketProvider.reconnect {
            dispatch(ChatAction.FetchMessagesChatAction)
        }
    }

    /**
     * Only forwards to the socket; nothing arrives through onMessage for a room until this has
     * been called.
     */
    fun subscribeSocket(roomHash: String, eventHash: String) {
        chatSocket.subscribe(roomHash, eventHash)
    }

    /**
     * Takes just the event hash, so the room is not needed to leave a subscription.
     */
    fun unsubscribeSocket(eventHash: String) {
        chatSocket.unsubscribe(eventHash)
    }

    /**
     * Every call starts its own collection seeded with a new SupportViewState(true), so the
     * reducer folds each action's changes onto that seed, not onto the state published by an
     * earlier action. Scan also emits the seed itself first, and the isIdle filter drops any state
     * that reports idle before it reaches stateLiveData.
     */
    override fun bind(action: ChatAction) {
        merge(
            buildFlowFetchMessagesChat(action),
            buildFlowFetchEarlierMessagesChat(action),
            buildFlowCreateMessage(action),
            buildFlowNotifyReadMessage(action),
            buildFlowGetMessage(action),
            buildFlowGetAccountCheck(action)
        )
            .scan(SupportViewState(true)) { state, change ->
                reducer(state, change)
            }
            .filter { !it.isIdle }
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * flowOf(action) with filterIsInstance completes empty for any other action type, which is how
     * merge ends up carrying changes from a single builder per dispatch.
     */
    private fun buildFlowFetchMessagesChat(action: ChatAction): Flow<ChatChange> =
        flowOf(action)
            .filterIsInstance<ChatAction.FetchMessagesChatAction>()
            .flatMapConcat { fetchMessages() }

    private fun buildFlowFetchEarlierMessagesChat(action: ChatAction): Flow<ChatChange> =
        flowOf(action)
            .filterIsInstance<ChatAction.FetchEarlierMessagesAction>()
            .flatMapConcat { fetchEarlierMessages(it.param) }

    private fun buildFlowCreateMessage(action: ChatAction): Flow<ChatChange> =
        flowOf(action)
            .filterIsInstance<ChatAction.SendMessageChatAction>()
            .flatMapConcat { createMessage(it.param) }

    private fun buildFlowNotifyReadMessage(action: ChatAction): Flow<ChatChange> =
        flowOf(action)
            .filterIsInstance<ChatAction.SendNotifyReadMessageAction>()
            .flatMapConcat { notifyReadMessage() }

    /**
     * Unlike the other builders, the action filtering and change mapping here happen inside the
     * two wrapping flow types.
     */
    private fun buildFlowGetMessage(action: ChatAction): Flow<ChatChange> =
        SuccessGetMessageChangeFlow(GetMessageActionFlow(flowOf(action)))

    private fun buildFlowGetAccountCheck(action: ChatAction): Flow<ChatChange> =
        flowOf(action)
            .filterIsInstance<ChatAction.FetchAccountCheckAction>()
            .flatMapConcat { fetchAccountCheck() }

    /**
     * Loading is emitted before the use case runs, and catch sits last so failures from both the
     * use case and the mapping become ErrorMessagesChange instead of cancelling the flow.
     */
    internal fun fetchMessages(): Flow<ChatChange> =
        FetchMessagesResultFlow(fetchMessagesChatUseCase.execute(), this)
            .onStart { emitFetchMessagesAwaiting() }
            .catch { emitFetchMessagesError(it) }

    /**
     * The offset comes from the param of FetchEarlierMessagesAction and goes straight to the use
     * case.
     */
    internal fun fetchEarlierMessages(offset: Int): Flow<ChatChange> =
        EarlierMessagesFlow(fetchEarlierMessagesChatUseCase.execute(offset), this)
            .onStart { emitAwaitingMessages() }
            .catch { handleFetchEarlierMessagesError(it) }

    /**
     * Follows the same loading-first, catch-last order as fetchMessages, so a failed send becomes
     * a change instead of ending the flow.
     */
    internal fun createMessage(param: CreateMessageChatParam): Flow<ChatChange> =
        StubCreateMessageChangeFlow(createMessageChatUseCase.execute(param))
            .onStart { AwaitingCreateMessageChangeEmitter()(this) }
            .catch { handleCreateMessageError(it) }

    internal fun notifyReadMessage(): Flow<ChatChange> =
        NotifyReadMessageFlow(notifyReadMessageChatUseCase.execute())
            .onStart { emitNotifyReadAwaiting() }
            .catch { emitNotifyReadError(it) }

    internal fun fetchAccountCheck(): Flow<ChatChange> =
        AccountCheckFlow(getAccountCheckUseCase.execute(), this)
            .onStart { emitAwaitingFetchAccountCheck() }
            .catch { handleFetchAccountCheckError(it) }

    /**
     * For example, an empty list yields EmptyMessagesChange, while a list of two messages yields
     * SuccessMessagesChange carrying both.
     */
    internal fun checkActualMessagesResult(list: List<MessageChatModel>): ChatChange =
        if (list.isEmpty()) ChatChange.EmptyMessagesChange
        else ChatChange.SuccessMessagesChange(list)

    /**
     * Kept apart from the first-load check so the reducer can tell an exhausted history apart from
     * an empty chat.
     */
    internal fun checkActualEarlierMessagesResult(list: List<MessageChatModel>): ChatChange =
        if (list.isEmpty()) ChatChange.EmptyEarlierMessagesChange
        else ChatChange.SuccessEarlierMessagesChange(list)

    // An empty message means the account needs no confirmation
    internal fun checkAnswerAccountCheck(model: AccountCheckModel): ChatChange {
        val message = model.message
        // A non-empty message, such as a prompt text, is passed on unchanged inside
        // RequiredConfirmAccountChange.
        return if (message.isEmpty()) ChatChange.NotRequiredConfirmAccountChange
        else ChatChange.RequiredConfirmAccountChange(message)
    }
}
