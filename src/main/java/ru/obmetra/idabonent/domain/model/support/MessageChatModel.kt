/*
 * Holds one chat message with its text, time, image link and sender name; three separate flags
 * mark officer, user or system messages.
 */
package ru.obmetra.idabonent.domain.model.support

import java.util.Date

data class MessageChatModel(
    val id: Int,
    val body: String,
    val date: Date,
    val urlImage: String,
    val officerName: String,
    val isOfficerMessage: Boolean,
    val isUserMessage: Boolean,
    val isSystemMessage: Boolean
) {
    companion object {
        /**
         * Zero serves as the empty message id.
         */
        const val EMPTY_ID_MESSAGE = 0
    }
}
