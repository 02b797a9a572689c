/*
 * Enumerates document kinds, each with an id, but defines no lookup by id.
 */
package ru.obmetra.idabonent.domain.model.common

enum class DocumentTypeModel(val id: Int) {
    SIM(10),
    INTERNET(20),
    IDENTIFICATION(30),
    KEY(40),
    PARTNER_IDENTIFICATION(50)
}
