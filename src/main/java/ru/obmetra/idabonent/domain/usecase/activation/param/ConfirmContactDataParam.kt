/*
 * Plain class, so equality is by reference; both coordinates are required here.
 */
package ru.obmetra.idabonent.domain.usecase.activation.param

import ru.obmetra.idabonent.domain.model.contact.ContactDataModel

class ConfirmContactDataParam(
    val contact: ContactDataModel,
    val latitude: Double,
    val longitude: Double
)
