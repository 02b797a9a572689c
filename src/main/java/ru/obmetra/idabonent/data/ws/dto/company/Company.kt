/*
 * Gson model for a company with its id, title and logo file reference.
 */
package ru.obmetra.idabonent.data.ws.dto.company

import com.google.gson.annotations.SerializedName

class Company(
    @SerializedName("companyID")
    val idCompany: Int = EMPTY_ID,
    @SerializedName("title")
    val title: String?,
    @SerializedName("logoFile")
    val urlImage: String?
) {
    /**
     * EMPTY_ID marks a company with no id; it equals 0, which is also what an Int field holds when
     * Gson leaves it unset.
     */
    companion object {
        const val EMPTY_ID = 0
    }
}
