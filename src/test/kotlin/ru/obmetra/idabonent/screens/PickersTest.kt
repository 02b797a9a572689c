/*
 * Tests the pickers that the activation steps open for a result: companies, address suggestions,
 * country, region, operator and tariff. Each picker is built straight from its intentForResult
 * intent. That intent carries the id and qualifier text of a Koin scope created under the calling
 * activity's type, the way the steps link a picker to their own scope. The user's choice is a
 * tapped row, or for tariffs the details' choice button. The test then reads the finishing
 * activity's result code and the Parcelable or string extra under EXTRA_RESULT. The row helpers
 * settle first, because rows appear only once the server's response is bound to the list.
 */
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
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.address.activity.SearchAddressActivity
import ru.obmetra.idabonent.presentation.feature.companies.activity.CompaniesActivity
import ru.obmetra.idabonent.presentation.feature.country.activity.CountryActivity
import ru.obmetra.idabonent.presentation.feature.operator.activity.OperatorActivity
import ru.obmetra.idabonent.presentation.feature.region.activity.RegionActivity
import ru.obmetra.idabonent.presentation.feature.tariff.activity.TariffActivity
import ru.obmetra.idabonent.start.AppRun

/** Pickers the activation steps start for a result: a tapped row comes back as the result. */
@RunWith(RobolectricTestRunner::class)
class PickersTest {

    /**
     * Taps by adapter position. Only rows laid out on screen have a view holder, so a row past the
     * visible area fails with the item count in the message.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        // Gives the adapter update and the layout time to reach the RecyclerView before the holder
        // is looked up.
        AppRun.settle(300)
        val holder = list.findViewHolderForAdapterPosition(position)
        requireNotNull(holder) { "row $position not shown (${list.adapter?.itemCount} items)" }
        tap(holder.itemView)
    }

    /** The shown row that reads text. */
    private fun row(list: RecyclerView, text: String): android.view.View {
        AppRun.settle(300)
        // Recursive: a row matches when any TextView inside it, at any depth, has exactly this
        // text; a partial match does not count.
        fun reads(v: android.view.View): Boolean = (v is android.widget.TextView && v.text.toString() == text) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { reads(v.getChildAt(it)) })
        // Only the RecyclerView's current child views are searched, so the row must be laid out.
        // If two rows read the same, the first one wins.
        return requireNotNull((0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(::reads)) { "no row \"$text\"" }
    }

    /**
     * Overload chosen by the argument type: a String finds the row by its text, and an Int by its
     * position.
     */
    private fun tapRow(list: RecyclerView, text: String) = tap(row(list, text))

    @Test
    fun companyPickerReturnsTappedCompany() {
        // The identification step starts the picker linked to its activity's scope.
        AppRun.startProcess()
        // Koin's createScope refuses an id that already exists. startProcess has just restarted
        // Koin, so this fixed id is fresh in every test.
        val caller = GlobalContext.get().createScope("identification-caller", named<IdentificationActivity>())
        val intent = CompaniesActivity.intentForResult(
            RuntimeEnvironment.getApplication(), caller.id, caller.scopeQualifier.toString(), null
        )
        val activity = Robolectric.buildActivity(CompaniesActivity::class.java, intent).setup().get()
        AppRun.settle()
        // The picker loads its rows from GET /companies after setup, so the request must be logged
        // before any row is tapped.
        assertTrue("GET /companies" in AppRun.server.requests())

        // Position 1 is the second company, so the title asserted below depends on the server's
        // list order.
        tapRow(activity.findViewById(R.id.base_list_view), 1)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // getParcelableExtra without a class argument is deprecated from API 33, so the warning is
        // suppressed here and in result.
        @Suppress("DEPRECATION")
        val company = shadowOf(activity).resultIntent.getParcelableExtra<CompanyModel>(CompaniesActivity.EXTRA_RESULT)
        assertEquals("АО «Василёк»", company?.title)
    }

    @Test
    fun addressSearchReturnsTappedSuggestion() {
        val activity = AppRun.start(SearchAddressActivity::class.java, SearchAddressActivity.intentForResult(
            RuntimeEnvironment.getApplication())).get()
        activity.findViewById<EditText>(R.id.input_view).setText("г Москва, ул Тверская")
        // settle sleeps in real time, which does not move Robolectric's looper clock. idleFor
        // advances that clock by a second, so a delayed search on the typed text gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        AppRun.settle()
        assertTrue(AppRun.server.requests().contains("POST /suggestions/api/4_1/rs/suggest/address"))

        // Taps the first suggestion.
        tapRow(activity.findViewById(R.id.input_address_result_list_view), 0)
        // The tapped suggestion replaces the typed text in the field, and continue returns the
        // same text as a string extra.
        assertEquals("г Москва, ул Тверская, д 1", activity.findViewById<EditText>(R.id.input_view).text.toString())
        tap(activity.findViewById(R.id.address_continue_view))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("г Москва, ул Тверская, д 1",
            shadowOf(activity).resultIntent.getStringExtra(SearchAddressActivity.EXTRA_RESULT))
    }

    /** Starts a picker for a result as the eSIM operator and tariff steps do: linked to the step's scope. */
    private fun <A : Activity> pick(cls: Class<A>, intent: (id: String, type: String) -> android.content.Intent): A {
        // getOrCreateScope, unlike createScope, reuses the scope, so the three pickers of one test
        // share a single caller scope.
        val caller = GlobalContext.get().getOrCreateScope("esim-caller", named<EsimActivity>())
        val activity = Robolectric.buildActivity(cls, intent(caller.id, caller.scopeQualifier.toString())).setup().get()
        AppRun.settle()
        return activity
    }

    @Suppress("DEPRECATION")
    private fun <T : android.os.Parcelable> result(activity: Activity, key: String): T? {
        // Checks that the picker finished with RESULT_OK before reading the extra; the extra is
        // null if nothing was put under the key.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getParcelableExtra(key)
    }

    /** The operator step's pickers, each given what the previous one returned: country, its region, an operator there. */
    @Test
    fun countryRegionAndOperatorPickersPassTheChoiceOn() {
        // Resets Koin, so the caller scope that pick creates starts fresh in this test.
        AppRun.startProcess()
        val app = RuntimeEnvironment.getApplication()
        val countries = pick(CountryActivity::class.java) { id, type -> CountryActivity.intentForResult(app, id, type, null) }
        assertTrue("GET /activation-eSIM-countries" in AppRun.server.requests())
        // Tapped by text rather than position, so the test does not depend on the list order.
        tapRow(countries.findViewById(R.id.base_list_view), "Россия")
        val country = result<SelectCountryModel>(countries, CountryActivity.EXTRA_RESULT)!!
        assertEquals("Россия", country.name)
        // hasRegions being true is what makes the region picker the next step.
        assertTrue(country.hasRegions)

        // The region picker gets the chosen country's id. The check below expects one name present
        // and another absent from what it shows.
        val regions = pick(RegionActivity::class.java) { id, type -> RegionActivity.intentForResult(app, id, type, country.id) }
        assertTrue("GET /activation-eSIM-regions" in AppRun.server.requests())
        val shown = AppRun.visibleTexts(regions)
        // The shown texts serve as the failure message, so a failing run prints the whole list.
        assertTrue(shown.toString(), "Санкт-Петербург" in shown && "Алматы" !in shown)
        tapRow(regions.findViewById(R.id.base_list_view), "Санкт-Петербург")
        val region = result<SelectRegionModel>(regions, RegionActivity.EXTRA_RESULT)!!
        assertEquals("Санкт-Петербург", region.title)

        // The operator picker is given both the chosen country id and the chosen region id.
        val operators = pick(OperatorActivity::class.java) { id, type ->
            OperatorActivity.intentForResult(app, id, type, null, country.id, region.id)
        }
        assertTrue("GET /activation-eSIM-operators" in AppRun.server.requests())
        tapRow(operators.findViewById(R.id.base_list_view), "Оператор Первый")
        assertEquals("Оператор Первый", result<SelectOperatorModel>(operators, OperatorActivity.EXTRA_RESULT)?.name)
    }

    /** The tariff step's picker for a region: a tariff's details open, and choosing there returns it. */
    @Test
    fun tariffPickerReturnsTariffChosenOnItsDetails() {
        AppRun.startProcess()
        val app = RuntimeEnvironment.getApplication()
        // The tariff list comes from GET /activation-tariffs.
        val tariffs = pick(TariffActivity::class.java) { id, type -> TariffActivity.intentForResult(app, id, type, 77, null) }
        assertTrue("GET /activation-tariffs" in AppRun.server.requests())
        // Taps the row's more view, not the row itself; this opens the tariff's details inside the
        // same activity.
        tap(row(tariffs.findViewById(R.id.tariff_list_view), "Безлимит").findViewById(R.id.item_tariff_more_view))
        assertEquals("Безлимит", tariffs.findViewById<android.widget.TextView>(R.id.tariff_detail_title_view).text.toString())

        // Choosing on the details screen is what finishes the picker with the tariff as its
        // result.
        tap(tariffs.findViewById(R.id.tariff_detail_choice_action_view))
        assertEquals("Безлимит", result<SelectTariffModel>(tariffs, TariffActivity.EXTRA_RESULT)?.title)
    }
}
