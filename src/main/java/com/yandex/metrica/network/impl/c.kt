/*
 * Sends one request over an HttpsURLConnection and returns the outcome as a Response. execute
 * opens the connection from the request URL and calls a to copy headers and client settings onto
 * it. It writes the body for POST, then reads the status, headers, body and error body. Failures
 * are stored in the Response rather than thrown. A connection that is not HTTPS yields an
 * IllegalArgumentException response.
 */
package com.yandex.metrica.network.impl

import com.yandex.metrica.network.Call
import com.yandex.metrica.network.NetworkClient
import com.yandex.metrica.network.Request
import com.yandex.metrica.network.Response
import java.net.ProtocolException
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

class c(
    private val client: NetworkClient,
    private val request: Request,
    private val urlProvider: d
) : Call {

    /**
     * Null client settings are skipped, so the connection keeps its own defaults; setting
     * requestMethod is what can throw ProtocolException for a method HttpURLConnection rejects.
     */
    @Throws(ProtocolException::class)
    fun a(connection: HttpsURLConnection): Unit = with(connection) {
        for ((key, value) in request.headers.entries) {
            addRequestProperty(key, value)
        }

        client.readTimeout?.let { readTimeout = it }
        client.connectTimeout?.let { connectTimeout = it }
        client.useCaches?.let { useCaches = it }
        client.instanceFollowRedirects?.let { instanceFollowRedirects = it }

        requestMethod = request.method

        client.sslSocketFactory?.let { sslSocketFactory = it }
    }

    override fun execute(): Response {
        // A malformed URL or a failed open returns an error Response at once, before any
        // connection exists that would need disconnecting.
        val connectionOrError: URLConnection = try {
            URL(request.url).openConnection()
        } catch (throwable: Throwable) {
            return Response(throwable)
        }
        (connectionOrError as? HttpsURLConnection)?.let { connection ->
            var throwable: Throwable? = null
            // These defaults are what the Response carries after a mid-exchange failure, for
            // example code 0 and empty bodies if writing the POST body throws.
            var success = false
            var responseCode = 0
            var headers: Map<String, List<String>>? = null
            var body: ByteArray = byteArrayOf()
            var errorBody: ByteArray = byteArrayOf()
            try {
                a(connection = connection)
                if (request.method == "POST") {
                    // doOutput must be true before outputStream is requested; only POST sends
                    // request.body.
                    connection.doOutput = true
                    connection.outputStream?.use {
                        it?.write(request.body)
                        it?.flush()
                    }
                }
                responseCode = connection.responseCode
                headers = connection.headerFields
                body = e.a(client.maxResponseSize) { connection.inputStream }
                errorBody =
                    e.a(client.maxResponseSize) { connection.errorStream }
                // Set only after every read completes, so any exception leaves it false with
                // throwable holding the cause.
                success = true
            } catch (e: Throwable) {
                throwable = e
            }
            // A disconnect failure is swallowed so it cannot replace the result already gathered.
            try {
                connection.disconnect()
            } catch (ignored: Throwable) {
            }
            return Response(
                success,
                responseCode,
                body,
                errorBody,
                headers,
                throwable
            )
        } ?: return Response(
            IllegalArgumentException(
                "Connection created for ${request.url} does not represent https connection"
            )
        )
    }
}
