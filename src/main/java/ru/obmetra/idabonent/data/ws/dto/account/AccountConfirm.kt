/*
 * Holds a confirmation id read from "activationCustomerIdentificationID" and a "text" message,
 * both nullable.
 */
package ru.obmetra.idabonent.data.ws.dto.account

import com.google.gson.annotations.SerializedName

class AccountConfirm(
    @SerializedName("activationCustomerIdentificationID") val idConfirm: Int?,
    @SerializedName("text") val message: String?
)
