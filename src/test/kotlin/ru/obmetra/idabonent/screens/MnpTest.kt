/*
 * Tests number porting on the MNP screen opened for a result. A SIM activation is registered with
 * the server over plain HttpURLConnection, the phone is entered and sent, and the test then types
 * a code. openWithPhoneSent is the prefix both tests share, and it ends once PUT
 * /activation-mnp-phone-code-send is logged. The success path types the issued code, checks the
 * operator shown on the transfer step, and expects choosing the date to finish with RESULT_OK. The
 * failure path types a different code and expects an error dialog while the code field stays on
 * screen.
 */
package ru.obmetra.idabonent.screens

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.start.AppRun
import java.net.HttpURLConnection
import java.net.URL

/** Number porting, started by the tariff step of a SIM activation whose operator allows it. */
@RunWith(RobolectricTestRunner::class)
class MnpTest {

    /**
     * Typed into the phone field, and then used as the key for lastCode to fetch the issued code.
     */
    private val phone = "9161234567"

    /** The SIM activation the tariff step belongs to (the session's current one). */
    private fun simActivation() {
        // Sent without a bearer token; the 200 check is the only proof that the server accepted
        // it.
        val c = URL(AppRun.server.apiUrl() + "/activation-iccid").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // use closes the stream, which completes the request body before responseCode sends and
        // reads the response.
        c.outputStream.use { it.write("ICCID=8970101000000000019".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    private fun openWithPhoneSent(): MnpActivity {
        // The server is a lazy singleton, so the activation posted next survives the second
        // startProcess that AppRun.start runs.
        AppRun.startProcess()
        simActivation()
        val activity = AppRun.start(MnpActivity::class.java, MnpActivity.intentForResult(RuntimeEnvironment.getApplication())).get()
        activity.findViewById<View>(R.id.mnp_confirm_phone_field_view)
            .findViewById<EditText>(R.id.base_input_phone_edit_view).setText(phone)
        // Lets the main looper process the typed phone before the button is tapped.
        AppRun.settle(300)
        tap(activity.findViewById(R.id.mnp_confirm_phone_action_view))
        assertTrue("PUT /activation-mnp-phone-code-send" in AppRun.server.requests())
        return activity
    }

    @Test
    fun numberIsPortedOnTheEarliestDate() {
        val activity = openWithPhoneSent()
        // Entering the code submits it on its own, with no button; the transfer step then shows
        // the operator.
        activity.findViewById<EditText>(R.id.mnp_send_code_edit_view).setText(AppRun.server.lastCode(phone))
        AppRun.settle()
        assertEquals("Оператор Красный", activity.findViewById<TextView>(R.id.mnp_implement_transfer_operator_text_view).text.toString())

        tap(activity.findViewById(R.id.mnp_implement_transfer_action_view))
        assertTrue("PUT /activation-mnp-date" in AppRun.server.requests())
        // Choosing the date both logs PUT /activation-mnp-date and finishes the screen with
        // RESULT_OK for its caller.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun wrongCodeShowsServerErrorAndStays() {
        val activity = openWithPhoneSent()
        val code = AppRun.server.lastCode(phone)!!
        // Uses the same trick as the identification test: 0000, or 1111 if the server issued 0000,
        // so the code is always wrong.
        activity.findViewById<EditText>(R.id.mnp_send_code_edit_view).setText(if (code == "0000") "1111" else "0000")
        AppRun.settle()
        assertFalse(activity.isFinishing)
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Неверный код подтверждения"))
        // The code field is still shown, so the user can type again.
        assertTrue(activity.findViewById<View>(R.id.mnp_send_code_edit_view).isShown)
    }
}
