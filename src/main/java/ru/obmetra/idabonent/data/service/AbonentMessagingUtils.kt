/*
 * Passes the current Firebase push token to a callback, falling back to the token last saved by
 * AbonentMessagingService.onNewToken.
 */
package ru.obmetra.idabonent.data.service

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

object AbonentMessagingUtils {

    /**
     * The stored token is read before the request. The callback runs later, when the Firebase task
     * completes, and it always gets a non-null string: an empty string when neither token exists.
     */
    fun fetchToken(context: Context, action: (String) -> Unit) {
        val saveToken = SessionPreferencesUtils.getPushTokenKey(context)

        FirebaseMessaging.getInstance()
                .token
                .addOnSuccessListener { token ->
                    action.invoke((token ?: saveToken).orEmpty())

                }.addOnFailureListener {
                    // fall back to the stored token
                    action.invoke(saveToken.orEmpty())
                }
    }

}
