/*
 * Drives three service flows (intercom key, home internet and identification) under Robolectric
 * from the main screen's cards, and checks screen destinations and the stub server's service
 * record. openFromMain taps a card and an action in its history sheet, catches the activity that
 * starts and builds it into the shared controller. Every helper then acts on that activity. Where
 * a flow needs the operator's decision, the test finishes the activity, sets the service state on
 * the stub and reopens the flow through the card's continue action. Pickers run through pickFrom,
 * and camera frames come from SuppliedCamera.
 */
package ru.obmetra.idabonent.activation

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.util.ReflectionHelpers
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkActivity
import ru.obmetra.idabonent.presentation.feature.history.fragment.HistoryDialogFragment
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.start.AppRun
import ru.obmetra.idabonent.stub.device.SuppliedCamera
import java.net.InetAddress
import java.time.Duration
import ru.obmetra.idabonent.screens.face

/**
 * The service flows (ServiceApi /service-*): the intercom key, the home internet and the
 * identification, started from the main screen's cards or as the cards start them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServiceActivationTest {

    /**
     * Reassigned by openFromMain every time a flow is opened or continued, so activity always
     * points at the newest screen.
     */
    private lateinit var controller: ActivityController<out Activity>
    private val activity: Activity get() = controller.get()
    /**
     * A getter, so the shadow location manager is looked up afresh on each use.
     */
    private val locations get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))

    /**
     * Key: the contact step refuses to go on while a required field is empty; filled in (address
     * from the DaData search), it creates the service; the SMS code confirms the phone; the chosen
     * tariff is sent; after the agreement, a blink in front of the camera sends the selfie and the
     * passport scan comes next. Once the operator has accepted the passport, the key card continues
     * at the registration address, typed (this service takes no photo of it), then the signature.
     */
    @Test
    fun keyContactSmsTariffSelfieAndTypedAddressLeadToSignature() {
        // Permissions and GPS must be in place before the main screen opens.
        grant()
        val main = AppRun.start(MainActivity::class.java)
        // Opens the key flow through its card's action for a new service.
        openFromMain(main.get(), R.id.main_key_action_view, R.id.history_new_action_view, KeyActivity::class.java)
        assertEquals(R.id.step_contact_screen, screen())

        // Every field except the name is filled.
        fillContact("9990000021", name = "")
        // The name is required: the step cannot go on without it.
        assertFalse(activity.findViewById<View>(R.id.contact_accept_action_view).isEnabled)
        // Once the name is typed, the accept button enables.
        type(R.id.contact_name_edit_view, "Иванов Иван")
        // confirmContact waits until the SMS code step is current.
        confirmContact()
        val service = AppRun.server.currentService()!!
        // Service state 10 once the contact data are accepted.
        assertTrue(service, service.contains("\"serviceStateID\":10,"))
        // The stored address joins the pick with entrance 2, floor 5 and flat 17: "г Москва, ул
        // Тверская, д 1" becomes "г Москва, ул Тверская, д 1, подъезд 2, этаж 5, кв. 17".
        assertTrue(service, service.contains("г Москва, ул Тверская, д 1, подъезд 2, этаж 5, кв. 17"))

        // requestCode returns the code the stub sent to this phone.
        val code = requestCode("9990000021")
        enterCode(code)
        waitFor { screen() == R.id.step_tariff_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_tariff_screen, screen())
        // State 20 once the code is accepted.
        assertTrue(AppRun.server.currentService()!!.contains("\"serviceStateID\":20,"))

        // Tariff row 0, which the service must later carry as tariffID 501.
        pickFrom(activity.findViewById(R.id.tariff_select_tariff_action_view)) { tariffs ->
            tapRow(tariffs.findViewById(R.id.tariff_list_view), 0)
        }
        tap(activity.findViewById(R.id.tariff_continue_action_view))
        waitFor { screen() == R.id.step_user_agreement_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_user_agreement_screen, screen())
        val withTariff = AppRun.server.currentService()!!
        // State 30 with the tariff stored.
        assertTrue(withTariff, withTariff.contains("\"serviceStateID\":30,") && withTariff.contains("\"tariffID\":501"))

        // Takes the main controller and the key card so the flow can be reopened once the passport
        // state is set.
        selfieThenPassportAccepted(main, R.id.main_key_action_view, KeyActivity::class.java)
        waitFor { screen() == R.id.step_address_registration_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_address_registration_screen, screen())
        // A DaData search query. The suggestions take time to load, hence the settle.
        activity.findViewById<EditText>(R.id.input_view).setText("г Москва, ул Тверская, д 1")
        settle(1500)
        // Result row 1, expected to be "г Москва, ул Тверская, д 10", is the address sent.
        tapRow(activity.findViewById(R.id.input_address_result_list_view), 1)
        tap(activity.findViewById(R.id.input_address_continue_view))
        waitFor { screen() == R.id.step_user_signature_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_user_signature_screen, screen())
        val withAddress = AppRun.server.currentService()!!
        // State 60, with the typed address stored as a label/value pair.
        assertTrue(withAddress, withAddress.contains("\"serviceStateID\":60,") && withAddress.contains("{\"label\":\"Address\",\"value\":\"г Москва, ул Тверская, д 10\"}"))
        // No registration photo is among the key service's files.
        assertFalse(AppRun.server.serviceFiles(), AppRun.server.serviceFiles()!!.contains("document_file_address"))
    }

    /**
     * Identification, from the main screen: the company picked in the companies list creates the
     * service; the phone and e-mail are sent and the agreement comes next, then the selfie. Once the
     * operator has accepted the passport, the card continues at the signature; the final screen
     * shows the identification's text.
     */
    @Test
    fun identificationCompanyContactsSelfieAndSignatureLeadToFinalText() {
        grant()
        val main = AppRun.start(MainActivity::class.java)
        // Opens the identification flow through its card.
        openFromMain(main.get(), R.id.main_ident_action_view, R.id.history_new_action_view, IdentificationActivity::class.java)
        assertEquals(R.id.step_company_screen, screen())

        // Company row 1 of the companies list.
        pickFrom(activity.findViewById(R.id.choose_company_view)) { companies ->
            tapRow(companies.findViewById(R.id.base_list_view), 1)
        }
        // The screen change is awaited only after a network is reported below.
        tap(activity.findViewById(R.id.organization_continue_action_view))
        // The company goes with the device's address on its network.
        val network = ShadowNetwork.newInstance(1)
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // Link properties holding the loopback address with prefix length 8. addLinkAddress and
        // the LinkAddress constructor are reached by reflection because they are not public SDK
        // API.
        connectivity.setLinkProperties(network, LinkProperties().also {
            ReflectionHelpers.callInstanceMethod<Any>(it, "addLinkAddress",
                ReflectionHelpers.ClassParameter.from(LinkAddress::class.java, ReflectionHelpers.callConstructor(LinkAddress::class.java,
                    ReflectionHelpers.ClassParameter.from(InetAddress::class.java, InetAddress.getLoopbackAddress()),
                    ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, 8))))
        })
        // Tells every registered callback the network is up. Iterating a copy leaves the loop
        // unaffected if a callback changes the registrations.
        connectivity.networkCallbacks.toList().forEach { it.onAvailable(network) }
        waitFor { screen() == R.id.step_email_or_phone_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_email_or_phone_screen, screen())
        // State 5 once the company is sent.
        assertTrue(AppRun.server.currentService()!!.contains("\"serviceStateID\":5,"))

        // The phone EditText sits inside a nested input view.
        activity.findViewById<View>(R.id.email_or_phone_value_phone_view).findViewById<EditText>(R.id.base_input_phone_edit_view).setText("9990000031")
        type(R.id.email_or_phone_value_email_view, "petrov@example.org")
        settle(500)
        tap(activity.findViewById(R.id.email_or_phone_action_continue_view))
        waitFor {
            // A fix is simulated on each pass until the agreement step appears.
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
            screen() == R.id.step_user_agreement_screen
        }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_user_agreement_screen, screen())
        val service = AppRun.server.currentService()!!
        // State 10, with the phone stored in "+7" form.
        assertTrue(service, service.contains("\"serviceStateID\":10,") && service.contains("\"phone\":\"+7"))

        selfieThenPassportAccepted(main, R.id.main_ident_action_view, IdentificationActivity::class.java)
        waitFor { screen() == R.id.step_user_signature_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_user_signature_screen, screen())
        // sign draws a stroke on the pad, and ready then submits it.
        sign(activity)
        tap(activity.findViewById(R.id.signature_ready_view))
        waitFor { screen() == R.id.step_accept_activation_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_accept_activation_screen, screen())
        // The final text appears only after loading, so it is awaited before the assert.
        waitFor { "Идентификация завершена" in AppRun.visibleTexts(activity) }
        assertTrue(AppRun.visibleTexts(activity).toString(), "Идентификация завершена" in AppRun.visibleTexts(activity))
    }

    /**
     * Internet, from the main screen (the registration address as a photo, then typed): once the
     * operator has accepted the passport, the card continues at the registration page; its photo
     * from the camera and the address typed with DaData's suggestions are sent together, and the
     * contract comes next.
     */
    @Test
    fun networkRegistrationPagePhotographedThenTypedLeadToContract() {
        grant()
        val main = AppRun.start(MainActivity::class.java)
        // Opens the internet flow through its card.
        openFromMain(main.get(), R.id.main_network_action_view, R.id.history_new_action_view, NetworkActivity::class.java)
        assertEquals(R.id.step_contact_screen, screen())
        // The name is given here, so the required-field check is not hit.
        fillContact("9990000041", "Сидоров Пётр")
        confirmContact()

        // The user leaves; the operator accepts the passport; the main screen's card continues.
        activity.finish()
        // State 50 is set while the flow's activity is gone, so the card offers to continue.
        AppRun.server.setServiceState(50)
        // Pausing and resuming the main screen makes it load its cards again.
        main.pause().resume()
        settle(1500)
        // This time the history sheet's continue action is used.
        openFromMain(main.get(), R.id.main_network_action_view, R.id.history_continue_action_view, NetworkActivity::class.java)
        waitFor { screen() == R.id.step_desc_registration_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_desc_registration_screen, screen())
        // Moves from the description to scanning the page.
        tap(activity.findViewById(R.id.desc_scan_registration_action_scan_view))
        waitFor { screen() == R.id.step_scan_registration_screen }
        assertEquals(R.id.step_scan_registration_screen, screen())

        // A 1200 by 800 page with a tinted background and one line of text, served as what the
        // camera sees.
        val page = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888)
        Canvas(page).apply {
            drawColor(Color.rgb(235, 225, 240))
            drawText("Место жительства: г Москва, ул Тверская, д 1", 100f, 400f, Paint().apply { textSize = 40f })
        }
        SuppliedCamera.setScene(page)
        // Takes the photo, then continues to the typed address.
        tap(activity.findViewById(R.id.scan_registration_action_photo_view))
        tap(activity.findViewById(R.id.scan_registration_action_continue_view))
        waitFor { screen() == R.id.step_address_registration_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_address_registration_screen, screen())

        // Counted before this step, so that only the request it sends is compared.
        val sentBefore = AppRun.server.requests().count { it == "POST /service-passport-address" }
        activity.findViewById<EditText>(R.id.input_view).setText("г Москва, ул Арбат")
        settle(1500)
        // Suggestion row 0 for "г Москва, ул Арбат", expected to be stored as "г Москва, ул Арбат,
        // д 2".
        tapRow(activity.findViewById(R.id.input_address_result_list_view), 0)
        tap(activity.findViewById(R.id.input_address_continue_view))
        waitFor { screen() == R.id.step_contract_screen }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_contract_screen, screen())
        val service = AppRun.server.currentService()!!
        assertTrue(service, service.contains("{\"label\":\"Address\",\"value\":\"г Москва, ул Арбат, д 2\"}"))
        assertTrue(service, service.contains("\"serviceStateID\":60,"))
        // The page's photo goes with the typed address, in one request.
        assertEquals(sentBefore + 1, AppRun.server.requests().count { it == "POST /service-passport-address" })
        // The page's photo is among the service files.
        assertTrue(AppRun.server.serviceFiles(), AppRun.server.serviceFiles()!!.contains("document_file_address"))
    }

    // ---- the user's actions ----

    /** Taps a card of the main screen and, in its history sheet, the given action; the activation opens. */
    private fun openFromMain(main: Activity, card: Int, action: Int, activityClass: Class<out Activity>) {
        // Empties the queue of started activities, so the next read returns the one this card
        // starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(main.findViewById(card))
        // The sheet is held by the nav host's child fragment manager under
        // HistoryDialogFragment.TAG.
        val sheet = (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!
            .childFragmentManager.findFragmentByTag(HistoryDialogFragment.TAG) as DialogFragment
        // tap asserts that the chosen action is enabled.
        tap(sheet.requireView().findViewById(action))
        settle(1000)
        val next = shadowOf(main).nextStartedActivity
        // The started activity must be the expected class.
        assertEquals(activityClass.name, next?.component?.className)
        // Built from the started intent and set up, it becomes the current controller.
        controller = Robolectric.buildActivity(activityClass, next).setup()
        settle(1500)
    }

    /**
     * After the agreement, a blink in front of the camera sends the selfie and the passport scan
     * comes next. No capture licence here: the user leaves, the operator accepts the passport, and
     * the main screen's card continues the service.
     */
    private fun selfieThenPassportAccepted(main: ActivityController<MainActivity>, card: Int, activityClass: Class<out Activity>) {
        // Next enables only once the agreement has loaded.
        waitFor { activity.findViewById<View>(R.id.agreement_next_view).isEnabled }
        tap(activity.findViewById(R.id.agreement_next_view))
        waitFor { screen() == R.id.step_scan_face_screen }
        assertEquals(R.id.step_scan_face_screen, screen())
        // The user blinks until the selfie is taken (a frame still in analysis drops the next one).
        waitFor(30000) {
            for (open in listOf(true, true, false, true, true)) look(open)
            settle(1000)
            screen() == R.id.step_desc_document_screen
        }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_desc_document_screen, screen())
        // State 40 once the selfie is sent.
        assertTrue(AppRun.server.currentService()!!.contains("\"serviceStateID\":40,"))

        // Leaves the flow, then sets the passport as accepted and continues from the card, as the
        // internet test does.
        activity.finish()
        AppRun.server.setServiceState(50)
        main.pause().resume()
        settle(1500)
        openFromMain(main.get(), card, R.id.history_continue_action_view, activityClass)
    }

    /** Fills in the contact step (the address from the search screen) and accepts the offer. */
    private fun fillContact(phone: String, name: String) {
        // The search query and the text expected from its first suggestion.
        pickAddress("г Москва, ул Тверская", "г Москва, ул Тверская, д 1")
        type(R.id.contact_entrance_edit_view, "2")
        type(R.id.contact_floor_edit_view, "5")
        type(R.id.contact_flat_edit_view, "17")
        type(R.id.contact_email_edit_view, "ivanov@example.org")
        type(R.id.contact_name_edit_view, name)
        // The phone EditText sits inside a nested input view.
        activity.findViewById<View>(R.id.contact_phone_edit_view).findViewById<EditText>(R.id.base_input_phone_edit_view).setText(phone)
        // The offer box must be checked before the accept button can enable.
        activity.findViewById<android.widget.CheckBox>(R.id.contact_offer_view).isChecked = true
        // Lets the form react to the new values.
        settle(500)
    }

    /** Accepts the contact step; the device's location goes with it. The SMS code step follows. */
    private fun confirmContact() {
        // tap fails if accept is still disabled.
        tap(activity.findViewById(R.id.contact_accept_action_view))
        waitFor {
            // A fix is simulated on each pass until the SMS code step appears.
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
            screen() == R.id.step_sms_code_screen
        }
        assertEquals(AppRun.server.requests().toString() + dialogTexts(), R.id.step_sms_code_screen, screen())
    }

    /** The user has allowed location and camera; location is on. */
    private fun grant() {
        // The camera permission is needed for the selfie and the registration page photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Taps the address field, types a query in the search screen and takes the first suggestion. */
    private fun pickAddress(query: String, expected: String) {
        // The address field starts the search screen as a picker.
        pickFrom(activity.findViewById(R.id.contact_address_edit_view)) { search ->
            search.findViewById<EditText>(R.id.input_view).setText(query)
            settle(1500)
            tapRow(search.findViewById(R.id.input_address_result_list_view), 0)
            // Continue sends the chosen address back as the result.
            tap(search.findViewById(R.id.address_continue_view))
        }
        // The chosen suggestion's text must land in the address field.
        assertEquals(expected, activity.findViewById<TextView>(R.id.contact_address_edit_view).text.toString())
    }

    /**
     * Taps a view that starts a picker for a result, acts in the picker, and hands its result back;
     * the step's activity stops while the picker is in front, as on a device.
     */
    private fun pickFrom(view: View, act: (Activity) -> Unit) {
        tap(view)
        // Takes the request off the queue. Its intent identifies both the picker and the answer.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The step is paused and stopped while the picker is in front.
        controller.pause().stop()
        // The picker class comes from the intent's component name, so any picker the view starts
        // can be run.
        val picker = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<out Activity>, request.intent).setup().get()
        settle(1500)
        act(picker)
        // The picker must finish after act.
        assertTrue(picker.isFinishing)
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Resumed after the result, the order Android uses on a device.
        controller.restart().resume()
        settle(1500)
    }

    /** The front camera sees a face (eyes open or shut). */
    private fun look(eyesOpen: Boolean) {
        // face builds the image for the given eye state, and deliverFrame passes it to the
        // camera's consumer.
        SuppliedCamera.setScene(face(eyesOpen))
        SuppliedCamera.deliverFrame()
        settle(500)
        // The face outline is placed when the overlay draws.
        val root = activity.window.decorView
        // Draws the whole window into a bitmap of its own size.
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    private fun requestCode(phone: String): String {
        // Runs main-looper tasks delayed by up to 61 seconds before the code is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        settle(500)
        tap(activity.findViewById(R.id.sms_code_send_view))
        settle(1500)
        // A missing code fails the test here.
        return AppRun.server.lastCode(phone)!!
    }

    private fun enterCode(code: String) {
        activity.findViewById<EditText>(R.id.sms_code_edit_view).setText(code)
        // A long settle, so the code check can move the step on.
        settle(3000)
    }

    private fun type(id: Int, text: String) {
        // No settle here. Callers settle after a group of fields.
        activity.findViewById<EditText>(id).setText(text)
    }

    private fun tap(view: View) {
        assertTrue("tap on a disabled view", view.isEnabled)
        view.performClick()
        // Shorter than the settle after taps in the eSIM test.
        settle(800)
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Lets the list lay out its rows first.
        settle(300)
        // A view holder exists only for a laid-out row. Otherwise the message gives the item
        // count.
        val holder = requireNotNull(list.findViewHolderForAdapterPosition(position)) { "row $position not shown (${list.adapter?.itemCount} items)" }
        tap(holder.itemView)
    }

    // ---- reading the screen ----

    private fun screen(): Int? =
        ((activity as AppCompatActivity).supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment)
            .navController.currentDestination?.id

}
