/*
 * Wraps an optional region id, which is null when none is given.
 */
package ru.obmetra.idabonent.domain.usecase.tariff.param

data class GetTariffListParam(val idRegion: Int? = null)
