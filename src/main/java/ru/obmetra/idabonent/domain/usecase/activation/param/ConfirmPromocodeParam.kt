/*
 * Wraps a single promocode string as one value-compared parameter.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

data class ConfirmPromocodeParam(val code : String)
