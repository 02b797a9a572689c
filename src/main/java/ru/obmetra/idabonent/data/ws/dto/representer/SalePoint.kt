/*
 * Holds a sales point as Gson reads it from JSON, with its state and a list of per-day schedule
 * entries nested as inner classes. Every field is nullable, so a key missing from the payload
 * leaves its property null.
 */
package ru.obmetra.idabonent.data.ws.dto.representer

import com.google.gson.annotations.SerializedName

class SalePoint(
    @SerializedName("salesPointID") val idPoint: Int?,
    @SerializedName("ownerName") val nameOwner: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("salesPointState") val state: StatePoint?,
    @SerializedName("schedule") val schedule: List<DayPoint>?
) {
    /**
     * State arrives as its own object: an id and title pair.
     */
    class StatePoint(
        @SerializedName("salesPointStateID") val id: Int?,
        @SerializedName("title") val title: String?
    )

    /**
     * Day and times stay raw strings; nothing here parses them.
     */
    class DayPoint(
        @SerializedName("day") val name: String?,
        @SerializedName("startTime") val startTime: String?,
        @SerializedName("endTime") val endTime: String?
    )
}
