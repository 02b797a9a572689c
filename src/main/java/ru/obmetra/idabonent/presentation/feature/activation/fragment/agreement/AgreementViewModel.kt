/*
 * Turns each agreement screen action into a stream of state changes and publishes the resulting
 * view state. A load action fetches the agreement text and an optional title. A completed-step
 * action fetches the activation and reports the agreement step as completed. Both branches emit a
 * loading change first and turn failures into an error change. The reducer folds the changes,
 * starting from an initial state, and idle or repeated states are dropped before they reach the
 * live data.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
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
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow.AgreementAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow.AgreementChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow.AgreementReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow.AgreementViewState

@FlowPreview
@ExperimentalCoroutinesApi
class AgreementViewModel(
    private val getAgreementTextUseCase: GetAgreementTextUseCase,
    private val getActivationUseCase: GetActivationUseCase,
    private val stepUseCase: StepUseCase,
) : DtkBaseViewModel<AgreementAction, AgreementViewState>() {

    /**
     * Created once per view model; scan calls it to fold every change into the previous state.
     */
    private val reducer = AgreementReducer()

    /**
     * Every call launches a new collection in viewModelScope, and its scan starts again from
     * AgreementViewState(true) rather than from the last published state.
     */
    override fun bind(action: AgreementAction) {
        // For any action, at most one filterIsInstance branch lets it through, so the merged flow
        // carries only that branch's changes; other action types produce none.
        merge(
            flowOf(action)
                .filterIsInstance<AgreementAction.LoadAgreementAction>()
                .flatMapConcat {
                    // Only the first AGREEMENT entry and the first TITLE_AGREEMENT entry are used;
                    // later duplicates are ignored.
                    getAgreementTextUseCase.execute()
                        .map { list ->
                            val text = list.firstOrNull { model ->
                                model.idType == IdentifiersTypeModel.AGREEMENT
                            }?.value

                            val title = list.firstOrNull { model ->
                                model.idType == IdentifiersTypeModel.TITLE_AGREEMENT
                            }?.value
                            // For example, title "Terms" with no text entry gives
                            // SuccessAgreementAndTitleChange("Terms", ""), while a title of "  "
                            // or none gives SuccessAgreementChange with the text alone.
                            if (!title.isNullOrBlank()) {
                                AgreementChange.SuccessAgreementAndTitleChange(title, text.orEmpty())
                            } else {
                                AgreementChange.SuccessAgreementChange(text.orEmpty())
                            }
                        }
                        .onStart { emit(AgreementChange.LoadingChange) }
                        .catch { throwable ->
                            if (throwable is ResponseException) {
                                // A ResponseException shows its display message. Any other failure
                                // shows the throwable's own message.
                                emit(AgreementChange.ErrorChange(throwable.model.displayErrorMessage))
                            } else {
                                emit(AgreementChange.ErrorChange(throwable.message.orEmpty()))
                            }
                        }
                },
            flowOf(action)
                .filterIsInstance<AgreementAction.SendCompletedStepAction>()
                .flatMapConcat {
                    // The step is completed only after the activation is emitted, and each
                    // activation emission triggers one completeStep call in turn.
                    getActivationUseCase.execute()
                        .flatMapConcat { activationModel ->
                            stepUseCase.completeStep(
                                BaseStepOutData.AgreementOutData(
                                    activationModel
                                )
                            ).map {
                                // The value from completeStep is discarded; each emission just
                                // becomes CompletedStepChange.
                                AgreementChange.CompletedStepChange
                            }
                        }
                        .onStart<AgreementChange> { emit(AgreementChange.LoadingChange) }
                        .catch { throwable ->
                            if (throwable is ResponseException) {
                                // catch covers both the activation lookup and the step completion,
                                // so a failure after LoadingChange is still followed by
                                // ErrorChange.
                                emit(AgreementChange.ErrorChange(throwable.model.displayErrorMessage))
                            } else {
                                emit(AgreementChange.ErrorChange(throwable.message.orEmpty()))
                            }
                        }
                }
        )
            .scan(AgreementViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }
}
