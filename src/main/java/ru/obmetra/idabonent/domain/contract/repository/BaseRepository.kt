package ru.obmetra.idabonent.domain.contract.repository

import java.io.File

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.obmetra.idabonent.presentation.utils.NetworkUtils

interface BaseRepository {
    /**
     * Gson's asJsonArray throws IllegalStateException unless value serializes to a JSON array,
     * e.g. a List.
     */
    fun <T> jsonArray(value: T): String = NetworkUtils.createGson()
        .toJsonTree(value)
        .asJsonArray
        .toString()

    fun <T> requestArray(value: T): RequestBody {
        val jsonArray = NetworkUtils.createGson()
            .toJsonTree(value)
            .asJsonArray
            .toString()
        // Sent with MultipartBody.FORM (multipart/form-data) as the part's content type.
        return RequestBody.create(MultipartBody.FORM, jsonArray)
    }

    fun <T> requestObject(value: T): RequestBody {
        val jsonObject = NetworkUtils.createGson().toJson(value)
        return RequestBody.create(MultipartBody.FORM, jsonObject)
    }

    /**
     * A null value becomes an empty part instead of being dropped.
     */
    fun requestValue(value: String?): RequestBody = RequestBody.create(MultipartBody.FORM, value.orEmpty())

    fun requestFile(key: String, file: File?): MultipartBody.Part? {
        // No file means no part, and the caller gets null.
        file ?: return null
        val body = RequestBody.create(MultipartBody.FORM, file)
        return MultipartBody.Part.createFormData(key, file.name, body)
    }
}
