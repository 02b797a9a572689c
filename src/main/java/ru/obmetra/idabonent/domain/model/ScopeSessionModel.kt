/*
 * Pairs a partner with whether a PIN is required.
 */
package ru.obmetra.idabonent.domain.model

data class ScopeSessionModel(
    val isRequiredPin: Boolean,
    val partner: PartnerModel
)
