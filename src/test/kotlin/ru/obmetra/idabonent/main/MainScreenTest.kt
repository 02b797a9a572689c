package ru.obmetra.idabonent.main

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.flow.first
import retrofit2.Retrofit
import ru.obmetra.idabonent.di.RepositoryModule
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivityArgs
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.history.fragment.HistoryDialogFragment
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.start.AppRun
import java.time.Duration

/** The app's start: the main screen as /variables and /connection-config shape it. */
@OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    /** Taps a view whose listener is debounced (300 ms), then lets the app's requests finish. */
    private fun tap(view: View) {
        assertTrue("${view.resources.getResourceEntryName(view.id)} is not shown", view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        AppRun.settle(1000)
    }

    @Test
    fun mainScreenShowsEnabledCardsAndOpensSheetSupportAndBalance() {
        AppRun.server.setVariable("eSIMActivationsEnabled", false)
        val activity = try {
            AppRun.start(MainActivity::class.java).get()
        } finally {
            AppRun.server.setVariable("eSIMActivationsEnabled", true)
        }
        fun shown(id: Int) = activity.findViewById<View>(id).isShown
        assertFalse("eSIM card shown though /variables disables it", shown(R.id.main_esim_action_view))
        for (id in listOf(R.id.main_sim_action_view, R.id.main_key_action_view, R.id.main_network_action_view,
            R.id.main_ident_action_view, R.id.main_replenish_view, R.id.main_support_view)) {
            assertTrue("${activity.resources.getResourceEntryName(id)} not shown", shown(id))
        }
        // The seller SIM replaces the plain SIM only for agents; the marketplace only for a signed-in representer.
        assertFalse(shown(R.id.main_sim_seller_action_view))
        assertFalse(shown(R.id.main_marketplace_action_view))

        // The SIM card opens the history sheet, which loads the past activations.
        tap(activity.findViewById(R.id.main_sim_action_view))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!
        val sheet = host.childFragmentManager.findFragmentByTag(HistoryDialogFragment.TAG) as DialogFragment?
        assertNotNull("history sheet not opened", sheet)
        assertTrue(sheet!!.dialog!!.isShowing)
        assertTrue(AppRun.server.requests().contains("GET /activations"))

        // "Start activation" hides the sheet and opens the SIM activation.
        tap(sheet.requireView().findViewById(R.id.history_new_action_view))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(SimActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        tap(activity.findViewById(R.id.main_support_view))
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(SelectSupportActivity::class.java.name, support?.component?.className)
        assertFalse(support!!.getBooleanExtra("isFromPush", true))

        tap(activity.findViewById(R.id.main_replenish_view))
        assertEquals(BalanceActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * A SIM registered in this session (as its barcode step sends it) makes the SIM card continue
     * that activation; once the operator declines it, the card of the last activation shows it.
     */
    @Test
    fun activationInProgressAndLastStatus() {
        val controller = AppRun.start(MainActivity::class.java)
        val activity = controller.get()
        val iccid = "8970101000000000012"
        val scan = java.io.File.createTempFile("iccid", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        kotlinx.coroutines.runBlocking {
            GlobalContext.get().get<CardRepository>(RepositoryModule.CARD_QUALIFIER).sendBarcode(iccid, scan, null, null).first()
        }
        controller.pause().resume()
        AppRun.settle()
        tap(activity.findViewById(R.id.main_sim_action_view))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!
        val sheet = host.childFragmentManager.findFragmentByTag(HistoryDialogFragment.TAG) as DialogFragment
        tap(sheet.requireView().findViewById(R.id.history_continue_action_view))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SimActivity::class.java.name, next?.component?.className)
        assertEquals(iccid, SimActivityArgs.fromBundle(next!!.extras!!).activation?.service?.iccId)

        AppRun.server.setActivationState(22)
        controller.pause().resume()
        AppRun.settle()
        val last = activity.findViewById<View>(R.id.main_last_activation_view)
        assertTrue("last activation not shown", last.isShown)
        val texts = AppRun.visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { iccid in it } && "Отклонена" in texts)
    }

    @Test
    fun pinRequiredConfigurationSwitchesToPinnedClient() {
        fun pinner() = ((GlobalContext.get().get<Retrofit>().callFactory()) as OkHttpClient).certificatePinner
        AppRun.startProcess()
        val plain = pinner()
        assertTrue("the plain client pins certificates", plain.pins.isEmpty())
        AppRun.server.setPinRequired(true)
        try {
            AppRun.startProcess()
            AppRun.settle(1000)
        } finally {
            AppRun.server.setPinRequired(false)
        }
        assertNotEquals("isRequiredPin did not load the secure client", 0, pinner().pins.size)
    }
}
