/*
 * Proves that every class the app's screens take from Koin can be built in a running app. Each
 * test calls AppRun.startProcess, opens activities under Robolectric and runs check on each one
 * with the classes its screens need. Child picker activities get an intent that carries the
 * parent's scope id and scope name. Every resolution error is recorded rather than thrown, so one
 * run lists all missing or broken bindings. assertNoFailures at the end of a test turns that list
 * into a single failure.
 */
package ru.obmetra.idabonent.di

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.ConfirmAccountViewModel
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.ConfirmResolutionAccountViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.StepRegistrationAcceptFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.MissingDataViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.StepScanBarcodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.CompanyViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.StepCompanyFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.ContactViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.StepPreviewScanBarcodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.StepDescriptionPhotoDocumentFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.EntryAddressViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.ConfirmDataDocumentViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.EmailOrPhoneViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.StepEmailOrPhoneFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.OperatorViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.ConfirmOrderCodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.PromocodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.SelectIdentificationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.seller.ConfirmSignatureSellerViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.StepTariffFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.TariffViewModel
import ru.obmetra.idabonent.presentation.feature.address.activity.SearchAddressActivity
import ru.obmetra.idabonent.presentation.feature.address.fragment.SearchAddressViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.code.AuthSmsCodeViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.AuthPhoneViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.balance.fragment.BalanceViewModel
import ru.obmetra.idabonent.presentation.feature.companies.activity.CompaniesActivity
import ru.obmetra.idabonent.presentation.feature.companies.fragment.CompanyListViewModel
import ru.obmetra.idabonent.presentation.feature.country.activity.CountryActivity
import ru.obmetra.idabonent.presentation.feature.country.fragment.CountryListViewModel
import ru.obmetra.idabonent.presentation.feature.editor.fragment.EditorDataViewModel
import ru.obmetra.idabonent.presentation.feature.history.fragment.HistoryViewModel
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainFragment
import ru.obmetra.idabonent.presentation.feature.main.fragment.MainViewModel
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.MnpSendCodeViewModel
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.MnpConfirmPhoneViewModel
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.MnpTransferDateViewModel
import ru.obmetra.idabonent.presentation.feature.operator.activity.OperatorActivity
import ru.obmetra.idabonent.presentation.feature.operator.fragment.OperatorListViewModel
import ru.obmetra.idabonent.presentation.feature.region.activity.RegionActivity
import ru.obmetra.idabonent.presentation.feature.region.fragment.RegionListViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointActivity
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.PointFinishViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.PointAddingViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.PointVerifiedViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.PointDetailViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.PointListViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.PointScanBarcodeViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.PointScheduleViewModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.PointShipmentViewModel
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.presentation.feature.support.fragment.chat.ChatViewModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.FaqViewModel
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.SelectSupportViewModel
import ru.obmetra.idabonent.presentation.feature.tariff.activity.TariffActivity
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.TariffListViewModel
import ru.obmetra.idabonent.start.AppRun
import kotlin.reflect.KClass

/**
 * The Koin graph as the app uses it: the app's module list started by its initializers, each
 * activity started (its own code resolves its view model and, through the Koin fragment factory,
 * its start fragment), then everything its screens ask for resolved as they ask for it: the
 * activity's scope for scope.get and the app's viewModel(), the activity's view model store for
 * Koin's activityViewModel(). Child activities are linked to their parent's scope as the
 * parent's screens link them.
 */
@OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KoinGraphTest {

    /**
     * Fetched from Robolectric on each access, so it is always the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by attempt and read only by assertNoFailures. JUnit makes a new instance for each
     * test method, so each test starts with an empty list.
     */
    private val failures = mutableListOf<String>()

    /**
     * setup drives the activity through create, start and resume, so the code that runs when it
     * opens, including resolving its own view model and start fragment, has already run when it is
     * returned.
     */
    private fun <A : BaseActivity> open(cls: Class<A>, intent: Intent = Intent(app, cls)): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * The cast to Parcelable? makes the bare null pick the Parcelable overload of putExtra. The
     * activation activities therefore find the "activation" key present, holding null.
     */
    private fun activation(cls: Class<out BaseActivity>) =
        open(cls, Intent(app, cls).putExtra("activation", null as Parcelable?))

    /**
     * The value of the activity's Koin scope qualifier. The intentForResult calls pass it to a
     * child together with the scope id so the child can link to the parent's scope.
     */
    private fun BaseActivity.scopeType() = getScopeName().value

    /**
     * Catches Throwable, so Koin resolution errors and the IllegalStateException from the fragment
     * type check both end up as a "what: exception" line, and the test goes on to the next class.
     */
    private fun attempt(what: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            failures += "$what: $e"
        }
    }

    /**
     * scoped: view models the screens take from the activity's scope; fragments: fragments that
     * the Koin fragment factory builds with arguments; sharedTimer: a screen takes
     * SharedTimerViewModel with activityViewModel().
     */
    private fun BaseActivity.check(
        scoped: List<KClass<*>>,
        fragments: List<KClass<out Fragment>> = emptyList(),
        sharedTimer: Boolean = false,
    ) {
        // The activity's class name prefixes each failure line so a failure can be traced to the
        // activity it came from.
        val name = javaClass.simpleName
        // Resolved by KClass from this activity's scope, the same lookup the screens' scope.get
        // does. The result is thrown away, so only whether it can be built is checked.
        for (cls in scoped) attempt("$name ${cls.simpleName}") { scope.get<Any>(cls) }
        for (cls in fragments) attempt("$name ${cls.simpleName}") {
            // Built through the activity's fragment factory, as the fragment manager would build
            // it, and not by calling the constructor. The stdlib check then fails if the factory
            // returned some other type.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, cls.java.name)
            check(cls.isInstance(fragment))
        }
        // Only activities whose screens use activityViewModel() for SharedTimerViewModel go on to
        // the probe.
        if (!sharedTimer) return
        // activityViewModel() takes the view model store of the fragment's host activity, so a
        // plain fragment is attached first. commitNow attaches it at once, before the lookup. This
        // step runs outside attempt, so an error here ends the test.
        val probe = Fragment()
        supportFragmentManager.beginTransaction().add(probe, "koin-probe").commitNow()
        attempt("$name SharedTimerViewModel by activityViewModel()") {
            probe.getActivityViewModel<SharedTimerViewModel>()
        }
    }

    /**
     * Comparing with "" makes a failed assertion print every collected line in its diff, not just
     * the first one.
     */
    private fun assertNoFailures() = assertEquals("", failures.joinToString("\n"))

    /** Screens of a scanned or ordered document, shared by every activation. */
    private val documentSteps = listOf(
        AgreementViewModel::class, FaceViewModel::class, StepPreviewScanDocViewModel::class,
        ProcessDataDocumentViewModel::class, PreviewScanRegistrationViewModel::class,
        ConfirmPhotoRegistrationViewModel::class, EntryAddressViewModel::class, ContractViewModel::class,
        ComplianceViewModel::class, ConfirmSignatureViewModel::class, PaymentActivationViewModel::class,
        RegistrationAcceptViewModel::class, ConfirmDataDocumentViewModel::class, EditorDataViewModel::class,
    )
    /**
     * Fragments that every activation builds through the Koin fragment factory. Each activity adds
     * its own step fragments to this list.
     */
    private val documentFragments = listOf(
        StepRegistrationAcceptFragment::class, StepPreviewScanDocFragment::class, StepDescriptionPhotoDocumentFragment::class,
    )

    /**
     * Covers the main, support, authorization, balance, sale point and address-search activities.
     */
    @Test
    fun mainSupportBalanceAndSalePointResolve() {
        // Must run before any activity opens, because setup already resolves the activity's view
        // model and start fragment from Koin.
        AppRun.startProcess()
        open(MainActivity::class.java).check(
            listOf(MainViewModel::class, HistoryViewModel::class), listOf(MainFragment::class)
        )
        // Kept in a variable because AuthorizationActivity is opened as its child and needs its
        // scope id and scope name.
        val support = open(SelectSupportActivity::class.java)
        support.check(
            listOf(SelectSupportViewModel::class, ChatViewModel::class, FaqViewModel::class,
                ConfirmAccountViewModel::class, ConfirmResolutionAccountViewModel::class)
        )
        // The authorization intent links this activity to the support activity's scope with the
        // PHONE auth type, as the support screens do.
        open(AuthorizationActivity::class.java, AuthorizationActivity.intentForResult(
            support, support.getScopeId(), support.scopeType(), UserAuthTypeModel.PHONE
        )).check(listOf(AuthPhoneViewModel::class, AuthSmsCodeViewModel::class), sharedTimer = true)
        open(BalanceActivity::class.java).check(listOf(BalanceViewModel::class))
        open(SalePointActivity::class.java).check(
            listOf(PointListViewModel::class, PointAddingViewModel::class, PointVerifiedViewModel::class,
                PointScheduleViewModel::class, PointDetailViewModel::class, PointScanBarcodeViewModel::class,
                PointShipmentViewModel::class, PointFinishViewModel::class),
            sharedTimer = true
        )
        // This intent takes only the application context, so this activity is not linked to any
        // parent scope.
        open(SearchAddressActivity::class.java, SearchAddressActivity.intentForResult(app))
            .check(listOf(SearchAddressViewModel::class))
        // Reports every failure from all the activities in this test at once.
        assertNoFailures()
    }

    @Test
    fun cardActivationsAndTheirPickersResolve() {
        AppRun.startProcess()
        // The SIM activation checks the shared document steps plus the barcode, SMS, order-code,
        // promo-code, tariff, identification, missing-data and GosKey steps, and it uses the
        // shared timer.
        val sim = activation(SimActivity::class.java)
        sim.check(
            documentSteps + listOf(StepPreviewScanBarcodeViewModel::class, StepScanBarcodeViewModel::class,
                ConfirmSmsCodeViewModel::class, ConfirmOrderCodeViewModel::class, PromocodeViewModel::class,
                TariffViewModel::class, SelectIdentificationViewModel::class, MissingDataViewModel::class,
                GosKeySignatureViewModel::class),
            documentFragments + StepTariffFragment::class, sharedTimer = true
        )
        // Each picker below is opened linked to the SIM activity's scope, so its view model
        // resolves as it would when the SIM screens launch it.
        open(TariffActivity::class.java, TariffActivity.intentForResult(sim, sim.getScopeId(), sim.scopeType()))
            .check(listOf(TariffListViewModel::class))
        open(RegionActivity::class.java, RegionActivity.intentForResult(sim, sim.getScopeId(), sim.scopeType(), 0))
            .check(listOf(RegionListViewModel::class))
        // MnpActivity.intentForResult takes only the SIM activity, unlike the other pickers, and
        // the MNP screens also use the shared timer.
        open(MnpActivity::class.java, MnpActivity.intentForResult(sim)).check(
            listOf(MnpSendCodeViewModel::class, MnpConfirmPhoneViewModel::class, MnpTransferDateViewModel::class),
            sharedTimer = true
        )

        // The seller activation adds ConfirmSignatureSellerViewModel to its steps. FaceViewModel
        // is left out of its own scope, and it is checked in the AuthorizationActivity opened
        // below instead.
        val seller = activation(SimSellerActivity::class.java)
        seller.check(
            documentSteps - FaceViewModel::class - GosKeySignatureViewModel::class + listOf(
                StepPreviewScanBarcodeViewModel::class, StepScanBarcodeViewModel::class, ConfirmSmsCodeViewModel::class,
                ConfirmOrderCodeViewModel::class, PromocodeViewModel::class, TariffViewModel::class,
                ConfirmSignatureSellerViewModel::class),
            documentFragments + StepTariffFragment::class, sharedTimer = true
        )
        // With the FACE auth type and a link to the seller's scope, the authorization activity is
        // checked for FaceViewModel as well as the phone and SMS steps.
        open(AuthorizationActivity::class.java, AuthorizationActivity.intentForResult(
            seller, seller.getScopeId(), seller.scopeType(), UserAuthTypeModel.FACE
        )).check(listOf(FaceViewModel::class, AuthPhoneViewModel::class, AuthSmsCodeViewModel::class), sharedTimer = true)

        // The eSIM activation checks an email-or-phone step and an operator step where the SIM
        // activation has barcode steps, and it also builds StepEmailOrPhoneFragment.
        val esim = activation(EsimActivity::class.java)
        esim.check(
            documentSteps + listOf(EmailOrPhoneViewModel::class, OperatorViewModel::class, ConfirmSmsCodeViewModel::class,
                ConfirmOrderCodeViewModel::class, PromocodeViewModel::class, TariffViewModel::class,
                SelectIdentificationViewModel::class, MissingDataViewModel::class, GosKeySignatureViewModel::class),
            documentFragments + StepTariffFragment::class + StepEmailOrPhoneFragment::class,
            sharedTimer = true
        )
        // The country and operator pickers are linked to the eSIM activity's scope.
        open(CountryActivity::class.java, CountryActivity.intentForResult(esim, esim.getScopeId(), esim.scopeType(), 0))
            .check(listOf(CountryListViewModel::class))
        open(OperatorActivity::class.java, OperatorActivity.intentForResult(esim, esim.getScopeId(), esim.scopeType(), 0, 0, 0))
            .check(listOf(OperatorListViewModel::class))
        // Reports all failures from the three activations and their pickers together.
        assertNoFailures()
    }

    /**
     * Covers the key, network and identification activations and the companies picker.
     */
    @Test
    fun serviceActivationsAndTheirPickersResolve() {
        AppRun.startProcess()
        // KeyActivity and NetworkActivity use the same steps, so one loop checks both with the
        // same lists.
        for (cls in listOf(KeyActivity::class.java, NetworkActivity::class.java)) {
            activation(cls).check(
                documentSteps - GosKeySignatureViewModel::class + listOf(ContactViewModel::class,
                    ConfirmSmsCodeViewModel::class, TariffViewModel::class),
                documentFragments + StepTariffFragment::class, sharedTimer = true
            )
        }
        // The identification activation checks company and email-or-phone steps with their
        // fragments, and it is not checked for the shared timer.
        val ident = activation(IdentificationActivity::class.java)
        ident.check(
            documentSteps - GosKeySignatureViewModel::class + listOf(CompanyViewModel::class, EmailOrPhoneViewModel::class),
            documentFragments + StepCompanyFragment::class + StepEmailOrPhoneFragment::class
        )
        // The companies picker is opened linked to the identification activity's scope.
        open(CompaniesActivity::class.java, CompaniesActivity.intentForResult(ident, ident.getScopeId(), ident.scopeType(), 0))
            .check(listOf(CompanyListViewModel::class))
        // Reports the failures from all four activities of this test at once.
        assertNoFailures()
    }
}
