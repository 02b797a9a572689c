package ru.obmetra.idabonent.support

import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.start.AppRun
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportChatTest {

    /** Taps a view: its click listener debounces for 300 ms of the looper's clock. */
    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppRun.settle()
    }

    /** From the support screen into the chat: a typed message goes to the server, the officer's answer comes over the socket. */
    @Test
    fun chatSendsAndReceives() {
        val main = AppRun.start(MainActivity::class.java).get()
        tap(main.findViewById(R.id.main_support_view))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SelectSupportActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(SelectSupportActivity::class.java, started).setup().get()
        AppRun.settle()
        tap(activity.findViewById(R.id.select_support_action_chat_view))
        AppRun.settle(1500)
        val send = activity.findViewById<View>(R.id.chat_action_send_text_view)
        val input = activity.findViewById<EditText>(R.id.chat_message_view)
        assertFalse("an empty message cannot be sent", send.isEnabled)

        input.setText("Не проходит активация")
        assertTrue(send.isEnabled)
        val before = AppRun.server.requests().size
        tap(send)
        AppRun.settle(2500)
        assertEquals(listOf("POST /chat-message"), AppRun.server.requests().drop(before).filter { it == "POST /chat-message" })
        assertFalse("the field is cleared and send disabled again", send.isEnabled)
        assertTrue("the own message comes back over the socket", AppRun.visibleTexts(activity).contains("Не проходит активация"))

        AppRun.server.postOfficerMessage("Проверьте ICCID")
        AppRun.settle(2000)
        assertTrue(AppRun.visibleTexts(activity).contains("Проверьте ICCID"))
    }
}
