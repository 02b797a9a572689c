package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentChange

// Only server response errors reach the screen; any other failure is dropped.
internal suspend fun FlowCollector<PointShipmentChange>.emitUploadShipmentError(
    e: Throwable
) = when (e) {
    is ResponseException -> emit(PointShipmentChange.ErrorChange(e.model.displayErrorMessage))
    else -> Unit
}
