/*
 * Declares session calls that return Flows: creating a session, updating it with an app version
 * code, requesting a partner scope, and sending a push token whose result is untyped.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.ScopeSessionModel
import ru.obmetra.idabonent.domain.model.SessionModel

interface SessionRepository : BaseRepository {

    fun createSession(
        networkType: String,
        secret: String,
        idPartner: Int,
        idAppMarket: Int
    ): Flow<SessionModel>

    fun updateSession(appVersionCode: String): Flow<SessionModel>

    fun scopeSession(idPartner: Int): Flow<ScopeSessionModel>

    fun updatePushToken(pushToken: String): Flow<Any?>

}
