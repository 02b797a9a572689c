/*
 * Declares support chat calls that return Flows: loading messages all at once, by page or before a
 * given message id, sending text or a file, and marking messages read.
 */
package ru.obmetra.idabonent.domain.contract.repository

import java.io.File

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.support.MessageChatModel

interface SupportRepository : BaseRepository {

    fun fetchChatMessages(): Flow<List<MessageChatModel>>

    fun fetchChatMessages(
        page: Int,
        pageSize: Int
    ): Flow<List<MessageChatModel>>

    fun fetchEarlierChatMessages(earlierMessageId: Int): Flow<List<MessageChatModel>>

    fun sendMessage(message: String?, file: File?): Flow<Any?>

    fun notifyReadMessages(): Flow<Any?>

}
