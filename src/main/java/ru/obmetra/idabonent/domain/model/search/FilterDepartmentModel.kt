/*
 * Holds a department code and name as an immutable value compared field by field.
 */
package ru.obmetra.idabonent.domain.model.search

data class FilterDepartmentModel(
    val code: String,
    val name: String
)
