/*
 * Plain value pairing a contact's display name with a phone string.
 */
package ru.obmetra.idabonent.domain.model.payment

data class ContactModel(
    val name: String,
    val phone: String
)
