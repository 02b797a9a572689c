package ru.obmetra.idabonent.activation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListPopupWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.screens.tap
import ru.obmetra.idabonent.start.AppRun

/**
 * SIM activation as the main screen starts it (SimActivity, "activation" = null), from the tariff
 * step to the final screen: agreement, identification without a document scan (Mobile ID or
 * Gosuslugi web page), missing data, contract, options, signature, payment page, final screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimFinalTest {

    private lateinit var controller: ActivityController<SimActivity>
    private lateinit var activity: Activity

    /** The activity is closed, so its flag SimActivity.isExist doesn't stay set for later tests of the sandbox. */
    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /**
     * Mobile ID leaves the place of birth unknown: the missing-data step asks for it, then the
     * contract, the options (one more ticked), the subscriber's signature and the paid invoice (a
     * payment cancelled on the page first) lead to the final screen, and the server holds the
     * activation as handed to the operator.
     */
    @Test
    fun mobileIdMissingDataContractSignatureAndPaymentFinishTheActivation() {
        val earlier = AppRun.server.requests().size
        toTariff("8970404000000000051")

        activity.findViewById<View>(R.id.tariff_continue_action_view).performClick()
        waitFor { screen() == R.id.step_user_agreement_screen }
        assertEquals(R.id.step_user_agreement_screen, screen())
        waitFor { AppRun.visibleTexts(activity).any { it.contains("даю согласие") } }
        activity.findViewById<View>(R.id.agreement_next_view).performClick()

        waitFor { screen() == R.id.step_select_identification_screen }
        assertEquals(R.id.step_select_identification_screen, screen())
        waitFor { activity.findViewById<View?>(R.id.select_identification_action_sign_mobile_view)?.isShown == true }
        activity.findViewById<View>(R.id.select_identification_action_sign_mobile_view).performClick()
        webPage(activity, "allow")
        clickDialogButton()

        waitFor { screen() == R.id.step_missing_data_screen }
        assertEquals(dialogTexts().toString(), R.id.step_missing_data_screen, screen())
        assertTrue(AppRun.server.currentActivation()!!.contains("\"activationstateid\":50,"))
        activity.findViewById<EditText>(R.id.missing_data_address_edit_view).setText("г. Тверь")
        // The sex is picked from the field's dropdown, by a tap on its first row.
        val sex = activity.findViewById<AutoCompleteTextView>(R.id.missing_data_sex_auto_complete_view)
        sex.showDropDown()
        settle(500)
        val rows = ReflectionHelpers.getField<ListPopupWindow>(sex, "mPopup").listView!!
        rows.performItemClick(rows.getChildAt(0), 0, 0)
        settle(500)
        tap(activity.findViewById(R.id.missing_data_accept_action_view))

        waitFor { screen() == R.id.step_contract_screen }
        assertEquals(dialogTexts().toString(), R.id.step_contract_screen, screen())
        waitFor { AppRun.visibleTexts(activity).any { it.contains("ДОГОВОР") } }
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).any { it.contains("Мобильный Иван") })
        activity.findViewById<View>(R.id.contract_next_view).performClick()

        waitFor { screen() == R.id.step_compliance_screen }
        assertEquals(dialogTexts().toString(), R.id.step_compliance_screen, screen())
        waitFor { views<CheckBox>().size == 2 }
        views<CheckBox>()[1].performClick()
        activity.findViewById<View>(R.id.compliance_next_view).performClick()

        waitFor { screen() == R.id.step_user_signature_screen }
        assertEquals(dialogTexts().toString(), R.id.step_user_signature_screen, screen())
        sign(activity)
        activity.findViewById<View>(R.id.signature_ready_view).performClick()

        waitFor { screen() == R.id.step_payment_screen }
        assertEquals(dialogTexts().toString(), R.id.step_payment_screen, screen())
        val signed = AppRun.server.currentActivation()!!
        assertTrue(signed, signed.contains("\"activationstateid\":10,"))
        val options = AppRun.server.contractOptions()!!
        assertTrue(options, options.contains("Получать счёт") && !options.contains("false"))
        waitFor { AppRun.visibleTexts(activity).any { it.contains("300") } }
        // a payment cancelled on the page is refused, and the step asks for a new invoice
        val cancelled = AppRun.server.lastInvoiceId()
        activity.findViewById<View>(R.id.payment_action_pay_view).performClick()
        webPage(activity, "cancel")
        clickDialogButton()
        waitFor { AppRun.server.lastInvoiceId() > cancelled }
        assertEquals(R.id.step_payment_screen, screen())
        assertTrue(AppRun.server.lastInvoiceId() > cancelled)
        settle(1000)
        activity.findViewById<View>(R.id.payment_action_pay_view).performClick()
        webPage(activity, "pay")
        clickDialogButton()

        waitFor { screen() == R.id.step_accept_activation_screen }
        assertEquals(dialogTexts().toString(), R.id.step_accept_activation_screen, screen())
        waitFor { AppRun.visibleTexts(activity).any { it.contains("79990000051 будет активирован") } }
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).any { it.contains("79990000051 будет активирован") })
        val done = AppRun.server.currentActivation()!!
        assertTrue(done, done.contains("\"activationstateid\":11,"))
        assertTrue(done, done.contains("\"label\":\"PlaceOfBirth\",\"value\":\"г. Тверь\""))
        assertTrue(AppRun.server.requests().toString(), AppRun.server.requests().drop(earlier).contains("POST /activation-promo-code-delete"))
    }

    /**
     * Gosuslugi gives verified data: no missing-data step and no finger signature. After the
     * contract, the options and the payment, the documents are prepared on the operator's side,
     * then signed in the Goskey app; back in the app, the activation is finished.
     */
    @Test
    fun gosuslugiLeadsThroughPaymentToGoskeySignature() {
        val earlier = AppRun.server.requests().size
        toTariff("8970404000000000052")
        activity.findViewById<View>(R.id.tariff_continue_action_view).performClick()
        waitFor { screen() == R.id.step_user_agreement_screen }
        activity.findViewById<View>(R.id.agreement_next_view).performClick()
        waitFor { activity.findViewById<View?>(R.id.select_identification_action_sign_gosuslugi_view)?.isShown == true }
        activity.findViewById<View>(R.id.select_identification_action_sign_gosuslugi_view).performClick()
        webPage(activity, "allow")
        clickDialogButton()

        waitFor { screen() == R.id.step_contract_screen }
        assertEquals(dialogTexts().toString(), R.id.step_contract_screen, screen())
        waitFor { AppRun.visibleTexts(activity).any { it.contains("Госуслугин") } }
        activity.findViewById<View>(R.id.contract_next_view).performClick()
        waitFor { screen() == R.id.step_compliance_screen }
        assertEquals(dialogTexts().toString(), R.id.step_compliance_screen, screen())
        waitFor { views<CheckBox>().size == 2 }
        activity.findViewById<View>(R.id.compliance_next_view).performClick()

        waitFor { screen() == R.id.step_payment_screen }
        assertEquals(dialogTexts().toString(), R.id.step_payment_screen, screen())
        waitFor { AppRun.visibleTexts(activity).any { it.contains("300") } }
        activity.findViewById<View>(R.id.payment_action_pay_view).performClick()
        webPage(activity, "pay")
        clickDialogButton()

        // the documents are prepared (the waiting screen), then the operator's side reports them ready
        waitFor { screen() == R.id.step_goskey_signature_screen }
        assertEquals(dialogTexts().toString(), R.id.step_goskey_signature_screen, screen())
        assertEquals(R.id.step_goskey_prepare_docs_screen, navController(activity).previousBackStackEntry?.destination?.id)
        assertTrue(AppRun.server.currentActivation()!!.contains("\"activationstateid\":40,"))
        activity.findViewById<View>(R.id.goskey_signature_action_subscribe_view).performClick()
        settle(500)
        assertEquals("goskey://main", shadowOf(activity).nextStartedActivity.dataString)

        // signed in Goskey: the operator hands the activation on; the user comes back to the app
        AppRun.server.setActivationState(11)
        controller.pause().stop()
        settle(500)
        controller.restart().start().resume()
        waitFor { screen() == R.id.step_accept_activation_screen }
        assertEquals(dialogTexts().toString(), R.id.step_accept_activation_screen, screen())
        assertTrue(AppRun.server.requests().toString(), AppRun.server.requests().drop(earlier).none { it == "POST /activation-signature" })
    }

    // ---- the user's actions ----

    /** Scan of the SIM, the promo code skipped: the tariff step. */
    private fun toTariff(iccid: String) {
        controller = startAndScan(SimActivity::class.java, iccid)
        activity = controller.get()
        waitFor { screen() == R.id.step_promocode_screen }
        assertEquals(dialogTexts().toString(), R.id.step_promocode_screen, screen())
        activity.findViewById<View>(R.id.promocode_skip_action_view).performClick()
        waitFor { screen() == R.id.step_tariff_screen }
        assertEquals(dialogTexts().toString(), R.id.step_tariff_screen, screen())
        waitFor { activity.findViewById<View>(R.id.tariff_continue_action_view).isEnabled }
    }

    // ---- reading the screen ----

    private fun screen(): Int? = screen(activity)

    private inline fun <reified V : View> views(of: Activity = activity): List<V> = shownViews(of.window.decorView).filterIsInstance<V>()

    private fun shownViews(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) } else emptyList()

}
