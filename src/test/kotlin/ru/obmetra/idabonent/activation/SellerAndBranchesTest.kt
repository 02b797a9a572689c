/*
 * Runs the seller's SIM activation under Robolectric through its barcode step and the branches
 * that step can take, checking screens, dialogs and the stub server's records. startAndScan opens
 * SimSellerActivity and scans a code, and it sets the controller and activity fields that every
 * later call reads. It must therefore run first, and again after a teardown. Scans, sign-ins and
 * signatures go through shared helpers, and waitFor gives the main looper time before each assert.
 */
package ru.obmetra.idabonent.activation

import android.app.Activity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.start.AppRun

/**
 * The seller's SIM activation as the main screen starts it (SimSellerActivity, "activation" = null),
 * and the branches of its barcode step: the seller signs in by the code on the badge, by phone on the
 * authorization screen, or not at all; the partner's order code when the SIM asks for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SellerAndBranchesTest {

    /**
     * Replaced on each startAndScan. The second test destroys the first activity before starting
     * again.
     */
    private lateinit var controller: ActivityController<SimSellerActivity>
    /**
     * Stored once per start instead of being read through the controller.
     */
    private lateinit var activity: Activity

    /**
     * A code that is neither a SIM nor a seller is refused with the SIM's error; the seller's badge
     * code signs the seller in (GET /seller); the SIM then goes to the tariff with the seller on it.
     * When the operator has the passport and address, the seller signs first, then the subscriber.
     */
    @Test
    fun sellerSignsInByBadgeThenSimLeadsToSellerSignature() {
        // The first scanned code matches neither a SIM nor a seller.
        startAndScan("8970101000000009999")
        waitFor { dialogTexts().isNotEmpty() }
        assertEquals(R.id.step_scan_barcode_screen, screen())
        // The error names the scanned code, and the scan step stays current.
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("8970101000000009999 не найдена") })
        // The code was also looked up as a seller before the SIM error was shown.
        assertTrue(AppRun.server.requests().any { it.startsWith("GET /seller") })
        // Closes the error dialog so the next scan reaches the step.
        clickDialogButton()

        // The badge code. A dialog names the seller who has signed in, and the step does not
        // change.
        scan(activity, "2000000000502")
        waitFor { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Продавец Смирнов Олег авторизован"))
        assertEquals(R.id.step_scan_barcode_screen, screen())
        clickDialogButton()

        // With a seller set, a SIM scan goes straight on to the tariff.
        scan(activity, "8970202000000000021")
        waitFor { screen() == R.id.step_tariff_screen }
        assertEquals(R.id.step_tariff_screen, screen())
        // The activation now carries the seller's id, 502.
        assertTrue(AppRun.server.currentActivation()!!.contains("\"sellerID\":502,"))

        // The operator's side accepts passport and address (activationstateid 6): the socket event resumes the flow.
        AppRun.server.setActivationState(6)
        // No tap is needed: the state change alone moves the screen.
        waitFor { screen() == R.id.step_seller_signature_screen }
        assertEquals(R.id.step_seller_signature_screen, screen())
        // Signs and presses ready. The subscriber's signature comes next.
        sign()
        waitFor { screen() == R.id.step_user_signature_screen }
        assertEquals(AppRun.server.requests().toString(), R.id.step_user_signature_screen, screen())
        // The seller's signature was posted to the server.
        assertTrue(AppRun.server.requests().contains("POST /activation-seller-signature"))
    }

    /**
     * A SIM whose partner asks for the seller's face opens the face sign-in; coming back without a
     * seller closes the activation. One asking for the seller's phone opens the phone sign-in, and the
     * seller's sign-in there brings the scan step on to the order code, where a wrong code is refused
     * and the right one leads to the promo code.
     */
    @Test
    fun sellerSignsInByPhoneThenOrderCodeIsChecked() {
        // This SIM's partner asks for the seller's face.
        startAndScan("8970101000000000042")
        // peek leaves the request in the queue, and the next line takes it.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val face = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthorizationActivity::class.java.name, face.intent.component?.className)
        // The auth type travels as a serializable extra under EXTRA_TYPE_AUTH.
        assertEquals(UserAuthTypeModel.FACE, face.intent.getSerializableExtra("EXTRA_TYPE_AUTH"))
        // Cancelling without data means no seller came back, and the activation screen must
        // finish.
        shadowOf(activity).receiveResult(face.intent, Activity.RESULT_CANCELED, null)
        settle(500)
        assertTrue(activity.isFinishing)
        // Torn down so that the next start gets a fresh controller and activity.
        controller.pause().stop().destroy()

        startAndScan("8970101000000000041")
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthorizationActivity::class.java.name, started.intent.component?.className)
        // This SIM asks for the seller's phone instead.
        assertEquals(UserAuthTypeModel.PHONE, started.intent.getSerializableExtra("EXTRA_TYPE_AUTH"))

        // The authorization screen is built from the intent the step sent and run in the
        // foreground.
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, started.intent).setup().get()
        settle(1000)
        auth.findViewById<EditText>(R.id.base_input_phone_edit_view).setText("9990005002")
        settle(300)
        auth.findViewById<View>(R.id.phone_action_view).performClick()
        settle(2000)
        // The phone is typed as ten digits, while the stub's code is looked up under the number
        // with a leading 7.
        auth.findViewById<EditText>(R.id.sms_code_edit_view).setText(AppRun.server.lastCode("79990005002")!!)
        settle(2000)
        assertTrue(auth.isFinishing)
        // Hands the authorization screen's result back to the step as the answer to its request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)

        waitFor { screen() == R.id.step_order_code_screen }
        assertEquals(R.id.step_order_code_screen, screen())
        // The phone sign-in yields the same seller 502 as the badge did.
        assertTrue(AppRun.server.currentActivation()!!.contains("\"sellerID\":502,"))

        // Typing the code is enough. No button is tapped.
        activity.findViewById<EditText>(R.id.order_code_edit_view).setText("0000")
        waitFor { dialogTexts().isNotEmpty() }
        // A wrong code shows the error and keeps the order code step.
        assertTrue(dialogTexts().toString(), "Неверный код подтверждения" in dialogTexts())
        assertEquals(R.id.step_order_code_screen, screen())
        clickDialogButton()

        activity.findViewById<EditText>(R.id.order_code_edit_view).setText("7788")
        waitFor { screen() == R.id.step_promocode_screen }
        assertEquals(R.id.step_promocode_screen, screen())
        // The right code is confirmed with the partner before the promo code step.
        assertTrue(AppRun.server.requests().contains("POST /activation-partner-order-confirm"))
    }

    // ---- the user's actions ----

    private fun startAndScan(iccid: String) {
        // The shared helper returns the controller after the scan, and its activity is kept for
        // all later reads.
        controller = startAndScan(SimSellerActivity::class.java, iccid)
        activity = controller.get()
    }

    /** A finger stroke across the signature pad, then "ready". */
    private fun sign() {
        sign(activity)
        val ready = activity.findViewById<View>(R.id.signature_ready_view)
        // The stroke must have enabled ready before it is pressed.
        assertTrue("ready is disabled after a stroke", ready.isEnabled)
        ready.performClick()
        settle(2000)
    }

    // ---- reading the screen ----

    private fun screen(): Int? = screen(activity)

}
