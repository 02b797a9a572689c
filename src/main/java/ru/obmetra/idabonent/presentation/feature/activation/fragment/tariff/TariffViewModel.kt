/*
 * Turns each TariffAction into a flow of TariffChange values, folds them with TariffReducer into
 * TariffViewState and pushes every new state into stateLiveData. Every bind call passes the one
 * action to five builder flows; each builder filters by action type, so only the matching one
 * emits and the merged stream carries that path alone. The scan starts from TariffViewState(true)
 * on every bind, drops idle states and suppresses equal consecutive states. The public fields
 * isFromEsim and regionModel are set from outside and read later by unlinkEsim and
 * parseForTariffInfo, so they must be set before the actions that depend on them.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.mnp.MnpStateModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffStateModel
import ru.obmetra.idabonent.domain.model.tariff.TariffInfoModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectTariffParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetActivationWithTariffParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffViewState

/**
 * Receives five use cases through the constructor and exposes state only through the base class's
 * stateLiveData.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class TariffViewModel(
    private val getTariffInfoUseCase: GetTariffInfoUseCase,
    private val sendTariffUseCase: SendTariffUseCase,
    private val confirmSelectTariffUseCase: ConfirmSelectTariffUseCase,
    private val unlinkCardUseCase: UnlinkCardUseCase,
    private val stepUseCase: StepUseCase,
) : DtkBaseViewModel<TariffAction, TariffViewState>() {

    /**
     * A region chosen earlier; when it is null in eSIM mode, parseForTariffInfo looks the region
     * up in the step data instead.
     */
    var regionModel: SelectRegionModel? = null

    /**
     * Switches unlinkEsim between a real unlink and an immediate EmptyChange, and makes
     * parseForTariffInfo read the region and country id from the step data.
     */
    var isFromEsim: Boolean = false

    private val reducer = TariffReducer()

    /**
     * Suspends until the TARIFF step data yields a TariffData; first() then cancels the upstream,
     * and throws NoSuchElementException if the flow ends without one.
     */
    private suspend fun fetchRegion(): BaseStepData.TariffData = stepUseCase
        .getDataForStep(BaseStep.TARIFF)
        .filterIsInstance<BaseStepData.TariffData>()
        .filterNotNull()
        .first()

    /**
     * Each call launches its own collector in viewModelScope, so no state carries over between
     * binds because the scan restarts from its seed.
     */
    override fun bind(action: TariffAction) {
        merge(
            buildFlowGetTariffInfo(action),
            buildFlowSendEsimTariff(action),
            buildFlowCompletedStep(action),
            buildFlowConfirmTariff(action),
            buildFlowUnlinkEsim(action),
        )
            .scan(TariffViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }

    /**
     * flowOf plus filterIsInstance gives an empty flow for other action types, so flatMapConcat
     * runs at most once per bind.
     */
    private fun buildFlowGetTariffInfo(action: TariffAction): Flow<TariffChange> =
        flowOf(action)
            .filterIsInstance<TariffAction.GetTariffInfoAction>()
            .flatMapConcat { fetchTariffInfo() }

    private fun buildFlowSendEsimTariff(action: TariffAction): Flow<TariffChange> =
        flowOf(action)
            .filterIsInstance<TariffAction.SendTariffInfoAction>()
            .flatMapConcat { sendTariff(it.param) }

    /**
     * Unlike the other builders this one adds its own catch, because successConfirmTariffChange
     * has none.
     */
    private fun buildFlowCompletedStep(action: TariffAction): Flow<TariffChange> =
        flowOf(action)
            .filterIsInstance<TariffAction.SendCompletedStepAction>()
            .flatMapConcat { successConfirmTariffChange(it.model) }
            .catch { emitErrorChange(it) }

    private fun buildFlowConfirmTariff(action: TariffAction): Flow<TariffChange> =
        flowOf(action)
            .filterIsInstance<TariffAction.SendSelectTariffAction>()
            .flatMapConcat { confirmSelectTariff(it.param) }

    private fun buildFlowUnlinkEsim(action: TariffAction): Flow<TariffChange> =
        flowOf(action)
            .filterIsInstance<TariffAction.SendUnlinkAction>()
            .flatMapConcat { unlinkEsim() }

    /**
     * Loading is emitted before the use case is collected, and any error, including one thrown
     * inside the wrapper, is turned into a change by onFetchTariffInfoError.
     */
    internal fun fetchTariffInfo(): Flow<TariffChange> =
        ParseTariffInfoFlow(getTariffInfoUseCase.execute(), this)
            .onStart { onFetchTariffInfoLoading() }
            .catch { onFetchTariffInfoError(it) }

    /**
     * Same shape as fetchTariffInfo: loading first, then the wrapped use case result, with
     * failures mapped by onSendTariffError.
     */
    internal fun sendTariff(param: GetActivationWithTariffParam): Flow<TariffChange> =
        SendTariffFlow(sendTariffUseCase.execute(param), this)
            .onStart { onSendTariffLoading() }
            .catch { onSendTariffError(it) }

    /**
     * The catch sits after flatMapConcat, so it covers failures both from the use case and from
     * onConfirmSelectTariff.
     */
    internal fun confirmSelectTariff(param: ConfirmSelectTariffParam): Flow<TariffChange> =
        confirmSelectTariffUseCase.execute(param)
            .flatMapConcat { onConfirmSelectTariff(it) }
            .onStart { emitLoadingTariffChange() }
            .catch { emitErrorChange(it) }

    /**
     * Has no catch of its own; in confirmSelectTariff and on the completed-step path the
     * outer catch covers it.
     */
    internal fun successConfirmTariffChange(activation: ActivationModel): Flow<TariffChange> =
        SuccessConfirmTariffChangeFlow(stepUseCase.completeStep(BaseStepOutData.TariffOutData(activation)))

    // Unlinking only applies to the eSIM flow; otherwise nothing changes.
    internal fun unlinkEsim(): Flow<TariffChange> =
        if (isFromEsim) {
            // The explicit transform widens SuccessUnlinkChange to TariffChange so that onStart
            // and catch can emit other change types into the same flow.
            UnlinkEsimMapFlow(unlinkCardUseCase.execute())
                .transform<TariffChange.SuccessUnlinkChange, TariffChange> { emit(it) }
                .onStart { emitUnlinkEsimLoading() }
                .catch { unlinkEsimError(it) }
        } else {
            // Emits EmptyChange at once, with no loading change before it.
            flowOf(TariffChange.EmptyChange)
        }

    /**
     * Builds the screen model from an activation; an empty tariff title or a null or empty region
     * title becomes null in TariffInfoModel.
     */
    internal suspend fun parseForTariffInfo(activation: ActivationModel): TariffChange {
        // For eSIM without a preselected region, take it from the step data, falling back to the service's region.
        val region = if (isFromEsim && regionModel == null) {
            // Example: eSIM mode, regionModel null, step data with no region, so the region falls
            // back to activation.service.selectRegion.
            fetchRegion().inData.regionModel ?: activation.service.selectRegion
        } else {
            regionModel
        }
        // fetchRegion is collected a second time here in eSIM mode; outside eSIM the country id is
        // 0.
        val idCountry = if (isFromEsim) fetchRegion().inData.idCountry else 0

        val tariffInfo = TariffInfoModel(
            activation.operator.logoUrl,
            activation.operator.title,
            activation.service.iccId,
            activation.service.phone,
            activation.service.address,
            activation.service.nameTariff,
            activation.payment.title,
            activation.payment.price,
            activation.service.currency,
            activation.service.selectTariff.takeIf { it.title.isNotEmpty() },
            region?.takeIf { !it.title.isNullOrEmpty() },
            idCountry,
        )

        val flow = activation.flow
        // Both flags true give AllState, tariff only gives TariffState, region only gives
        // RegionState, and neither gives NoneState.
        val selectState = when {
            flow.isEnabledChooseTariff && !flow.isEnabledChooseRegion -> SelectTariffStateModel.TariffState
            !flow.isEnabledChooseTariff && flow.isEnabledChooseRegion -> SelectTariffStateModel.RegionState
            flow.isEnabledChooseTariff && flow.isEnabledChooseRegion -> SelectTariffStateModel.AllState
            else -> SelectTariffStateModel.NoneState
        }
        val mnpState = if (activation.flow.isEnabledMnp) MnpStateModel.EnableMnp else MnpStateModel.DisableMnp

        // The activation is passed along with the derived states.
        return TariffChange.SuccessTariffInfoChange(tariffInfo, selectState, mnpState, activation)
    }

}
