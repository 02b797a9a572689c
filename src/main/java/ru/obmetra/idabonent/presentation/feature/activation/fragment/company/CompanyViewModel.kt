/*
 * Turns one company-selection action into view states for the screen. bind keeps only
 * SendSelectCompanyAction and builds a ConfirmSelectCompanyParam from its company id and IP
 * address. confirmCompany confirms the choice, then completes the company step, emitting a loading
 * change first and an error change on failure. The reducer folds each change into the state, and
 * states whose isIdle is false are posted to stateLiveData. Each bind call starts its own
 * collection in viewModelScope.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company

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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectCompanyUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectCompanyParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow.CompanyAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow.CompanyChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow.CompanyReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow.CompanyViewState

@ExperimentalCoroutinesApi
@FlowPreview
class CompanyViewModel(private val confirmSelectCompanyUseCase: ConfirmSelectCompanyUseCase, private val stepUseCase: StepUseCase) : DtkBaseViewModel<CompanyAction, CompanyViewState>() {

    val reducer = CompanyReducer()

    private fun confirmCompany(param: ConfirmSelectCompanyParam): Flow<CompanyChange> {
        // completeStep runs once for each value the confirm use case emits, in order; if execute
        // emits nothing, no success change follows.
        return confirmSelectCompanyUseCase.execute(param).flatMapConcat {
            stepUseCase.completeStep(BaseStepOutData.CompanyOutData).map { CompanyChange.SuccessCompanyChange }
        }.onStart<CompanyChange> {
            emit(CompanyChange.LoadingCompanyChange)
        }.catch { e ->
            // Server-reported errors show their display message; anything else shows the exception message
            if (e is ResponseException) {
                emit(CompanyChange.ErrorChange(e.model.displayErrorMessage))
            } else {
                emit(CompanyChange.ErrorChange(e.message.orEmpty()))
            }
        }
    }

    override fun bind(action: CompanyAction) {
        // Any other action type yields an empty flow, so scan emits only its seed state.
        flowOf(action).filterIsInstance<CompanyAction.SendSelectCompanyAction>().map { ConfirmSelectCompanyParam(it.idCompany, it.ipAddress) }.flatMapConcat {
            confirmCompany(it)
        }.scan(CompanyViewState(true), { state: CompanyViewState, change: CompanyChange ->
            reducer.invoke(state, change)
        }).filter {
            // The seed is emitted too, so this filter also decides whether the initial state
            // reaches the view.
            it.isIdle.not()
        }.distinctUntilChanged().onEach {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            stateLiveData.value = it
        }.launchIn(viewModelScope)
    }
}
