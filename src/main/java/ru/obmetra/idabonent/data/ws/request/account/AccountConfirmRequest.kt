package ru.obmetra.idabonent.data.ws.request.account

import com.google.gson.annotations.SerializedName

/**
 * The user's answer to the account confirmation request.
 */
class AccountConfirmRequest(
    @SerializedName("confirm")
    val isConfirm: Boolean
)
