package ru.obmetra.idabonent.screens

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.start.AppRun
import java.util.Locale

/** Balance top-up: commission and country codes load, phone and sum typed, pay opens the payment page. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {

    @Test
    fun payOpensPaymentPage() {
        val activity = AppRun.start(BalanceActivity::class.java).get()
        val requests = AppRun.server.requests()
        assertTrue(requests.toString(), "GET /commission" in requests && "GET /countries" in requests)

        activity.findViewById<View>(R.id.replenish_phone_view)
            .findViewById<EditText>(R.id.base_input_phone_edit_view).setText("9161234567")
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
}
