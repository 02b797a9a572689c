/*
 * Reads the session values from preferences on every request rather than caching them, so a token
 * saved later is picked up by the next request. The interceptor applies to every call of the
 * client it is installed in.
 */
package ru.obmetra.idabonent.data.ws.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

/**
 * Adds the session token (once /appsession has given one), the partner id and the stored app
 * version to every request to the main API.
 */
class IdWorldRequestInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // A null or empty stored token leaves Authorization off entirely, rather than sending a
        // Bearer header with nothing after it.
        SessionPreferencesUtils.getSessionToken(context)
            ?.takeIf { it.isNotEmpty() }
            ?.let { builder.header(HEADER_AUTHORIZATION, "Bearer $it") }
        // The partner id comes from an integer resource and is sent as its decimal text.
        builder.header(HEADER_PARTNER_ID, context.resources.getInteger(R.integer.partner_id).toString())
        // header() replaces any value of the same name already on the request.
        builder.header(HEADER_APP_VERSION, SessionPreferencesUtils.getSessionVersionCode(context))
        return chain.proceed(builder.build())
    }

    private companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_PARTNER_ID = "X-Partner-Id"
        const val HEADER_APP_VERSION = "X-App-Version"
    }
}
