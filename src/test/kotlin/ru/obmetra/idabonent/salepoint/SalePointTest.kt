package ru.obmetra.idabonent.salepoint

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.activation.barcodeScene
import ru.obmetra.idabonent.activation.draw
import ru.obmetra.idabonent.data.ws.api.RepresenterApi
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointActivity
import ru.obmetra.idabonent.screens.tap
import ru.obmetra.idabonent.start.AppRun
import ru.obmetra.idabonent.stub.device.SuppliedCamera

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SalePointTest {

    private val repPhone = "79990007001"
    private val ownerPhone = "9990008555"
    private var requestsBefore = 0
    private lateinit var controller: ActivityController<SalePointActivity>

    /** Starts the app, signs the representative in with the app's own client, opens the sale points. */
    private fun openSalePoints(): SalePointActivity {
        AppRun.startProcess()
        requestsBefore = AppRun.server.requests().size
        val api = GlobalContext.get().get<RepresenterApi>()
        runBlocking {
            api.requestCodePhone(repPhone)
            api.confirmCodePhone(repPhone, AppRun.server.lastCode(repPhone)!!)
        }
        controller = Robolectric.buildActivity(SalePointActivity::class.java).setup()
        AppRun.settle(2000)
        return controller.get()
    }

    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Fills the add form (name, phone, email, title, address from the address search) and taps the button. */
    private fun addPoint(activity: SalePointActivity) {
        tap(activity.findViewById(R.id.point_add_action_view))
        val list = activity.findViewById<RecyclerView>(R.id.point_adding_list_view)
        val fields = editTexts(list)
        listOf("Иванов Иван", ownerPhone, "owner@example.org", "Павильон у рынка").zip(fields).forEach { (text, field) ->
            field.setText(text)
        }
        AppRun.settle(500)
        list.scrollToPosition(4)
        AppRun.settle(500)
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        AppRun.settle(500)
        val search = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_RESULT_ADDRESS", "г. Москва, ул. Рыночная, д. 1"))
        AppRun.settle(500)
        val button = activity.findViewById<View>(R.id.point_adding_action_view)
        assertTrue("the form is complete", button.isEnabled)
        tap(button)
    }

    /** The list, then a point added: a wrong code is refused and keeps it out, the right one adds it. */
    @Test
    fun listLoadsAndAddedPointShows() {
        val activity = openSalePoints()
        assertTrue(AppRun.server.requests().drop(requestsBefore).contains("GET /sales-representative-sales-points"))
        assertTrue(AppRun.visibleTexts(activity).contains("Киоск у метро"))

        addPoint(activity)
        val code = AppRun.server.lastCode(ownerPhone)!!
        val codeView = activity.findViewById<EditText>(R.id.sms_code_edit_view)
        codeView.setText(code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        AppRun.settle(2000)
        assertTrue("the refusal shows", ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse(AppRun.visibleTexts(activity).contains("Павильон у рынка"))
        ShadowDialog.getLatestDialog().dismiss()

        activity.findViewById<EditText>(R.id.sms_code_edit_view).setText(code)
        AppRun.settle(3000)
        assertTrue(AppRun.visibleTexts(activity).contains("Павильон у рынка"))
    }

    /** A Code 128 of iccid in the middle of the frame the lens sees. */
    private fun scan(activity: Activity, iccid: String) {
        draw(activity)
        SuppliedCamera.setScene(barcodeScene(iccid))
        repeat(4) {
            SuppliedCamera.deliverFrame()
            AppRun.settle(1000)
            draw(activity)
        }
        AppRun.settle(2000)
    }

    /** A point's SIM: scanned on the scan screen, checked by the server, then shipped to the point. */
    @Test
    fun scannedSimIsShipped() {
        val iccid = "8970101000000000018"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openSalePoints()
        activity.findViewById<RecyclerView>(R.id.point_list_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRun.settle()
        tap(activity.findViewById(R.id.point_detail_action_view))
        scan(activity, iccid)
        assertTrue(AppRun.server.requests().drop(requestsBefore).contains("GET /sales-representative-sales-point-SIM"))
        tap(activity.findViewById(R.id.point_scan_action_view))
        assertTrue("the shipment lists the SIM", AppRun.visibleTexts(activity).contains(iccid))
        tap(activity.findViewById(R.id.point_shipment_action_ship_view))
        AppRun.settle(1000)
        val store = AppRun.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(AppRun.server)
        val batches = store.javaClass.getDeclaredField("simBatches").apply { isAccessible = true }.get(store) as Map<*, *>
        assertEquals("the server holds the SIM at the point", 301, batches[iccid])
    }

    /** A window that takes focus pauses the scan screen without stopping it; back in front, a SIM is read again. */
    @Test
    fun scanWorksAfterPause() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openSalePoints()
        activity.findViewById<RecyclerView>(R.id.point_list_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppRun.settle()
        tap(activity.findViewById(R.id.point_detail_action_view))
        AppRun.settle()
        controller.pause().resume()
        AppRun.settle()
        scan(activity, "8970101000000000018")
        assertTrue(AppRun.server.requests().drop(requestsBefore).contains("GET /sales-representative-sales-point-SIM"))
    }
}
