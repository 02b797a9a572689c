/*
 * Wraps one non-null name string in an immutable value with field-based equality.
 */
package ru.obmetra.idabonent.domain.model.search

data class FilterNameModel(
    val name: String
)
