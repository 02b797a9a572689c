/*
 * Immutable screen state, where each transition returns a copy that keeps every field it does not
 * name. Only completeStepState sets isIdle to true, and the other four set it to false.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

data class PointShipmentViewState(
    val isIdle: Boolean = false,
    val isLoadingShipmentState: Boolean = false,
    val errorMessage: String? = null,
    val model: Set<SalePointBarcodeModel>? = null,
    val count: Int? = null
) : DtkBaseState {

    fun completeStepState() = copy(
        isIdle = true
    )

    /**
     * This is the only transition that sets isLoadingShipmentState back to false.
     */
    fun errorShipmentState(message: String) = copy(
        isIdle = false,
        isLoadingShipmentState = false,
        errorMessage = message
    )

    fun fetchCountShipmentState(count: Int) = copy(
        isIdle = false,
        count = count
    )

    fun fetchShipmentState(model: Set<SalePointBarcodeModel>) = copy(
        isIdle = false,
        model = model,
    )

    /**
     * Leaves errorMessage unchanged, so an earlier error stays in the state while a new load runs.
     */
    fun loadingShipmentState() = copy(
        isIdle = false,
        isLoadingShipmentState = true,
    )
}
