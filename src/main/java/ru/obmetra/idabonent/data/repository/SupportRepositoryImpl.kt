/*
 * Wraps the support-chat calls of SupportApi in cold Flows that run on Dispatchers.IO. Each flow
 * makes one API call when it is collected. On success with non-null data it emits that data,
 * mapping message lists through ListMapperImpl and messageChatMapper. On failure it hands
 * response.error to throwException. Anything thrown inside the try block, including whatever
 * throwException may throw, is printed and passed to throwException again, so nothing runs until a
 * collector subscribes and each new collection repeats the request.
 */
package ru.obmetra.idabonent.data.repository

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import ru.obmetra.idabonent.data.ws.api.SupportApi
import ru.obmetra.idabonent.domain.contract.mapper.ListMapperImpl
import ru.obmetra.idabonent.domain.contract.mapper.MessageChatMapper
import ru.obmetra.idabonent.domain.contract.repository.SupportRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.support.MessageChatModel

@ExperimentalCoroutinesApi
class SupportRepositoryImpl(
    @JvmField val api: SupportApi,
    @JvmField val messageChatMapper: MessageChatMapper
) : SupportRepository {

    override fun fetchChatMessages(): Flow<List<MessageChatModel>> = flow {
        try {
            val response = api.fetchChatMessages()
            // A successful response with null data ends the flow without emitting anything.
            if (response.isSuccess()) {
                response.data?.let {
                    // A new ListMapperImpl is built for each emission and wraps the injected
                    // per-item mapper.
                    emit(ListMapperImpl(messageChatMapper).map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (ex: Throwable) {
            // The stack trace is printed before the error is passed on, and flowOn does not stop
            // the exception from reaching the collector.
            ex.printStackTrace()
            throwException(ex)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The page and pageSize values are forwarded unchanged, with no range checks in this layer.
     */
    override fun fetchChatMessages(page: Int, pageSize: Int): Flow<List<MessageChatModel>> = flow {
        try {
            val response = api.fetchChatMessages(
                page = page,
                pageSize = pageSize
            )
            if (response.isSuccess()) {
                response.data?.let {
                    emit(ListMapperImpl(messageChatMapper).map(it))
                }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            throwException(ex)
        }
    }.flowOn(Dispatchers.IO)

    override fun fetchEarlierChatMessages(earlierMessageId: Int): Flow<List<MessageChatModel>> =
        flow {
            try {
                // The caller's earlierMessageId is sent under the API's earliestChatMessageID
                // parameter name.
                val response = api.fetchEarlierChatMessages(
                    earliestChatMessageID = earlierMessageId
                )
                if (response.isSuccess()) {
                    response.data?.let {
                        emit(ListMapperImpl(messageChatMapper).map(it))
                    }
                } else {
                    throwException(response.error, Throwable())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                throwException(ex)
            }
        }.flowOn(Dispatchers.IO)

    override fun notifyReadMessages(): Flow<Any> = flow {
        try {
            val response = api.sendNotifyReadMessages()
            if (response.isSuccess()) {
                // The data is emitted raw without any mapping, which is why the flow is typed as
                // Any.
                response.data?.let { emit(it) }
            } else {
                throwException(response.error, Throwable())
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            throwException(ex)
        }
    }.flowOn(Dispatchers.IO)

    override fun sendMessage(message: String?, file: File?): Flow<Any> {

        // Both request parts are built when sendMessage is called, on the caller's thread, because
        // flowOn(Dispatchers.IO) only moves the code inside the flow block.
        val reqRequestValue = requestValue(message)
        // The file part is named with KEY_PHOTO_FILE, so the server receives it under the form
        // field "file".
        val reqRequestFile = requestFile(KEY_PHOTO_FILE, file)

        return flow {
            try {
                val response = api.sendChatMessage(
                    messageRequest = reqRequestValue,
                    fileRequest = reqRequestFile,
                )
                if (response.isSuccess()) {
                    response.data?.let { emit(it) }
                } else {
                    throwException(response.error, Throwable())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                throwException(ex)
            }
        }.flowOn(Dispatchers.IO)
    }

    companion object {
        /**
         * sendMessage still uses this value as the name of the attached file's form field.
         */
        @Deprecated("Заменить больше не используется")
        const val KEY_PHOTO_FILE = "file"
    }
}
