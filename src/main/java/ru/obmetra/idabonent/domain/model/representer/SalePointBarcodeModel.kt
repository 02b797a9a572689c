/*
 * Value type with three nullable fields: iccId, operatorId and operator.
 */
package ru.obmetra.idabonent.domain.model.representer

data class SalePointBarcodeModel(
    val iccId: String?,
    val operatorId: Int?,
    val operator: String?
)
