/*
 * Carries a search text and an optional region code that defaults to null.
 */
package ru.obmetra.idabonent.domain.usecase.search.param

data class SearchAddressParam(
    val query: String,
    val kladrRegion: Int? = null
)
