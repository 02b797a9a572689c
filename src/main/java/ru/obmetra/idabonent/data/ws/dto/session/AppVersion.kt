/*
 * Gson maps version settings for both platforms: current and minimum version strings for Android
 * and iOS plus the appVersionControl flag.
 */
package ru.obmetra.idabonent.data.ws.dto.session

import com.google.gson.annotations.SerializedName

data class AppVersion(
    @SerializedName("androidAppVersionCurent") val androidAppVersionCurrent: String,
    @SerializedName("androidAppVersionMin") val androidAppVersionMin: String,
    @SerializedName("iOSAppVersionMin") val iOSAppVersionMin: String,
    @SerializedName("iOSAppVersionCurent") val iOSAppVersionCurrent: String,
    @SerializedName("appVersionControl") val appVersionControl: Boolean,
)
