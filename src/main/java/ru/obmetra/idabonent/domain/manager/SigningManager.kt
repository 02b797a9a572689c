/*
 * Signs an AppSessionRequest with HMAC-SHA256: the top-level JSON keys are sorted, the sign field
 * is dropped, and the compact JSON is hashed and Base64-encoded. getSecret supplies the key from
 * resources.
 */
package ru.obmetra.idabonent.domain.manager

import android.content.Context
import android.util.Base64
import com.google.gson.JsonElement
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.ws.request.AppSessionRequest
import ru.obmetra.idabonent.presentation.utils.NetworkUtils

object SigningManager {

    fun getSecret(context: Context): String = context.getString(R.string.app_secret)

    /** Подписывает запрос [request] подписью [secret], алгоритм Hmac Sha 256 */
    fun run(secret: String, request: AppSessionRequest): String {
        val gson = NetworkUtils.createGson()
        // asJsonObject throws if the request does not serialize to an object, and because this
        // sits outside the try, the error reaches the caller.
        val json = gson.toJsonTree(request).asJsonObject
        // Only top-level keys are sorted, e.g. {"b":1,"sign":"x","a":2} becomes {"a":2,"b":1},
        // while nested objects keep their order.
        val sortedMap = sortedMapOf<String, JsonElement>().also { map ->
            with(json) {
                entrySet().forEach {
                    map[it.key] = it.value
                }
            }
        }.also { it.remove("sign") }

        val jsonForSigning = gson.toJsonTree(sortedMap).toString()

        val signing: String? = try {
            Mac.getInstance("HmacSHA256").apply {
                val secretKey = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256")
                init(secretKey)
            }
                .let { mac ->
                    Base64.encodeToString(
                        /* input = */  mac.doFinal(jsonForSigning.toByteArray(Charsets.UTF_8)),
                        /* flags = */ Base64.NO_WRAP
                    )
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // On any HMAC failure this returns an empty string rather than throwing.
        return signing.orEmpty()
    }
}
