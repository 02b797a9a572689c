/*
 * Data class with a point id and three optional ICC id fields, each defaulting to null.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint.param

data class GetSalePointSimParam(
    val idPoint: Int,
    val iccId: String? = null,
    val fromIccId: String? = null,
    val toIccId: String? = null
)
