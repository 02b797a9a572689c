/*
 * Drives the sale point verification screen in MVI style. Each action passed to bind is routed to
 * a matching flow of changes, and the reducer folds those changes into view states that are
 * published through stateLiveData. Sending a code reads the phone of the lateinit model, so model
 * must be assigned before that action arrives. Code requests, point creation and step completion
 * each go through their own use case.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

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
import ru.obmetra.idabonent.domain.contract.usecase.CreateSalePointUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetVerificationRequestUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.AddingSalePointParam
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetVerificationSmsRequestParam
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointInData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointOutData
import ru.obmetra.idabonent.domain.usecase.step.salepoint.SalePointStep
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsReducer
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsViewState

/**
 * Both opt-in markers on the class pass the opt-in requirement on to code that uses this class, as
 * flatMapConcat needs them.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class PointVerifiedViewModel(
    private val verificationRequestUseCase: GetVerificationRequestUseCase,
    private val createSalePointUseCase: CreateSalePointUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<PointVerificationAction, PointVerifiedSmsViewState>() {
    /**
     * Holds the sale point whose phone is sent with each code request. Reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var model: SalePointModel

    /**
     * Called as a function with the previous state and one change. A single instance serves every
     * bind call.
     */
    private val reducer = PointVerifiedSmsReducer()

    /**
     * Every call starts a separate collection in viewModelScope, and collections can overlap if
     * actions arrive quickly.
     */
    override fun bind(action: PointVerificationAction) {
        // Each branch wraps the same single action and keeps it only if it is an instance of that
        // branch's type. For example, a CreatePointAction passes only the third branch, so the
        // other three emit nothing. The scan seed is a fresh idle state rather than the last
        // published one. Its first emission is that seed, which the isIdle filter drops, so only
        // reduced, non-idle states go on. distinctUntilChanged skips a state equal to the one
        // before it in the same collection.
        merge(
            flowOf(action)
                .filterIsInstance<PointVerificationAction.GetPointAction>()
                .flatMapConcat { getPhoneChanges(it) },
            flowOf(action)
                .filterIsInstance<PointVerificationAction.SendRequestVerificationAction>()
                .map { GetVerificationSmsRequestParam(model.phone) }
                .flatMapConcat { requestCode(it) },
            flowOf(action)
                .filterIsInstance<PointVerificationAction.CreatePointAction>()
                .flatMapConcat { createPointFromAction(it) },
            flowOf(action)
                .filterIsInstance<PointVerificationAction.CompleteVerificationAction>()
                .flatMapConcat { completeVerifiedChange() }
        ).scan(PointVerifiedSmsViewState(isIdle = true)) { state, change ->
            reducer(state, change)
        }
            .filter { it.isIdle.not() }
            .distinctUntilChanged()
            .onEach {
                // Setting LiveData.value must happen on the main thread. launchIn(viewModelScope)
                // collects on the main dispatcher, so that requirement holds.
                stateLiveData.value = it
            }
            .launchIn(viewModelScope)
    }

    // Loads the sale point of this step and remembers it for the later requests
    internal fun fetchSalePoint(): Flow<SalePointModel> =
        SalePointModelFlow(
            PointVerificationModelFlow(
                PointVerificationInDataFlow(
                    PointVerificationDataFlow(stepUseCase.getDataForStep(SalePointStep.POINT_VERIFICATION))
                )
            )
        )
            .map { it as? SalePointModel }
            .filterNotNull()

    /**
     * A failure becomes ErrorChangeVerified instead of ending the flow. Unlike createPoint, no
     * LoadingVerifiedSmsCodeChange is emitted first.
     */
    internal fun requestCode(param: GetVerificationSmsRequestParam): Flow<PointVerifiedSmsChange> =
        PointVerifiedViewModelRequestCodeFlow(verificationRequestUseCase.execute(param), this)
            .catch { PointVerifiedViewModelRequestCodeErrorHandler()(this, it) }

    /**
     * onStart comes before catch, so LoadingVerifiedSmsCodeChange always comes first, followed by
     * either the success change or ErrorChangeVerified.
     */
    internal fun createPoint(param: AddingSalePointParam): Flow<PointVerifiedSmsChange> =
        CreatePointMapFlow(createSalePointUseCase.execute(param), this)
            .onStart { emitLoadingVerifiedSmsCode() }
            .catch { emitVerificationError(it) }

    /**
     * Failures here are not turned into ErrorChangeVerified, unlike requestCode and createPoint.
     */
    private fun completeVerifiedChange(): Flow<PointVerifiedSmsChange> =
        CompleteVerifiedChangeMapFlow(stepUseCase.completeStep(SalePointOutData.PointVerificationOutData))

    /**
     * Always returns the same SuccessCreatePointChange object and reads no state.
     */
    internal fun successCreateSalePoint(): PointVerifiedSmsChange =
        PointVerifiedSmsChange.SuccessCreatePointChange

    /**
     * Always returns the same SuccessRequestVerifiedCodeChange object and reads no state.
     */
    internal fun successRequestCode(): PointVerifiedSmsChange =
        PointVerifiedSmsChange.SuccessRequestVerifiedCodeChange
}
