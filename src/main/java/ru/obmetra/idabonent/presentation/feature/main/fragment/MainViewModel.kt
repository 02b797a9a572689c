package ru.obmetra.idabonent.presentation.feature.main.fragment

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform

import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.domain.contract.usecase.CreateSessionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetLastActivationStatusUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdatePushTokenUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSessionUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.StateActivationModel
import ru.obmetra.idabonent.domain.model.payment.StateModel
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam
import ru.obmetra.idabonent.domain.usecase.session.param.UpdatePushTokenParam
import ru.obmetra.idabonent.domain.usecase.session.param.UpdateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainReducer
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainViewState

/**
 * Holds the socket open for this view model's lifetime and turns each bound action into view
 * states through the reducer.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class MainViewModel(
    private val socketProvider: SocketProvider,
    private val createSessionUseCase: CreateSessionUseCase,
    private val updateSessionUseCase: UpdateSessionUseCase,
    private val updatePushTokenUseCase: UpdatePushTokenUseCase,
    private val statePaymentBalanceUseCase: GetPaymentBalanceStateUseCase,
    private val stateActivationUseCase: GetStateActivationUseCase,
    private val getLastActivationStatusUseCase: GetLastActivationStatusUseCase,
) : DtkBaseViewModel<MainAction, MainViewState>() {

    private val reducer = MainReducer()

    init {
        // Connects once on creation and is paired with the disconnect in onCleared.
        socketProvider.connect()
    }

    override fun onCleared() {
        // Disconnects before the base cleanup runs, so the socket does not outlive the view model.
        socketProvider.disconnect()

        super.onCleared()
    }

    /**
     * Every call starts a separate collection in viewModelScope and reduces from a fresh
     * MainViewState(true), not from the current state. Only the branch matching the action's type
     * emits; the other branches complete empty.
     */
    override fun bind(action: MainAction) {
        // The cast in map holds because CreateSessionActionCollector passes on only
        // CreateSessionAction.
        BindStateFilterFlow(
            merge(
                flow<MainAction> { flowOf(action).collect(CreateSessionActionCollector(this)) }
                    .map { (it as MainAction.CreateSessionAction).param }
                    .flatMapConcat { createSession(it) },
                flowOf(action)
                    .filterIsInstance<MainAction.UpdateSessionAction>()
                    .map { it.param }
                    .flatMapConcat { updateSession(it) },
                flowOf(action)
                    .filterIsInstance<MainAction.StatePaymentBalanceAction>()
                    .flatMapConcat { fetchStatePaymentBalance() },
                flowOf(action)
                    .filterIsInstance<MainAction.StateActivationAction>()
                    .flatMapConcat { fetchStateActivation() },
                flowOf(action)
                    .filterIsInstance<MainAction.UpdatePushTokenAction>()
                    .map { it.param }
                    .flatMapConcat { updatePushToken(it) },
                flowOf(action)
                    .filterIsInstance<MainAction.LastStatusActivationAction>()
                    .flatMapConcat { fetchLastActivationStatus() },
            ).scan(MainViewState(true)) { state, change -> reducer.invoke(state, change) }
        )
            .onEach { state -> stateLiveData.value = state }
            .launchIn(viewModelScope)
    }

    /**
     * onStart sits upstream of retryWhen, so every retry emits LoadingCreateSession again. Errors
     * that are not retried, or a declined retry, end in FailCreateSession.
     */
    private fun createSession(param: CreateSessionParam): Flow<MainChange> =
        createSessionUseCase.execute(param)
            .map { MainChange.SuccessCreateSession(it) }
            .onStart<MainChange> { emit(MainChange.LoadingCreateSession) }
            .retryWhen { cause, _ -> checkRetryCreateSession(cause, this, param.retryChannel) }
            .catch { emit(MainChange.FailCreateSession(it)) }

    /**
     * Reports a server error and suspends until the answer whether to retry arrives in [channel].
     * Other errors are not retried.
     */
    private suspend fun checkRetryCreateSession(
        e: Throwable,
        collector: FlowCollector<MainChange>,
        channel: Channel<Boolean>,
    ): Boolean {
        // Non-server errors skip the prompt and go straight to catch.
        if (e !is ResponseException) {
            return false
        }
        // Emits before receive so the screen can ask the user. receive then suspends until a
        // Boolean is sent; if none is ever sent, it waits until viewModelScope is cancelled.
        collector.emit(MainChange.FailRetryCreateSession(e.model))
        return channel.receive()
    }

    private fun updateSession(param: UpdateSessionParam): Flow<MainChange> =
        if (param.saveVersionCode == param.actualVersionCode) {
            // Equal version codes mean no request is made and no loading change is emitted.
            flowOf(MainChange.NoRequiredUpdateSession)
        } else {
            updateSessionUseCase.execute(param)
                .map { MainChange.SuccessUpdateSession }
                .onStart<MainChange> { emit(MainChange.LoadingUpdateSession) }
                .catch { emit(MainChange.FailUpdateSession(it)) }
        }

    /**
     * Each state the use case emits becomes one change, after a single loading change.
     */
    private fun fetchStatePaymentBalance(): Flow<MainChange> =
        statePaymentBalanceUseCase.execute()
            .flatMapConcat { checkStatePayment(it) }
            .onStart { emit(MainChange.LoadingStateReplenishBalance) }
            .catch { emit(MainChange.FailStateReplenishBalance(it)) }

    /**
     * As an expression, when must cover every StateModel case, so a new subtype fails to compile
     * until it is mapped here.
     */
    private fun checkStatePayment(model: StateModel): Flow<MainChange> = flowOf(
        when (model) {
            is StateModel.Active -> MainChange.StateReplenishBalanceActive
            is StateModel.Inactive -> MainChange.StateReplenishBalanceInactive
            is StateModel.UnderDevelopment -> MainChange.StateReplenishBalanceDev
        }
    )

    private fun fetchStateActivation(): Flow<MainChange> =
        stateActivationUseCase.execute()
            .map { successFetchStateActivation(it) }
            .onStart { emit(MainChange.LoadingStateActivation) }
            .catch { emit(MainChange.FailStateActivation(it)) }

    private fun successFetchStateActivation(model: StateActivationModel): MainChange =
        MainChange.SuccessStateActivation(
            model.simModel,
            model.simSellerModel,
            model.eSimModel,
            model.keyModel,
            model.networkModel,
            model.identModel,
            model.linkPaymentModel,
            model.salePointModel,
        )

    /**
     * The use case's result is discarded; every item it emits becomes one SuccessUpdatePushToken.
     */
    private fun updatePushToken(param: UpdatePushTokenParam): Flow<MainChange> =
        updatePushTokenUseCase.execute(param)
            .map { }
            .transform<Unit, MainChange> { emit(MainChange.SuccessUpdatePushToken) }
            .onStart { emit(MainChange.LoadingUpdatePushToken) }
            .catch { emit(MainChange.FailUpdatePushToken(it)) }

    private fun fetchLastActivationStatus(): Flow<MainChange> =
        getLastActivationStatusUseCase.execute()
            .map { MainChange.SuccessLastActivationStatus(it) }
            .onStart<MainChange> { emit(MainChange.LoadingLastActivationStatus) }
            .catch { emit(MainChange.FailLastActivationStatus(it)) }
}
