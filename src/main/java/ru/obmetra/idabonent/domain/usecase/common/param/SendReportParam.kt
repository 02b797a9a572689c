/*
 * Holds the fields of a diagnostic report and turns them into JSON. Platform and OS level get
 * defaults at construction, the interactor fills in version code and token, and toJson writes all
 * nine fields under fixed names through a custom serializer.
 */
package ru.obmetra.idabonent.domain.usecase.common.param

import android.os.Build
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

data class SendReportParam(
    var platform: String? = "Android",
    var versionOS: Int? = Build.VERSION.SDK_INT,
    var versionCode: String? = null,
    var sessionToken: String? = null,
    var additionalInfo: String? = null,
    val response: String? = null,
    val className: String? = null,
    val functionName: String? = null,
    val printStackTrace: String? = null,
) {

    /**
     * Builds a fresh Gson on each call with a serializer for this class, so the JSON keys come
     * from the strings below, not from the property names.
     */
    fun toJson(): String {
        val gson = GsonBuilder()
            .registerTypeAdapter(SendReportParam::class.java,
                JsonSerializer { param: SendReportParam, _: java.lang.reflect.Type?, _: JsonSerializationContext? ->
                    val result = JsonObject()
                    with(result) {
                        // A null value is added as a JSON null, which Gson's default output then
                        // leaves out.
                        addProperty("platform", param.platform)
                        addProperty("versionOS", param.versionOS)
                        addProperty("versionCode", param.versionCode)
                        addProperty("sessionToken", param.sessionToken)
                        addProperty("additionalInfo", param.additionalInfo)
                        addProperty("response", param.response)
                        addProperty("className", param.className)
                        addProperty("functionName", param.functionName)
                        addProperty("printStackTrace", param.printStackTrace)
                    }
                    return@JsonSerializer result
                })
            .create()
        return gson.toJson(this)
    }
}
