/*
 * Carries a search text and a type filter, which may be null.
 */
package ru.obmetra.idabonent.domain.usecase.search.param

data class SearchInnParam(
    val query: String,
    val type: String?
)
