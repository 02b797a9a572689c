/*
 * Rewrites each outgoing request to carry JSON Content-Type and Accept headers and a token
 * Authorization header, and otherwise passes it on unchanged.
 */
package ru.obmetra.idabonent.data.ws.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the JSON content headers and the API key that the suggestions service expects.
 */
class DaDataRequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp's header() replaces any value the caller already set under these names, so these
        // three always take effect.
        val request = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("Accept", "application/json")
            .header("Authorization", "Token $API_KEY")
            .build()
        return chain.proceed(request)
    }

    private companion object {
        /**
         * No key ships with the app: fill in the account's key to use the real service.
         */
        const val API_KEY = ""
    }
}
