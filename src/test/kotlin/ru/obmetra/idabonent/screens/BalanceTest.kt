package ru.obmetra.idabonent.screens

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.activation.settle
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.start.AppRun
import java.util.Locale

/** Balance top-up: commission and country codes load, phone picked from contacts or typed, sum typed, pay opens the payment page. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {

    @Test
    fun payOpensPaymentPage() {
        val activity = AppRun.start(BalanceActivity::class.java).get()
        val requests = AppRun.server.requests()
        assertTrue(requests.toString(), "GET /commission" in requests && "GET /countries" in requests)

        // The device's contacts, already allowed to the app.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val phone = activity.findViewById<View>(R.id.replenish_phone_view)
        val contacts = phone.findViewById<View>(R.id.base_input_phone_optional_action_view)
        assertTrue("contacts button shows", contacts.isShown)
        tap(contacts)
        settle(300)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts(sheet).toString(), "+7 926 314-15-92" in dialogTexts(sheet))
        tap(sheet.findViewById<View>(R.id.item_contact_name).parent as View)
        assertEquals("(926) 314-15-92", phone.findViewById<EditText>(R.id.base_input_phone_edit_view).text.toString())
        assertEquals("+7", phone.findViewById<TextView>(R.id.base_input_phone_code_view).text.toString())
        activity.findViewById<EditText>(R.id.replenish_sum_view).setText("150")
        AppRun.settle(500)
        // 2.5 % of 150
        val commission = activity.findViewById<TextView>(R.id.replenish_commission_view).text.toString()
        assertTrue(commission, commission.contains("%.2f".format(Locale.getDefault(), 3.75)))

        tap(activity.findViewById(R.id.replenish_action_view))
        assertTrue("GET /balance-replenishment" in AppRun.server.requests())
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(WebActivity::class.java.name, started.component?.className)
        assertEquals(AppRun.server.apiUrl() + "/pay/" + AppRun.server.lastInvoiceId(), started.getStringExtra("url"))
    }

    @Test
    fun emptySumIsRefusedAndSumOverLimitShowsServerError() {
        val activity = AppRun.start(BalanceActivity::class.java).get()
        activity.findViewById<View>(R.id.replenish_phone_view)
            .findViewById<EditText>(R.id.base_input_phone_edit_view).setText("9161234567")
        AppRun.settle(300)
        val pay = activity.findViewById<View>(R.id.replenish_action_view)
        assertFalse("pay with no sum", pay.isEnabled)

        activity.findViewById<EditText>(R.id.replenish_sum_view).setText("20000")
        AppRun.settle(300)
        tap(pay)
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Сумма пополнения от 10 до 15000"))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun countryCodesStayAfterSumIsTyped() {
        val activity = AppRun.start(BalanceActivity::class.java).get()
        activity.findViewById<EditText>(R.id.replenish_sum_view).setText("150")
        AppRun.settle(300)
        tap(activity.findViewById<View>(R.id.replenish_phone_view).findViewById(R.id.base_input_phone_code_group_view))
        val rows = dialogTexts(ShadowDialog.getLatestDialog())
        assertTrue(rows.toString(), rows.any { it.endsWith("Армения") })
    }

    /** The device's contacts provider, holding one phone. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply { addRow(arrayOf("Анна Смирнова", "+7 926 314-15-92")) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
