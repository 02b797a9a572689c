/*
 * Drives the activation agreement screen by turning each incoming action into a flow of
 * ComplianceChange events, folding them with ComplianceReducer into ComplianceViewState and
 * posting each result to stateLiveData. A load action fetches the agreement text and selectable
 * options. A completion action reads the activation model from the compliance step's draft,
 * confirms the signature with the chosen options, and then completes the step. Both paths emit a
 * loading change first and turn exceptions raised in their own chain into an error change instead
 * of failing.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.operator.OperatorModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.param.DataFromComplianceParam
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow.ComplianceAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow.ComplianceChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow.ComplianceReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.flow.ComplianceViewState

/**
 * ViewModel экрана соглашения
 */
@ExperimentalCoroutinesApi
@FlowPreview
class ComplianceViewModel(
    private val getComplianceTextUseCase: GetComplianceTextUseCase,
    private val confirmUserSignatureInteractor: FakeConfirmUserSignatureInteractor,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ComplianceAction, ComplianceViewState>() {

    /**
     * Created once per ViewModel and shared by every pipeline that bind launches.
     */
    private val reducer = ComplianceReducer()

    /**
     * Each call launches a separate pipeline for one action, so only one of the two flows below
     * can emit. The scan seed is a fresh idle state on every call, so state is not carried over
     * between calls. The filter drops every state whose isIdle is true, which keeps the seed from
     * being posted. distinctUntilChanged only compares states within this one pipeline.
     */
    override fun bind(action: ComplianceAction) {

        //Action to Change
        //Флоу для получения текста соглашения
        val loadComplianceTextFlow: Flow<ComplianceChange> = flowOf(action).filterIsInstance<ComplianceAction.LoadComplianceAction>()
            .flatMapConcat { fetchCompliance() }

        //Флоу с действиями для завершения шага соглашения
        val completeStepFlow: Flow<ComplianceChange> = flowOf(action).filterIsInstance<ComplianceAction.SendCompletedStepActon>()
            .flatMapConcat { action -> getDataFromDraft(action.options) }
            .flatMapConcat { param -> completeStep(param) }

        //Объединение потоков
        merge(
            loadComplianceTextFlow,
            completeStepFlow,
        )
            //Здесь аккумулируем новый state относительно Change, то есть текущего события
            .scan(initial = ComplianceViewState(isIdle = true)) { state, change ->
                return@scan reducer(state, change)
            }
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * A ResponseException becomes an ErrorChange with its display message. Any other exception,
     * including NoSuchElementException from first() in buildSuccessComplianceResult, becomes one
     * with its own message.
     */
    private fun fetchCompliance() = getComplianceTextUseCase.execute()
        .map { list -> buildSuccessComplianceResult(list) }
        .onStart { emit(ComplianceChange.LoadingComplianceChange) }
        .catch { ex ->
            if (ex is ResponseException) {
                emit(ComplianceChange.ErrorChange(ex.model.displayErrorMessage))
            } else {
                emit(ComplianceChange.ErrorChange(ex.message.orEmpty()))
            }
        }

    private fun buildSuccessComplianceResult(list: List<DocumentTextModel>): ComplianceChange {
        // Takes the value of the first OPTIONS_TEXT entry; later entries of that type are ignored.
        // For a list of [OPTIONS, OPTIONS_TEXT, OPTIONS], left comes from index 1.
        var left: String = list
            .filter { documentTextModel -> documentTextModel.idType == IdentifiersTypeModel.OPTIONS_TEXT }
            .map { it.value }
            .first()

        // Takes the options of the first OPTIONS entry. For the same list, right comes from index
        // 0 and index 2 is ignored. The list must hold at least one entry of each type.
        var right: List<OperatorModel.OptionModel> = list
            .filter { documentTextModel -> documentTextModel.idType == IdentifiersTypeModel.OPTIONS }
            .map { it.options }
            .first()
        return ComplianceChange.SuccessComplianceChange(left, right)
    }

    /**
     * Keeps only ComplianceData emissions that have a non-null activationModel. Any other emission
     * is dropped without an error, and completeStep then never runs for it. Each emission that
     * passes is paired with the options the user picked.
     */
    private fun getDataFromDraft(options: List<OperatorModel.OptionModel>) = stepUseCase.getDataForStep(BaseStep.COMPLIANCE)
        .filterIsInstance<BaseStepData.ComplianceData>()
        .map { it.inData.activationModel }
        .filterNotNull()
        .map { model -> DataFromComplianceParam(options, model) }

    /**
     * additionalCondition is the negation of the flow's isEnabledPaymentScreen flag, so it is
     * false when the payment screen is enabled. The model returned by the interactor replaces the
     * draft model when the step is completed, while the options stay the same. Every Unit emitted
     * by completeStep maps to one CompletedStepChange.
     */
    private fun completeStep(
        param: DataFromComplianceParam
    ) = confirmUserSignatureInteractor.execute(
        param = FakeUserSignatureParam(
            model = param.model,
            additionalCondition = !param.model.flow.isEnabledPaymentScreen,
            option = param.options
        )
    )
        .flatMapConcat { model -> stepUseCase.completeStep(BaseStepOutData.ComplianceOutData(DataFromComplianceParam(param.options, model))) }
        .map<Unit, ComplianceChange> { ComplianceChange.CompletedStepChange }
        .onStart { emit(ComplianceChange.LoadingComplianceChange) }
        .catch { ex ->
            if (ex is ResponseException) {
                // Uses the same error mapping as fetchCompliance. It covers failures from both the
                // interactor and stepUseCase.completeStep.
                emit(ComplianceChange.ErrorChange(ex.model.displayErrorMessage))
            } else {
                emit(ComplianceChange.ErrorChange(ex.message.orEmpty()))
            }
        }

}
