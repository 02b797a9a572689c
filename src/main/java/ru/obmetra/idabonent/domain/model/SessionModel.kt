/*
 * Holds a session's numeric id, token and socket details.
 */
package ru.obmetra.idabonent.domain.model

import ru.obmetra.idabonent.domain.model.common.SocketModel

data class SessionModel(
    val id: Int,
    val token: String,
    val socket: SocketModel
) {

    companion object {
        /**
         * Compile-time constant, readable without a SessionModel instance.
         */
        const val EMPTY_ID = 0
    }
}
