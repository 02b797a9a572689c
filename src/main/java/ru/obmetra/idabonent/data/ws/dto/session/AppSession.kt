/*
 * Gson maps a session reply: numeric id, token, and the strings under keys WSHash and WSHashRoom.
 */
package ru.obmetra.idabonent.data.ws.dto.session

import com.google.gson.annotations.SerializedName

class AppSession(
    @SerializedName("appSessionID") val sessionId: Int?,
    @SerializedName("token") val token: String?,
    @SerializedName("WSHash") val webSocketHash: String?,
    @SerializedName("WSHashRoom") val roomHash: String?
)
