/*
 * Pairs a sale point id with the list of ICC id strings to upload for it.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint.param

class UploadSalePointSimParam(
    val idPoint: Int,
    val iccIds: List<String>,
)
