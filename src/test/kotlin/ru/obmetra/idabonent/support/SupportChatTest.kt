/*
 * Walks through the support chat as a user would: main screen, support picker, then chat. It
 * checks sending text, receiving an officer message that the server pushes, and sending a camera
 * photo. Robolectric only records the activities the app starts, so each next screen is built from
 * the recorded intent. The test plays the camera itself by writing a JPEG to the output Uri and
 * returning RESULT_OK. Every step settles the looper, since messages travel through the server and
 * come back over the socket.
 */
package ru.obmetra.idabonent.support

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertArrayEquals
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
import ru.obmetra.idabonent.screens.tap
import ru.obmetra.idabonent.start.AppRun
import java.io.ByteArrayOutputStream
import java.net.URL

/**
 * NATIVE graphics makes Bitmap.compress produce real JPEG bytes, which the photo check compares
 * with what the server stores.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SupportChatTest {

    /**
     * From the support screen into the chat: a typed message goes to the server, the officer's answer comes over the
     * socket, and a photo that the camera app writes through the Uri the app hands it is sent and shows in the chat.
     */
    @Test
    fun chatSendsAndReceives() {
        val main = AppRun.start(MainActivity::class.java).get()
        tap(main.findViewById(R.id.main_support_view))
        val started = shadowOf(main).nextStartedActivity
        // Confirms that the support button leads to the support picker before building that
        // screen.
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
        // A baseline, so requests made before sending do not count.
        val before = AppRun.server.requests().size
        tap(send)
        AppRun.settle(2500)
        // Exactly one POST after the baseline, so one tap sends one message.
        assertEquals(listOf("POST /chat-message"), AppRun.server.requests().drop(before).filter { it == "POST /chat-message" })
        assertFalse("the field is cleared and send disabled again", send.isEnabled)
        assertTrue("the own message comes back over the socket", AppRun.visibleTexts(activity).contains("Не проходит активация"))

        AppRun.server.postOfficerMessage("Проверьте ICCID")
        AppRun.settle(2000)
        assertTrue(AppRun.visibleTexts(activity).contains("Проверьте ICCID"))

        // With the permission already granted, tapping photo starts the camera at once, with no
        // permission prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        tap(activity.findViewById(R.id.chat_action_photo_view))
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // A tiny 8×8 bitmap is enough; only its bytes matter for the comparison.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // Writes to the Uri the app placed in EXTRA_OUTPUT, as a camera app would. The result
        // Intent is left empty, so the photo can only come from that Uri.
        activity.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(jpeg) }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        AppRun.settle(2500)
        val list = activity.findViewById<ViewGroup>(R.id.chat_list_view)
        // single throws unless exactly one shown user image is in the list.
        val photo = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.item_message_user_image) }.single { it.isShown }
        // The image view's transitionName holds the photo's server URL, and fetching it must
        // return the exact bytes written above.
        assertArrayEquals("the server holds the photo the chat shows", jpeg, URL(photo.transitionName).readBytes())
    }
}
