package ru.obmetra.idabonent.domain.model.activation

/**
 * Модель тела подписи
 *
 * @param bodyForUser тело для пользователя
 * @param bodyForSignature тело для подписи
 */
data class SignatureBodyModel(
    var bodyForUser: String? = null,
    var bodyForSignature: String? = null,
)
