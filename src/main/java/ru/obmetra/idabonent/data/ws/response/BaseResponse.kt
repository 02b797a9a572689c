/*
 * Generic Gson response envelope that holds a payload, an error block and a status string, and
 * judges success by comparing the status to one constant.
 */
package ru.obmetra.idabonent.data.ws.response

import com.google.gson.annotations.SerializedName

open class BaseResponse<T> {

    @SerializedName("data")
    var data: T? = null

    @SerializedName("error")
    var error: Error? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * True only when status equals "success"; a null status or any other value counts as failure.
     */
    val isSuccess get() = TYPE_SUCCESS == status

    /**
     * Renamed for Java callers because the property getter already compiles to isSuccess.
     */
    @JvmName("isSuccessCall")
    fun isSuccess() = isSuccess

    data class Error(
            @SerializedName("message")
            var message: String? = null,
            @SerializedName("errorCode")
            var code: Int = 0,
            @SerializedName("errorData")
            val errorDataList: List<ErrorData>? = null)

    data class ErrorData(
            @SerializedName("message")
            val detailMessage: String? = null
    )

    companion object {
        const val TYPE_SUCCESS = "success"
    }
}
