/*
 * Wraps one authUrl string in a data class, giving value equality and copy.
 */
package ru.obmetra.idabonent.domain.model.activation

data class EsiaDataModel(
    val authUrl: String
)
