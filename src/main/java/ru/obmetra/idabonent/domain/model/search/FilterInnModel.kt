/*
 * Pairs a name with an inn string; equality and hashing use both fields.
 */
package ru.obmetra.idabonent.domain.model.search

data class FilterInnModel(
    val name: String,
    val inn: String
)
