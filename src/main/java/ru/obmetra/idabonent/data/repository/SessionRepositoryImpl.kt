/*
 * Wraps the session endpoints of SessionApi as cold Kotlin Flows that run their network call and
 * mapping on Dispatchers.IO. Each method follows the same path: call the API, emit the mapped data
 * when the response reports success, and otherwise hand the response error to throwException. Any
 * Throwable raised in that block is printed and passed to throwException. Only createSession
 * builds and signs a request body before its flow starts.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ru.obmetra.idabonent.data.ws.api.SessionApi
import ru.obmetra.idabonent.data.ws.request.AppSessionRequest
import ru.obmetra.idabonent.domain.contract.mapper.ScopeSessionMapper
import ru.obmetra.idabonent.domain.contract.mapper.SessionMapper
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.manager.SigningManager
import ru.obmetra.idabonent.domain.model.ScopeSessionModel
import ru.obmetra.idabonent.domain.model.SessionModel

class SessionRepositoryImpl(
    val api: SessionApi,
    val sessionMapper: SessionMapper,
    val scopeSessionMapper: ScopeSessionMapper
) : SessionRepository {

    override fun createSession(
        networkType: String,
        secret: String,
        idPartner: Int,
        idAppMarket: Int
    ): Flow<SessionModel> {
        // The body is built and signed when createSession is called, on the caller's thread and
        // outside the flow, so this work happens even if the returned flow is never collected.
        val requestBody = AppSessionRequest.Builder()
            .setTypeNetwork(networkType)
            .setIdPartner(idPartner)
            .setAppMarketID(idAppMarket)
            .build()

        val signature = SigningManager.run(secret, requestBody)
        // hashSign is assigned only after SigningManager.run has been given the body.
        requestBody.hashSign = signature

        // The flow is cold, so each collection sends a new request with this same signed body.
        return flow {
            try {
                val response = api.createSession(requestBody)
                if (response.isSuccess) {
                    // A successful response with null data emits nothing, and the flow then
                    // completes empty.
                    response.data?.let { result ->
                        emit(sessionMapper.map(result))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ex.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This follows the createSession flow pattern without request building or signing.
     */
    override fun scopeSession(idPartner: Int): Flow<ScopeSessionModel> {
        return flow {
            try {
                val response = api.fetchScopeSession(idPartner)
                if (response.isSuccess) {
                    response.data?.let { result ->
                        emit(scopeSessionMapper.map(result))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ex.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun updatePushToken(pushToken: String): Flow<Any?> {
        return flow {
            try {
                val response = api.updatePushToken(pushToken)
                if (response.isSuccess) {
                    // The raw response data is emitted unmapped, which is why the flow is typed
                    // Any?.
                    response.data?.let { result ->
                        emit(result)
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ex.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The mapper is the same SessionMapper that createSession uses, so collectors receive the same
     * SessionModel type.
     */
    override fun updateSession(appVersionCode: String): Flow<SessionModel> {
        return flow {
            try {
                val response = api.updateSession(appVersionCode)
                if (response.isSuccess) {
                    response.data?.let { result ->
                        emit(sessionMapper.map(result))
                    }
                } else {
                    response.error.throwException(Throwable())
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                ex.throwException()
            }
        }.flowOn(Dispatchers.IO)
    }
}
