/*
 * Holds the message Gson reads from the JSON "text" field, which may be null.
 */
package ru.obmetra.idabonent.data.ws.dto.account

import com.google.gson.annotations.SerializedName

class AccountCheck(
    @SerializedName("text") val message: String?
)
