/*
 * Drives the registration-accept screen. bind turns a GetDataRegistrationAction into a flow of
 * changes from fetchData, folds them through the reducer with scan, and publishes each new
 * non-idle state. fetchData loads the finishing text first, then pairs the feature state with the
 * balance or access-point state. It emits a loading change before any result, and it turns
 * failures into an error change instead of throwing.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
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
import kotlinx.coroutines.flow.zip
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.payment.StateModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow.RegistrationAcceptAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow.RegistrationAcceptChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow.RegistrationAcceptReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow.RegistrationAcceptViewState

/**
 * RegistrationAcceptViewModel
 *
 * @property isNeedBalance статус экрана (AccessPoint/Balance)
 * @property getFinishingTextUseCase юзкейс для получения текста окончания регистрации
 * @property statePaymentBalanceUseCase юзкейс для получения состояния баланса
 * @property stateFeatureUseCase юзкейс для получения состояния фичи
 */
@ExperimentalCoroutinesApi
@FlowPreview
internal class RegistrationAcceptViewModel(
    private val isNeedBalance: Boolean,
    private val getFinishingTextUseCase: GetFinishingTextUseCase,
    private val statePaymentBalanceUseCase: GetPaymentBalanceStateUseCase,
    private val stateFeatureUseCase: GetStateFeatureUseCase,
) : DtkBaseViewModel<RegistrationAcceptAction, RegistrationAcceptViewState>() {

    /**
     * Combines the previous view state and one change into the next state; bind only calls it
     * inside scan.
     */
    private val reducer = RegistrationAcceptReducer()

    override fun bind(action: RegistrationAcceptAction) {
        // Each bind call builds a one-shot flow from this single action and starts its own
        // collection, which begins again from the scan seed state.
        val actionFlow = flowOf(action)

        merge(
            actionFlow.filterIsInstance<RegistrationAcceptAction.GetDataRegistrationAction>()
                .flatMapConcat { fetchData() },
        ).scan(
            initial = RegistrationAcceptViewState(true),
        ) { prevState: RegistrationAcceptViewState, change: RegistrationAcceptChange ->
            reducer.invoke(prevState, change)
        }.filter {
            // Drops every idle state, the scan seed included when it is idle. distinctUntilChanged
            // then skips a state equal to the last one published.
            it.isIdle.not()
        }.distinctUntilChanged().onEach {
            // Setting the value directly works because viewModelScope collects on the main
            // dispatcher.
            stateLiveData.value = it
        }.launchIn(viewModelScope)

    }

    private fun fetchData(): Flow<RegistrationAcceptChange> {
        // flatMapConcat fully collects the inner zip for one finishing text before taking the
        // next. zip pairs the n-th feature state with the n-th StateModel and stops at the shorter
        // flow. With balance off, two feature emissions still yield one SuccessDataChange.
        return getFinishingTextUseCase.execute()
            .flatMapConcat { finishingText ->
                stateFeatureUseCase.execute()
                    .zip(fetchState()) { featureState, state ->
                        RegistrationAcceptChange.SuccessDataChange(
                            state = state,
                            link = featureState.link.orEmpty(),
                            isInternet = featureState.isEnabledInternet,
                            content = finishingText,
                        )
                    }
            }
            .onStart<RegistrationAcceptChange> {
                // onStart emits before upstream runs, so the reducer sees loading before success
                // or error.
                emit(RegistrationAcceptChange.LoadingDataChange)
            }.catch {
                // A ResponseException becomes an error change with its display message. Any other
                // failure becomes one with its own message.
                if (it is ResponseException) {
                    emit(RegistrationAcceptChange.ErrorChange(it.model.displayErrorMessage))
                } else {
                    // After an error change the flow completes, so that action gets no success. An
                    // exception with a null message gives an error with empty text.
                    emit(RegistrationAcceptChange.ErrorChange(it.message.orEmpty()))
                }
            }
    }

    /**
     * fetch* функция для получения состояния баланса/точки доступа
     *
     * @return флоу с [StateModel]
     */
    private fun fetchState(): Flow<StateModel> {
        // When balance is not needed, no balance request is made and the state is fixed at
        // Inactive.
        return if (isNeedBalance) {
            statePaymentBalanceUseCase.execute().map {
                it.state
            }
        } else {
            flowOf(StateModel.Inactive)
        }
    }
}
