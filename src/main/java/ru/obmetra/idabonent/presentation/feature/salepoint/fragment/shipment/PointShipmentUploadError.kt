package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

// Server response errors show their display message; any other failure its own message.
internal suspend fun FlowCollector<PointShipmentChange>.emitUploadShipmentError(
    e: Throwable
) = when (e) {
    is ResponseException -> emit(PointShipmentChange.ErrorChange(e.model.displayErrorMessage))
    else -> emit(PointShipmentChange.ErrorChange(e.message.orEmpty()))
}
