/*
 * Receives Firebase Cloud Messaging pushes and turns CHAT_MESSAGE events into an updated unread
 * count and a system notification. The badge count from the data payload is saved through
 * BadgeSupportPreferencesUtils, sent as a local broadcast so open screens can refresh, and shown
 * on the launcher icon where ShortcutBadger supports it. When the payload also has a text key, a
 * notification that opens SelectSupportActivity is posted on the channel named by idChannel, and
 * that channel is created first on Android O and later. New tokens are stored through
 * SessionPreferencesUtils, where AbonentMessagingUtils reads them as a fallback.
 */
package ru.obmetra.idabonent.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import me.leolin.shortcutbadger.ShortcutBadger
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.presentation.utils.preferences.BadgeSupportPreferencesUtils
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

class AbonentMessagingService : FirebaseMessagingService() {

    /**
     * Lazy, so the string resource is read only on first use in onMessageReceived, once the
     * service has a context attached.
     */
    private val idChannel by lazy {
        getString(R.string.app_notification_channel_id)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        val message = data[MESSAGE_KEY]
        val event = data[EVENT_KEY]

        // Only CHAT_MESSAGE events are handled; a push with any other event or with no event has
        // no effect.
        if (!event.isNullOrEmpty() && CHAT_MESSAGE == event) {

            val badge = data[BADGE_KEY]
            if (!badge.isNullOrEmpty()) {
                // The badge is expected as a decimal integer string; for example "3" becomes 3,
                // which is then saved, broadcast and applied to the launcher icon in that order.
                badge.toInt().let {
                    BadgeSupportPreferencesUtils
                        .save(this, it)

                    // Receivers must register for this exact action string and read the count from
                    // this exact extra key.
                    val intentMessageSupportSim = Intent("ID_SIM_ACTION_MESSAGE")
                        .apply {
                            putExtra("ID_SIM_EXTRA_MESSAGE_COUNT", it)
                        }
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(intentMessageSupportSim)

                    // Only some launchers support badge counters, so the count is applied only
                    // where ShortcutBadger reports support.
                    if (ShortcutBadger.isBadgeCounterSupported(this)) {
                        ShortcutBadger.applyCount(this, it)
                    }
                }
            }

            // Badge handling and the notification are independent: a push may update the count
            // without a text key, and an empty text still produces a notification.
            if (message != null) {
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // The collapsed text is capped while the BigTextStyle expanded view gets the full
                // message; auto-cancel removes the notification when tapped, and the content
                // intent opens the support screen.
                val builder = NotificationCompat.Builder(this, idChannel)
                        .setContentTitle(getString(R.string.chat_message_push_title))
                        .setContentText(when {
                            TextUtils.isEmpty(message).not() -> {
                                // For a 200-character message, the collapsed text is the first 150
                                // characters plus "...", which is 153 characters.
                                if (message.length > 150) {
                                    val shortText = message
                                            .substring(0, 150)

                                    "$shortText..."
                                } else message
                            }
                            // an empty text means the chat message carries a file
                            else -> getString(R.string.notification_send_file)
                        })
                        .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setSound(soundUri)
                        .setContentIntent(
                                SelectSupportActivity
                                        .getPendingIntent(this))
                        .apply {
                            // Inside apply, this is the builder, so the service context is named
                            // explicitly; the tint comes from color_primary.
                            color = ContextCompat.getColor(this@AbonentMessagingService,
                                    R.color.color_primary)
                            setSmallIcon(R.mipmap.ic_message_notification)
                        }.build()

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                // Notification channels exist only from Android O. Creating a channel with an id
                // that already exists does not add a second channel, so this runs before every
                // notify.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(NotificationChannel(
                            idChannel, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
                }

                // Every chat push uses the same id, so a new message replaces the previous
                // notification instead of stacking another one.
                notificationManager.notify(NOTIFY_ID, builder)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The saved token is what AbonentMessagingUtils.fetchToken falls back to when Firebase
        // cannot return one.
        SessionPreferencesUtils.savePushTokenKey(this, token)
    }

    companion object {
        /**
         * Keys read from the push data payload.
         */
        private const val MESSAGE_KEY = "text"
        private const val EVENT_KEY = "event"
        private const val BADGE_KEY = "badge"

        /**
         * A single id shared by all chat notifications.
         */
        private const val NOTIFY_ID = 684

        private const val CHAT_MESSAGE = "CHAT_MESSAGE"
    }
}
