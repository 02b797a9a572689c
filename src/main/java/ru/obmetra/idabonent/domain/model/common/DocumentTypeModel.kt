package ru.obmetra.idabonent.domain.model.common

/**
 * The id is private, so outside code reads it only through getId().
 */
enum class DocumentTypeModel(private val id: Int) {
    SIM(10),
    INTERNET(20),
    IDENTIFICATION(30),
    KEY(40),
    PARTNER_IDENTIFICATION(50);

    fun getId(): Int = id
}
