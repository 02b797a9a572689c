package ru.obmetra.idabonent.screens

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.common.CompanyModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.address.activity.SearchAddressActivity
import ru.obmetra.idabonent.presentation.feature.companies.activity.CompaniesActivity
import ru.obmetra.idabonent.start.AppRun

/** Pickers the activation steps start for a result: a tapped row comes back as the result. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    private fun tapRow(list: RecyclerView, position: Int) {
        AppRun.settle(300)
        val holder = list.findViewHolderForAdapterPosition(position)
        requireNotNull(holder) { "row $position not shown (${list.adapter?.itemCount} items)" }
        tap(holder.itemView)
    }

    @Test
    fun companyPickerReturnsTappedCompany() {
        // The identification step starts the picker linked to its activity's scope.
        AppRun.startProcess()
        val caller = GlobalContext.get().createScope("identification-caller", named<IdentificationActivity>())
        val intent = CompaniesActivity.intentForResult(
            RuntimeEnvironment.getApplication(), caller.id, caller.scopeQualifier.toString(), null
        )
        val activity = Robolectric.buildActivity(CompaniesActivity::class.java, intent).setup().get()
        AppRun.settle()
        assertTrue("GET /companies" in AppRun.server.requests())

        tapRow(activity.findViewById(R.id.base_list_view), 1)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val company = shadowOf(activity).resultIntent.getParcelableExtra<CompanyModel>(CompaniesActivity.EXTRA_RESULT)
        assertEquals("АО «Василёк»", company?.title)
    }

    @Test
    fun addressSearchReturnsTappedSuggestion() {
        val activity = AppRun.start(SearchAddressActivity::class.java, SearchAddressActivity.intentForResult(
            RuntimeEnvironment.getApplication())).get()
        activity.findViewById<EditText>(R.id.input_view).setText("г Москва, ул Тверская")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        AppRun.settle()
        assertTrue(AppRun.server.requests().contains("POST /suggestions/api/4_1/rs/suggest/address"))

        tapRow(activity.findViewById(R.id.input_address_result_list_view), 0)
        assertEquals("г Москва, ул Тверская, д 1", activity.findViewById<EditText>(R.id.input_view).text.toString())
        tap(activity.findViewById(R.id.address_continue_view))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("г Москва, ул Тверская, д 1",
            shadowOf(activity).resultIntent.getStringExtra(SearchAddressActivity.EXTRA_RESULT))
    }
}
