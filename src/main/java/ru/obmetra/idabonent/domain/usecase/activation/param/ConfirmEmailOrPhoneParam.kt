/*
 * Plain class with required phone and email strings plus optional coordinates.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

class ConfirmEmailOrPhoneParam(
    val phone: String,
    val email: String,
    val latitude: Double?,
    val longitude: Double?
)
