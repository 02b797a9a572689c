/*
 * Bundles a company id and an IP address, both plain strings.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

data class ConfirmSelectCompanyParam(val idCompany: String, val ipAddress: String)
