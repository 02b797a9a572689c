/*
 * Handles an upload action by fetching the sale point and uploading its shipment. Every sale point
 * emitted by model.fetchSalePoint() becomes an UploadSalePointSimParam, and flatMapConcat runs
 * each resulting model.uploadShipment flow to completion before starting the next one.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.flatMapConcat

import ru.obmetra.idabonent.domain.usecase.salepoint.param.UploadSalePointSimParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction

internal class UploadShipmentHandler(
    private val model: PointShipmentViewModel
) {

    /**
     * The action is not read. A null point sends id 0, and barcodes whose iccId is null are
     * dropped, so iccIds [a, null, b] send [a, b].
     */
    operator fun invoke(action: PointShipmentAction.UploadShipmentAction) =
        model.fetchSalePoint().flatMapConcat { data ->
            model.uploadShipment(
                UploadSalePointSimParam(
                    data.point?.id ?: 0,
                    data.barcodes.map { it.iccId }.filterNotNull()
                )
            )
        }
}
