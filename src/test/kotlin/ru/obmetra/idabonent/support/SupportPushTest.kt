/*
 * Runs the messaging service under Robolectric with a hand-built push and follows it end to end:
 * the notification is read back through Robolectric's shadows, then the activity is started from
 * that notification's own pending intent rather than from a freshly built one. Each step uses the
 * previous step's output, so a failure points at the first link that broke.
 */
package ru.obmetra.idabonent.support

import android.app.NotificationManager
import android.content.Context
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentMessagingService
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.start.AppRun

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportPushTest {

    /** A CHAT_MESSAGE push posts a notification; its intent opens the support screen on the chat. */
    @Test
    fun chatPushOpensTheChat() {
        val service = Robolectric.setupService(AbonentMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm")
            .addData("event", "CHAT_MESSAGE").addData("text", "Ответ поддержки").build())

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("Ответ поддержки", shadowOf(notification).contentText)
        // savedIntents holds the intents the pending intent was built with, and last() takes the
        // one that ends on top.
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(SelectSupportActivity::class.java.name, intent.component?.className)

        val activity = AppRun.start(SelectSupportActivity::class.java, intent).get()
        // single() fails the test if the activity holds no navigation host or more than one.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        assertEquals(R.id.chat_fragment, host.navController.currentDestination?.id)
    }
}
