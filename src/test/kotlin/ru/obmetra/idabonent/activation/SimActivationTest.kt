package ru.obmetra.idabonent.activation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.start.AppRun
import java.time.Duration

/**
 * SIM activation as the main screen starts it (SimActivity, "activation" = null): location, scan of
 * the SIM's barcode from the supplied camera, SMS code, promo code, tariff.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimActivationTest {

    private lateinit var controller: ActivityController<SimActivity>
    private lateinit var activity: Activity

    /** The activity is closed, so its flag SimActivity.isExist doesn't stay set for later tests of the sandbox. */
    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /**
     * One start: an unknown SIM is refused with
     * the server's message and scanning goes on; a wrong SMS code is refused and the step stays;
     * the right code, then a promo code, lead to the tariff of the SIM.
     */
    @Test
    fun scanSmsCodeAndPromocodeLeadToTariffPastTheErrors() {
        controller = startAndScan(SimActivity::class.java, "8970101000000009999")
        activity = controller.get()
        assertEquals(R.id.step_scan_barcode_screen, screen(activity))
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("8970101000000009999 не найдена") })
        clickDialogButton()

        scan(activity, "8970101000000000011")
        waitFor { screen(activity) == R.id.step_sms_code_screen }
        assertEquals(R.id.step_sms_code_screen, screen(activity))
        assertTrue(AppRun.server.currentActivation()!!.contains("\"activationstateid\":1,"))

        val code = requestCode(activity, "79990000011")
        enterCode(activity, if (code == "0000") "1111" else "0000")
        waitFor { dialogTexts().isNotEmpty() }
        assertEquals(R.id.step_sms_code_screen, screen(activity))
        assertTrue(dialogTexts().toString(), dialogTexts().isNotEmpty())
        assertTrue(AppRun.server.currentActivation()!!.contains("\"activationstateid\":1,"))
        clickDialogButton()

        enterCode(activity, code)
        waitFor { screen(activity) == R.id.step_promocode_screen }
        assertEquals(R.id.step_promocode_screen, screen(activity))
        assertTrue(AppRun.server.currentActivation()!!.contains("\"activationstateid\":2,"))

        activity.findViewById<EditText>(R.id.promocode_input_view).setText("PROMO10")
        activity.findViewById<View>(R.id.promocode_activate_action_view).performClick()
        waitFor { screen(activity) == R.id.step_tariff_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_tariff_screen, screen(activity))
        val texts = AppRun.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("Базовый") })
        assertTrue(texts.toString(), texts.any { it.contains("8970101000000000011") })
    }

    // ---- the user's actions ----

    /** The first code is sent when the resend timer ends and the user taps "send again". */
    private fun requestCode(activity: Activity, phone: String): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        settle(500)
        activity.findViewById<View>(R.id.sms_code_send_view).performClick()
        settle(2000)
        return AppRun.server.lastCode(phone)!!
    }

    private fun enterCode(activity: Activity, code: String) {
        activity.findViewById<EditText>(R.id.sms_code_edit_view).setText(code)
        settle(3000)
    }

}
