package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

/**
 * Invoking this suspends until the view model's sendShipmentChange returns.
 */
internal class UploadShipmentBlock(
    private val model: PointShipmentViewModel
) {
    // The incoming value is ignored; each call starts a new shipment send.
    suspend operator fun invoke(value: Any?) = model.sendShipmentChange()
}
