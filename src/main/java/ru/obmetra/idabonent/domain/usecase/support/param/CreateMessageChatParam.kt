/*
 * Carries an optional text body and an optional file for a new chat message.
 */
package ru.obmetra.idabonent.domain.usecase.support.param

import java.io.File

data class CreateMessageChatParam(
    val body: String? = null,
    val file: File? = null
)
