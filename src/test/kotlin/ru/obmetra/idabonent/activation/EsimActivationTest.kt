package ru.obmetra.idabonent.activation

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcelable
import android.telephony.euicc.EuiccManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepData
import ru.obmetra.idabonent.presentation.feature.activation.activity.EsiaKeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.country.activity.CountryActivity
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.operator.activity.OperatorActivity
import ru.obmetra.idabonent.presentation.feature.region.activity.RegionActivity
import ru.obmetra.idabonent.presentation.feature.tariff.activity.TariffActivity
import ru.obmetra.idabonent.start.AppRun
import java.time.Duration

/**
 * eSIM activation as the main screen starts it (EsimActivity, "activation" = null): contact data
 * with location, SMS code, country / region / operator from the pickers, tariff; and the return
 * through EsiaKeyActivity while an activation runs.
 */
@RunWith(RobolectricTestRunner::class)
class EsimActivationTest {

    private lateinit var controller: ActivityController<EsimActivity>
    private val activity: EsimActivity get() = controller.get()

    /**
     * One start: email and phone create the activation, the SMS code confirms the phone, the
     * pickers' choices are sent as the operator, and the tariff picked on the tariff step orders
     * the eSIM and leads on to the user agreement of the chosen operator, for the number assigned.
     */
    @Test
    fun contactSmsOperatorAndTariffLeadToAgreement() {
        toTariff(phone = "9161234567", email = "anna@example.ru", operator = 0)
        val server = AppRun.server.currentActivation()!!
        assertTrue(server, server.contains("\"activationstateid\":3,") && server.contains("\"operatorId\":1,"))

        // The region chosen on the operator step is already set; the tariff list is that region's.
        val tariffPicker = pick(R.id.tariff_select_tariff_action_view, TariffActivity::class.java, R.id.tariff_list_view, 1)
        assertTrue(AppRun.server.requests().toString(), "GET /activation-tariffs" in AppRun.server.requests())
        assertEquals(77, tariffPicker.intent.extras!!.getInt("idRegion"))
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).any { it.contains("Безлимит") })
        val number = orderEsim()
        waitFor { screen() == R.id.step_user_agreement_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_user_agreement_screen, screen())
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).any { it.contains("на номер $number.") })
        assertTrue(AppRun.server.currentActivation()!!.contains("\"tariffID\":102,\"regionID\":77,"))
    }

    /**
     * The number the server assigns when the eSIM is ordered reaches the final screen: Sber ID
     * identifies the subscriber, the invoice is paid.
     */
    @Test
    fun orderedEsimNumberReachesTheFinalScreen() {
        toTariff(phone = "9035551827", email = "olga.svetlova@post.test", operator = 1)
        shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity"))
        pick(R.id.tariff_select_tariff_action_view, TariffActivity::class.java, R.id.tariff_list_view, 0)
        val number = orderEsim()
        waitFor { screen() == R.id.step_select_identification_screen }
        tap(activity.findViewById(R.id.select_identification_action_sign_sber_view))
        val sber = shadowOf(activity).nextStartedActivityForResult
        // The Sber ID app answers with the state it was sent.
        val state = sber.intent.getStringExtra("ru.sberbank.mobile.extra.EXTRA_STATE")
        shadowOf(activity).receiveResult(sber.intent, Activity.RESULT_OK, Intent().putExtra("code", "SBER-OK").putExtra("state", state))
        waitFor { screen() == R.id.step_payment_screen }
        assertEquals(dialogTexts().toString(), R.id.step_payment_screen, screen())
        waitFor { AppRun.visibleTexts(activity).any { it.contains("500") } }
        tap(activity.findViewById(R.id.payment_action_pay_view))
        webPage(activity, "pay")
        clickDialogButton()
        waitFor { screen() == R.id.step_accept_activation_screen }
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).any { it.contains(number) })
    }

    /** A second Sber ID request, after the first was cancelled, is sent with a new state and nonce. */
    @Test
    fun eachSberRequestHasItsOwnStateAndNonce() {
        toTariff(phone = "9035551828", email = "irina.lebedeva@post.test", operator = 1)
        shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity"))
        pick(R.id.tariff_select_tariff_action_view, TariffActivity::class.java, R.id.tariff_list_view, 0)
        orderEsim()
        waitFor { screen() == R.id.step_select_identification_screen }
        val sent = (1..2).flatMap {
            tap(activity.findViewById(R.id.select_identification_action_sign_sber_view))
            val sber = shadowOf(activity).nextStartedActivityForResult
            val values = listOf("STATE", "NONCE").map { sber.intent.getStringExtra("ru.sberbank.mobile.extra.EXTRA_$it") }
            shadowOf(activity).receiveResult(sber.intent, Activity.RESULT_CANCELED, null)
            values
        }
        assertEquals(sent.toString(), 4, sent.filterNotNull().distinct().size)
    }

    /** The tariff of an operator that lets the document's data be edited turns editing on for the document scan. */
    @Test
    fun tariffOfOperatorWithDocumentEditingEnablesItForTheScan() {
        toTariff(phone = "9161234567", email = "anna@example.ru", operator = 0)
        pick(R.id.tariff_select_tariff_action_view, TariffActivity::class.java, R.id.tariff_list_view, 1)
        orderEsim()
        waitFor { screen() == R.id.step_user_agreement_screen }
        val scan = runBlocking { activity.scope.get<StepUseCase>().getDataForStep(BaseStep.SCAN_DOCUMENT).first() }
        assertTrue((scan as BaseStepData.ScanDocumentData).inData.isEnabledEditing)
    }

    /** Without an email the step can't go on; an email the server refuses is shown and the step stays. */
    @Test
    fun contactWithoutValidEmailIsRefused() {
        start()
        enterContact(phone = "9161234567", email = "")
        assertFalse(activity.findViewById<View>(R.id.email_or_phone_action_continue_view).isEnabled)

        val before = AppRun.server.currentActivation()
        enterContact(phone = "9161234567", email = "anna.example.ru")
        continueWithLocation()
        waitFor { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), "Неверный адрес электронной почты" in dialogTexts())
        assertEquals(R.id.step_email_or_phone_screen, screen())
        assertEquals(before, AppRun.server.currentActivation())
    }

    /** Back from ESIA while an eSIM activation runs goes to it; with none open, to the main screen. */
    @Test
    fun esiaKeyReturnsToRunningActivation() {
        start()
        val esia = Robolectric.buildActivity(EsiaKeyActivity::class.java, Intent(activity, EsiaKeyActivity::class.java)).setup().get()
        val forwarded = shadowOf(esia).nextStartedActivity
        assertEquals(EsimActivity::class.java.name, forwarded.component?.className)
        assertTrue(esia.isFinishing)

        controller.pause().stop().destroy()
        val again = Robolectric.buildActivity(EsiaKeyActivity::class.java, Intent(activity, EsiaKeyActivity::class.java)).setup().get()
        val main = shadowOf(again).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    // ---- the user's actions ----

    /** Contact data, SMS code, country / region / operator row from the pickers: the tariff step. */
    private fun toTariff(phone: String, email: String, operator: Int) {
        start()
        enterContact(phone = phone, email = email)
        continueWithLocation()
        waitFor { screen() == R.id.step_sms_code_screen }
        assertEquals(dialogTexts().toString(), R.id.step_sms_code_screen, screen())
        var server = AppRun.server.currentActivation()!!
        assertTrue(server, server.contains("\"activationTypeID\":10,") && server.contains("\"contactPhone\":\"+7"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        settle(500)
        activity.findViewById<View>(R.id.sms_code_send_view).performClick()
        settle(2000)
        activity.findViewById<EditText>(R.id.sms_code_edit_view).setText(AppRun.server.lastCode(phone))
        waitFor { screen() == R.id.step_operator_screen }
        assertEquals(dialogTexts().toString(), R.id.step_operator_screen, screen())
        assertTrue(AppRun.server.currentActivation()!!.contains("\"activationstateid\":2,"))

        val region = activity.findViewById<View>(R.id.operator_select_region_action_view)
        val continueView = activity.findViewById<View>(R.id.operator_continue_action_view)
        assertFalse(continueView.isEnabled)
        pick(R.id.operator_select_country_action_view, CountryActivity::class.java, R.id.base_list_view, 0)
        assertTrue("a country with regions shows the region picker", region.isShown)
        val operatorView = activity.findViewById<View>(R.id.operator_select_operator_action_view)
        assertFalse("no operator before the region", operatorView.isClickable)
        pick(R.id.operator_select_region_action_view, RegionActivity::class.java, R.id.base_list_view, 0)
        assertTrue(operatorView.isClickable)
        val operatorPicker = pick(R.id.operator_select_operator_action_view, OperatorActivity::class.java, R.id.base_list_view, operator)
        assertEquals(1, operatorPicker.intent.extras!!.getInt("idCountry"))
        assertEquals(77, operatorPicker.intent.extras!!.getInt("idRegion"))
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).containsAll(listOf("Россия", "Москва")))
        tap(continueView)
        waitFor { screen() == R.id.step_tariff_screen }
        assertEquals(dialogTexts().toString(), R.id.step_tariff_screen, screen())
    }

    /** Continue orders the eSIM: the tariff step shows the number the server assigned, and Continue goes on. Returns it. */
    private fun orderEsim(): String {
        tap(activity.findViewById(R.id.tariff_continue_action_view))
        waitFor { "POST /activation-eSIM" in AppRun.server.requests() }
        val number = Regex("\"phone\":\"(\\d+)\"").find(AppRun.server.currentActivation()!!)!!.groupValues[1]
        waitFor { AppRun.visibleTexts(activity).any { it.contains(number) } }
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).any { it.contains(number) })
        tap(activity.findViewById(R.id.tariff_continue_action_view))
        return number
    }

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // A device with an eSIM: the tariff step shows no warning dialog.
        shadowOf(app.getSystemService(EuiccManager::class.java)).setIsEnabled(true)
        val intent = Intent(app, EsimActivity::class.java).putExtra("activation", null as Parcelable?)
        controller = AppRun.start(EsimActivity::class.java, intent)
        settle(1000)
        assertEquals(R.id.step_email_or_phone_screen, screen())
    }

    private fun enterContact(phone: String, email: String) {
        activity.findViewById<View>(R.id.email_or_phone_value_phone_view)
            .findViewById<EditText>(R.id.base_input_phone_edit_view).setText(phone)
        activity.findViewById<EditText>(R.id.email_or_phone_value_email_view).setText(email)
        settle(500)
    }

    /** The location worker asks for one fix, on a worker thread: the fix comes until the request is made. */
    private fun continueWithLocation() {
        val requests = AppRun.server.requests().count { it == "POST /activation" }
        tap(activity.findViewById(R.id.email_or_phone_action_continue_view))
        val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
        waitFor {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
            AppRun.server.requests().count { it == "POST /activation" } > requests
        }
    }

    /**
     * Taps the step's picker button, runs the started picker from its intent while this activity
     * is stopped, taps row and hands the picker's result back. Returns the picker.
     */
    private fun pick(button: Int, picker: Class<out Activity>, list: Int, row: Int): Activity {
        tap(activity.findViewById(button))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(picker.name, started.intent.component?.className)
        controller.pause().stop()
        val pickerActivity = Robolectric.buildActivity(picker, started.intent).setup().get()
        settle(1000)
        val listView = pickerActivity.findViewById<RecyclerView>(list)
        val holder = requireNotNull(listView.findViewHolderForAdapterPosition(row)) {
            "row $row not shown (${listView.adapter?.itemCount} items) " + AppRun.server.requests()
        }
        holder.itemView.performClick()
        settle(300)
        assertTrue(pickerActivity.isFinishing)
        shadowOf(activity).receiveResult(started.intent, shadowOf(pickerActivity).resultCode, shadowOf(pickerActivity).resultIntent)
        controller.restart().resume()
        settle(1500)
        return pickerActivity
    }

    private fun tap(view: View) {
        assertTrue("tap on a disabled view", view.isEnabled)
        view.performClick()
        settle(1000)
    }

    // ---- reading the screen ----

    private fun screen(): Int? = screen(activity)

}
