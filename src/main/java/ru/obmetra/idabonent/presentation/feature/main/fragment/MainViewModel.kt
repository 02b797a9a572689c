/*
 * Turns each MainAction passed to bind into a stream of MainChange values from the matching use
 * case. It folds those changes through MainReducer into MainViewState and publishes each non-idle
 * state to stateLiveData. The socket connects when the view model is created and disconnects when
 * it is cleared. Most internal pipelines emit a waiting change first, then their result changes. A
 * catch turns errors into failure changes, so the flow completes instead of throwing.
 */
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

    /**
     * One reducer instance, shared by every scan that bind starts.
     */
    private val reducer = MainReducer()

    /**
     * Ties the socket to the view model's lifetime: one connect per instance, matched by the
     * disconnect in onCleared.
     */
    init {
        socketProvider.connect()
    }

    override fun onCleared() {
        // Coroutines that bind launches into viewModelScope are cancelled when the view model is
        // cleared, so no pipeline outlives the socket.
        socketProvider.disconnect()

        super.onCleared()
    }

    /**
     * Each call launches its own coroutine, and all six branches receive the same single action.
     * Only the branch whose type test matches emits; the rest complete empty. The scan starts from
     * MainViewState(true) on each call, not from the current stateLiveData value. Example: an
     * UpdateSessionAction with differing version codes yields the seed state, then the
     * AwaitUpdateSession state, then the SessionUpdated state, and each passes through the idle
     * filter.
     */
    override fun bind(action: MainAction) {
        // The cast in CreateSessionParamCollector holds because CreateSessionActionCollector
        // passes on only CreateSessionAction.
        BindStateFilterFlow(
            merge(
                CreateSessionParamFlow(flow<MainAction> { flowOf(action).collect(CreateSessionActionCollector(this)) })
                    .flatMapConcat { createSession(it) },
                UpdateSessionMapFlow(flowOf(action)
                    .filterIsInstance<MainAction.UpdateSessionAction>())
                    .flatMapConcat { updateSession(it) },
                flowOf(action)
                    .filterIsInstance<MainAction.GetStateReplenishBalanceAction>()
                    .flatMapConcat { fetchStatePaymentBalance() },
                flowOf(action)
                    .filterIsInstance<MainAction.GetStateActivationAction>()
                    .flatMapConcat { fetchStateActivation() },
                UpdatePushTokenMapFlow(flowOf(action)
                    .filterIsInstance<MainAction.UpdatePushTokenAction>())
                    .flatMapConcat { updatePushToken(it) },
                flowOf(action)
                    .filterIsInstance<MainAction.LoadLastActivationStatusAction>()
                    .flatMapConcat { fetchLastActivationStatus() },
            ).scan(MainViewState(true)) { state, change -> reducer.invoke(state, change) }
        )
            .onEach { state -> stateLiveData.value = state }
            .launchIn(viewModelScope)
    }

    /**
     * onStart sits upstream of retryWhen, so every retry emits AwaitCreateSession again. Errors
     * that are not retried, or a declined retry, end in FailCreateSession.
     */
    internal fun createSession(param: CreateSessionParam): Flow<MainChange> =
        createSessionUseCase.execute(param)
            .map { MainChange.SessionCreated(it) }
            .onStart<MainChange> { emit(MainChange.AwaitCreateSession) }
            .retryWhen { cause, _ -> checkRetryCreateSession(cause, this, param.isReadySubjectChannel) }
            .catch { CreateSessionFailureLambda()(this, it) }

    /**
     * Reports a server error and suspends until the answer whether to retry arrives in [channel].
     * Other errors are not retried.
     */
    internal suspend fun checkRetryCreateSession(
        e: Throwable,
        collector: FlowCollector<MainChange>,
        channel: Channel<Boolean>,
    ): Boolean {
        // Only a ResponseException carries a model to report; for any other error, returning false
        // makes retryWhen rethrow it.
        if (e !is ResponseException) {
            return false
        }
        // Emitted through retryWhen's collector, so the reducer sees this change before the
        // pipeline suspends on the channel.
        collector.emit(MainChange.FailRetryCreateSession(e.model))
        // Suspends the bind coroutine until a value is sent to the param's channel: true
        // re-collects the use case, false lets the error through.
        return channel.receive()
    }

    /**
     * Equal codes, for example 12 and 12, give NoRequiredUpdateSession without calling the use
     * case. Differing codes, for example 12 and 13, emit AwaitUpdateSession and then
     * SessionUpdated for each result.
     */
    internal fun updateSession(param: UpdateSessionParam): Flow<MainChange> =
        if (param.saveVersionCode == param.actualVersionCode) {
            flowOf(MainChange.NoRequiredUpdateSession)
        } else {
            updateSessionUseCase.execute(param)
                .map { MainChange.SessionUpdated(it) }
                .onStart<MainChange> { emit(MainChange.AwaitUpdateSession) }
                .catch { MainViewModelUpdateSessionFailure()(this, it) }
        }

    /**
     * FetchStatePaymentBalanceMapper expands each balance state into a flow of changes, which are
     * concatenated in order. onStart sits after flatMapConcat, so AwaitReplenishBalanceState comes
     * first.
     */
    internal fun fetchStatePaymentBalance(): Flow<MainChange> =
        statePaymentBalanceUseCase.execute()
            .flatMapConcat { FetchStatePaymentBalanceMapper(this).map(it) }
            .onStart { emit(MainChange.AwaitReplenishBalanceState) }
            .catch { FetchStatePaymentBalanceFailure().emit(this, it) }

    /**
     * The when has no else branch, so it compiles only while these three cases cover StateModel; a
     * new subtype needs a branch here.
     */
    internal fun checkStatePayment(model: StateModel): Flow<MainChange> = flowOf(
        when (model) {
            is StateModel.Active -> MainChange.StateReplenishBalanceActive
            is StateModel.Inactive -> MainChange.StateReplenishBalanceInactive
            is StateModel.UnderDevelopment -> MainChange.StateReplenishBalanceDev
        }
    )

    /**
     * Unlike the other pipelines this one has no onStart, so no waiting change precedes the
     * activation state.
     */
    internal fun fetchStateActivation(): Flow<MainChange> =
        stateActivationUseCase.execute()
            .map { successFetchStateActivation(it) }
            .catch { FetchStateActivationFailure().emit(this, it) }

    /**
     * Arguments are passed by position, so their order must match the SuccessStateActivation
     * constructor.
     */
    internal fun successFetchStateActivation(model: StateActivationModel): MainChange =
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
     * The use case's result is discarded; every item it emits becomes one PushTokenUpdated.
     */
    internal fun updatePushToken(param: UpdatePushTokenParam): Flow<MainChange> =
        updatePushTokenUseCase.execute(param)
            .map { }
            .transform<Unit, MainChange> { emit(MainChange.PushTokenUpdated) }
            .onStart { emit(MainChange.AwaitUpdatePushToken) }
            .catch { MainViewModelUpdatePushTokenFailure()(this, it) }

    /**
     * The explicit MainChange on onStart widens the flow's type, so LoadLastActivationStatus can
     * be emitted before each EnableLastActivationStatus.
     */
    internal fun fetchLastActivationStatus(): Flow<MainChange> =
        getLastActivationStatusUseCase.execute()
            .map { MainChange.EnableLastActivationStatus(it) }
            .onStart<MainChange> { emit(MainChange.LoadLastActivationStatus) }
            .catch { FetchLastActivationStatusFailureLambda()(this, it) }
}
