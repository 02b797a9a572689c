/*
 * Turns each BalanceAction into a stream of BalanceChange values, folds them into BalanceViewState
 * with BalanceReducer and publishes each state to stateLiveData. bind feeds the action to four
 * builder flows. Each builder keeps the action only if it has the matching subtype, so at most one
 * produces changes and the others finish empty. The merged stream is scanned from a fresh idle
 * state on every bind call, so each action's states build only on that action's own changes.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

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
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.zip
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceBalanceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActualCostUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCalculateCommissionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCommissionUseCase
import ru.obmetra.idabonent.domain.usecase.payment.param.CreateInvoiceBalanceParam
import ru.obmetra.idabonent.domain.usecase.payment.param.GetActualCostParam
import ru.obmetra.idabonent.domain.usecase.payment.param.GetCalculateCommissionParam
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceReducer
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceViewState

/**
 * Kotlin opt-in rules mean code that uses this class must also opt in to both coroutine APIs.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class BalanceViewModel(
    private val getCommissionUseCase: GetCommissionUseCase,
    private val getActualCostUseCase: GetActualCostUseCase,
    private val getCalculateCommissionUseCase: GetCalculateCommissionUseCase,
    private val createInvoiceBalanceUseCase: CreateInvoiceBalanceUseCase,
    private val getCodeCountryUseCase: GetCodeCountryUseCase,
) : DtkBaseViewModel<BalanceAction, BalanceViewState>() {

    /**
     * Created once per view model and shared by every bind call; invoke serves as scan's (state,
     * change) -> state step.
     */
    private val reducer = BalanceReducer()

    /**
     * Each call starts a separate collection in viewModelScope, and earlier ones keep running.
     * Several collections can therefore write stateLiveData, and the latest emission wins.
     */
    override fun bind(action: BalanceAction) {
        // For an action of any other subtype, all four flows are empty. scan then emits only its
        // idle seed, which the filter drops, so nothing is published.
        val flows = listOf(
            buildFlowLoadData(action),
            buildFlowActualCost(action),
            // Флоу для расчета комиссии
            buildFlowCalculateCommission(action),
            // Флоу для создания счета на оплату
            buildFlowCreateInvoicePayment(action),
        )

        // scan emits the idle seed first, and filter removes it before the LiveData sees it.
        // distinctUntilChanged depends on BalanceViewState equality, so equal consecutive states
        // are skipped. viewModelScope runs on the main dispatcher, which allows the direct value
        // assignment.
        merge(*flows.toTypedArray())
            .scan(BalanceViewState(isIdle = true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * zip pairs commission and country code one to one and ends with the shorter source, so each
     * pair gives one SuccessData after LoadingData. A server failure in either source becomes
     * ErrorChange.
     */
    private fun buildFlowLoadData(action: BalanceAction): Flow<BalanceChange> =
        flowOf(action)
            .filterIsInstance<BalanceAction.LoadDataAction>()
            .flatMapConcat { fetchLoadData() }

    /**
     * catch sits after flatMapConcat, so it handles failures from the use case flow and from
     * FetchActualCostMapFlow. It passes the collector and the throwable to
     * CreateInvoiceBalanceError.
     */
    private fun buildFlowActualCost(action: BalanceAction): Flow<BalanceChange> =
        flowOf(action)
            .filterIsInstance<BalanceAction.GetActualCostAction>()
            .flatMapConcat { fetchActualCost(it.param) }
            .catch { CreateInvoiceBalanceError()(this, it) }

    /**
     * Same shape as the actual-cost flow: a failure inside calculateCommission's flow is handed to
     * CreateInvoiceBalanceError.
     */
    private fun buildFlowCalculateCommission(action: BalanceAction): Flow<BalanceChange> =
        flowOf(action)
            .filterIsInstance<BalanceAction.GetCalculateCommissionAction>()
            .flatMapConcat { calculateCommission(it.param) }
            .catch { CreateInvoiceBalanceError()(this, it) }

    /**
     * Has no catch of its own, because createInvoiceBalance already ends with one.
     */
    private fun buildFlowCreateInvoicePayment(action: BalanceAction): Flow<BalanceChange> =
        flowOf(action)
            .filterIsInstance<BalanceAction.CreateInvoicePaymentAction>()
            .flatMapConcat { createInvoiceBalance(it.param) }

    // Комиссия и код страны загружаются параллельно и объединяются в одно изменение
    internal fun fetchLoadData(): Flow<BalanceChange> =
        getCommissionUseCase.execute()
            .zip(getCodeCountryUseCase.execute()) { commission, codeCountry -> commission to codeCountry }
            .transform { (commission, codeCountry) ->
                emit(BalanceChange.SuccessData(commission, codeCountry))
            }
            .onStart<BalanceChange> { emit(BalanceChange.LoadingData) }
            .catch { CreateInvoiceBalanceError()(this, it) }

    /**
     * Any mapping to BalanceChange happens inside FetchActualCostMapFlow. Errors are handled only
     * by the catch in buildFlowActualCost.
     */
    private fun fetchActualCost(param: GetActualCostParam): Flow<BalanceChange> =
        FetchActualCostMapFlow(getActualCostUseCase.execute(param))

    /**
     * Being internal, it can be called directly, bypassing bind. A direct call gets no catch,
     * because that is added only in buildFlowCalculateCommission.
     */
    internal fun calculateCommission(param: GetCalculateCommissionParam): Flow<BalanceChange> =
        CalculateCommissionChangeFlow(getCalculateCommissionUseCase.execute(param))

    /**
     * onStart emits LoadingCreateInvoice before the success change. catch comes last so a server
     * failure is reported as ErrorChange instead of ending the collection.
     */
    internal fun createInvoiceBalance(param: CreateInvoiceBalanceParam): Flow<BalanceChange> =
        createInvoiceBalanceUseCase.execute(param)
            .map { BalanceChange.SuccessCreateInvoice(it) }
            .transform<BalanceChange, BalanceChange> { change -> emit(change) }
            .onStart { CreateInvoiceBalanceLoading()(this) }
            .catch { CreateInvoiceBalanceError()(this, it) }
}
