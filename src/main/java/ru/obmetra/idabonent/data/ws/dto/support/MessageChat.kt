/*
 * Describes one support chat message read by Gson. Each JSON key maps to a Kotlin name, such as
 * createDate to date and officerInit to a nested Officer. Every field is nullable.
 */
package ru.obmetra.idabonent.data.ws.dto.support

import com.google.gson.annotations.SerializedName
import java.util.Date

class MessageChat(
    @SerializedName("chatMessageId")
    val chatMessageId: Int?,
    @SerializedName("appSessionIDInit")
    val appSessionIdInit: Int?,
    @SerializedName("officerIdInit")
    val officerIdInit: Int?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("createDate")
    val date: Date?,
    @SerializedName("officerInit")
    val officer: Officer?,
    @SerializedName("systemMessage")
    val systemMessage: Int?,
    @SerializedName("file")
    val file: String?
) {
    /**
     * Only the officer's name is read; Gson ignores any other keys under officerInit.
     */
    data class Officer(
        @SerializedName("name")
        val name: String?
    )
}
