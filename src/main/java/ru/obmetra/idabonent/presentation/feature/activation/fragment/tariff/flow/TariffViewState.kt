/*
 * Holds the tariff step's screen state and builds each next state by copying it with some flags or
 * data changed. Every transition sets isIdle to false. Fields a transition does not name keep
 * their previous values, so loaded data and flags persist across calls.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.mnp.MnpStateModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffStateModel
import ru.obmetra.idabonent.domain.model.tariff.TariffInfoModel

data class TariffViewState(
    val isIdle: Boolean = false,
    val isLoadingTariffInfoState: Boolean = false,
    val tariffInfoModel: TariffInfoModel? = null,
    val stateSelectTariff: SelectTariffStateModel? = null,
    val stateMnp: MnpStateModel? = null,
    val model: ActivationModel? = null,
    val isLoadingConfirmTariffState: Boolean = false,
    val isEmptyDataTariffState: Boolean = false,
    val isSuccessConfirmTariffState: Boolean = false,
    val errorMessage: String? = null
) : DtkBaseState {

    /**
     * Changes only isIdle; loading flags, loaded data and any error message stay as they were.
     */
    fun emptyState(): TariffViewState = copy(isIdle = false)

    fun loadingTariffInfoState(): TariffViewState =
        copy(isIdle = false, isLoadingTariffInfoState = true)

    /**
     * Ends tariff info loading and stores all four results at once; confirm flags and errorMessage
     * carry over unchanged.
     */
    fun successTariffInfoState(
        tariffInfoModel: TariffInfoModel,
        stateSelectTariff: SelectTariffStateModel,
        stateMnp: MnpStateModel,
        model: ActivationModel
    ): TariffViewState = copy(
        isIdle = false,
        isLoadingTariffInfoState = false,
        tariffInfoModel = tariffInfoModel,
        stateSelectTariff = stateSelectTariff,
        stateMnp = stateMnp,
        model = model
    )

    fun loadingConfirmTariffState(): TariffViewState =
        copy(isIdle = false, isLoadingConfirmTariffState = true)

    /**
     * Sets only the empty flag; any loading flag keeps its current value.
     */
    fun emptyDataTariffState(): TariffViewState =
        copy(isIdle = false, isEmptyDataTariffState = true)

    /**
     * Turns off confirm loading and marks success in the same copy.
     */
    fun successConfirmTariffState(): TariffViewState =
        copy(isIdle = false, isLoadingConfirmTariffState = false, isSuccessConfirmTariffState = true)

    // Clears the loading flags but keeps the loaded data alongside the error.
    fun errorState(message: String): TariffViewState =
        copy(
            isIdle = false,
            isLoadingTariffInfoState = false,
            isLoadingConfirmTariffState = false,
            errorMessage = message
        )
}
