/*
 * Drives a customer-identification request from start to end under Robolectric. The main screen
 * creates a real session, and an activation is seeded over HTTP. The support chat then sends GET
 * /customer-identification, which brings up the yes/no question dialog and, after yes, the code
 * dialog. The test both seeds the server that AppRun shares and reads back its request log and the
 * code it issued for the phone. shownDialog finds a dialog by a view it contains rather than by
 * the order the dialogs opened, because the error dialog opens on top of the code dialog.
 */
package ru.obmetra.idabonent.screens

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils
import ru.obmetra.idabonent.start.AppRun

/**
 * The operator asks the customer of an activation to confirm identification; the app asks in the
 * support chat: a yes/no dialog, then the code sent to the customer's phone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomerIdentificationTest {

    /**
     * The code-dialog message shows the last ten digits after +7, so 79990000017 becomes
     * +79990000017; lastCode below is queried with this full string.
     */
    private val phone = "79990000017"

    private fun shownDialog(id: Int): Dialog {
        // Searches every dialog shown so far, kept only if still showing and holding the view. A
        // dismissed dialog with the same layout is skipped, and the newest match wins.
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<android.view.View>(id) != null }
        // The failure message names the resource entry rather than the int id, so a missing dialog
        // is reported by its layout id.
        return requireNotNull(dialog) { "no dialog with ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)}" }
    }

    @Test
    fun customerConfirmsIdentificationWithCodeAfterAWrongOne() {
        // start resets the process and creates the session whose token the seeding call below
        // reuses.
        val main = AppRun.start(MainActivity::class.java).get()
        // An activation in progress: the SIM scan step has sent its ICCID.
        val token = SessionPreferencesUtils.getSessionToken(main)!!
        // Sent straight to the server with OkHttp, outside the app, under the session's bearer
        // token so the activation belongs to that session; close releases the response.
        OkHttpClient().newCall(Request.Builder().url(AppRun.server.apiUrl() + "/activation-iccid")
            .header("Authorization", "Bearer $token")
            .post(FormBody.Builder().add("ICCID", "8970101000000000017").build()).build()).execute().close()
        AppRun.server.requestCustomerIdentification("Подтвердите, что вы владелец номера")

        tap(main.findViewById(R.id.main_support_view))
        // Robolectric records the activity the main screen started without launching it, so the
        // support screen is built from that recorded intent.
        val support = Robolectric.buildActivity(SelectSupportActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppRun.settle()
        tap(support.findViewById(R.id.select_support_action_chat_view))
        AppRun.settle()
        // The chat is what fetches the pending request, so the question dialog can exist only
        // after this GET.
        assertTrue("GET /customer-identification" in AppRun.server.requests())

        val question = shownDialog(R.id.account_check_yes_action_view)
        assertEquals("Подтвердите, что вы владелец номера",
            question.findViewById<TextView>(R.id.account_check_message_view).text.toString())
        tap(question.findViewById(R.id.account_check_yes_action_view))
        assertFalse(question.isShowing)

        val confirm = shownDialog(R.id.attach_account_edit_view)
        assertEquals("Код подтверждения отправлен на номер +7${phone.takeLast(10)}",
            confirm.findViewById<TextView>(R.id.attach_account_message_view).text.toString())
        val code = AppRun.server.lastCode(phone)!!
        val input = confirm.findViewById<EditText>(R.id.attach_account_edit_view)
        // Picks a code that differs from the issued one: 0000, or 1111 if the server issued 0000.
        // Setting the text alone submits it; no button is tapped.
        input.setText(if (code == "0000") "1111" else "0000")
        AppRun.settle()
        // The error comes in a separate dialog, the latest one, while the code dialog keeps
        // showing for another try.
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Неверный код подтверждения"))
        assertTrue("the code dialog stays", confirm.isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        input.setText(code)
        AppRun.settle()
        assertFalse(confirm.isShowing)
        // Two confirm posts, one for the wrong code and one for the right one, prove that the
        // wrong code also reached the server.
        assertEquals(2, AppRun.server.requests().count { it == "POST /customer-identification-confirm" })
    }
}
