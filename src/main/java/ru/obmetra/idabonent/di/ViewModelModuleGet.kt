/*
 * Registers with Koin how every screen's view model is built. Two view models are plain factories
 * at the root, and all the others are factories inside scopes keyed by an activity class. Each
 * registration pairs a view model type with a definition object typed Definition<T>, which Koin
 * calls with the resolving scope and parameters on every request, so no instance is cached here. A
 * lookup starts in the requesting activity's scope and falls back to the root definitions, never
 * to a sibling scope. The activation activities declare overlapping sets of step view models, and
 * the same type is often built by different definition objects in different scopes.
 */
package ru.obmetra.idabonent.di

import org.koin.core.definition.Definition
import org.koin.core.module.Module
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.ConfirmAccountViewModel
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.ConfirmResolutionAccountViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimViewModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.MissingDataViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.StepScanBarcodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.CompanyViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.ContactViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.StepPreviewScanBarcodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.EntryAddressViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.ConfirmDataDocumentViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.ProcessDataDocumentViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.EmailOrPhoneViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_signature.GosKeySignatureViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.OperatorViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.ConfirmOrderCodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.PromocodeViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.SelectIdentificationViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.seller.ConfirmSignatureSellerViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel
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
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointViewModel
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

/**
 * Implements (Module) -> Unit, which Kotlin treats as interchangeable with a Module.() -> Unit
 * block. The object can therefore be handed to Koin wherever a module declaration block is
 * accepted, or invoked directly on a Module. Each call adds every definition below to the module
 * it receives.
 */
internal object ViewModelModuleGet: (Module) -> Unit {
    /**
     * The two root factories are registered first and the activity scopes after them. Definitions
     * are looked up by type and scope qualifier only when a request arrives, so moving a block
     * earlier or later does not change what a request receives.
     */
    override fun invoke(module: Module) {
        // Declared at the root, outside every activity scope, so a request made from any of the
        // scopes below falls back to this definition. Because it is a factory, each resolution
        // builds a new instance and repeats its lookup. Nothing here keeps a single timer,
        // so any sharing between screens depends on where the caller stores the instance.
        val definition1_2: Definition<SharedTimerViewModel> = SharedTimerViewModelFactory
        module.factory(definition = definition1_2)
        // The document editor opens from the recognized-data step of every activation, and its
        // use cases are root singles, so it is declared at the root as well.
        module.factory(definition = EditorDataViewModelFactory)

        // Each activity gets its own scope holding the view models of its screens
        module.scope<MainActivity> {
            // MainViewModel and HistoryViewModel exist only in this scope. A fragment hosted by
            // another activity cannot resolve them, and neither can code holding only the root
            // scope, because the root is never searched for child-scope definitions.
            val definition3_1: Definition<MainViewModel> = MainViewModelFactory
            factory(definition = definition3_1)
            // Each object is first assigned to a val with an explicit Definition<T> type. An
            // object whose result is not that view model type, or a subtype of it, fails at
            // compile time rather than at the first request.
            val definition3_2: Definition<HistoryViewModel> = HistoryViewModelFactory
            factory(definition = definition3_2)
        }
        // This scope and several below declare many of the same view model types. Each scope keeps
        // its own definition, so the copies do not clash. A constructor change to a shared type
        // must be repeated in every scope that declares it, or resolution fails at runtime in the
        // scopes left behind. Each definition is one of the view model factory objects of this
        // package, so a constructor change is made once in that factory.
        module.scope<SimActivity> {
            // Each dependency is resolved by its type when the factory runs. Koin looks first in
            // the activity's scope, then in the root definitions. A parameter type with no
            // definition in either place only fails the first time this view model is requested.
            val definition4_1: Definition<SimViewModel> = SimViewModelFactory
            factory(definition = definition4_1)
            // RegistrationAcceptViewModel comes from RegistrationAcceptViewModelCreator in the
            // Sim, Esim and SimSeller scopes. The Key, Network and Identification scopes use
            // RegistrationAcceptViewModelFactory instead, so a constructor change to this type has
            // to be carried into both objects.
            val definition4_2: Definition<RegistrationAcceptViewModel> = RegistrationAcceptViewModelCreator
            factory(definition = definition4_2)
            // MissingDataViewModel and SelectIdentificationViewModel are declared only in the Sim
            // and Esim scopes. Here they come from the objects named with Factory, while the Esim
            // scope builds the same two types with the objects named with Creator.
            val definition4_3: Definition<MissingDataViewModel> = MissingDataViewModelFactory
            factory(definition = definition4_3)
            val definition4_4: Definition<SelectIdentificationViewModel> = SelectIdentificationViewModelFactory
            factory(definition = definition4_4)
            // FaceViewModelFactory builds FaceViewModel here, in the Esim scope and under
            // AuthorizationActivity. The Key, Network and Identification scopes use
            // FaceViewModelCreator, so two separate objects must both match the view model's
            // constructor.
            val definition4_5: Definition<FaceViewModel> = FaceViewModelFactory
            factory(definition = definition4_5)
            // The barcode preview and barcode scan steps are declared only here and in the
            // SimSeller scope, each time by the same two objects. The eSIM, key, network and
            // identification activities cannot resolve them.
            val definition4_6: Definition<StepPreviewScanBarcodeViewModel> = StepPreviewScanBarcodeViewModelFactory
            factory(definition = definition4_6)
            val definition4_7: Definition<StepScanBarcodeViewModel> = StepScanBarcodeViewModelFactory
            factory(definition = definition4_7)
            val definition4_8: Definition<ComplianceViewModel> = ComplianceViewModelFactory
            factory(definition = definition4_8)
            val definition4_9: Definition<ContractViewModel> = ContractViewModelFactory
            factory(definition = definition4_9)
            val definition4_10: Definition<StepPreviewScanDocViewModel> = StepPreviewScanDocViewModelFactory
            factory(definition = definition4_10)
            val definition4_11: Definition<PreviewScanRegistrationViewModel> = PreviewScanRegistrationViewModelFactory
            factory(definition = definition4_11)
            val definition4_12: Definition<EntryAddressViewModel> = EntryAddressViewModelFactory
            factory(definition = definition4_12)
            val definition4_13: Definition<ConfirmPhotoRegistrationViewModel> = ConfirmPhotoRegistrationViewModelFactory
            factory(definition = definition4_13)
            // ConfirmDataDocumentViewModel has three definition objects:
            // ConfirmDataDocumentViewModelFactory in the Sim and Esim scopes,
            // ConfirmDataDocumentViewModelCreator in the Key, Network and Identification scopes,
            // and ConfirmDataDocumentViewModelAltFactory in SimSeller. Which one builds the screen
            // depends only on the activity that hosts it.
            val definition4_14: Definition<ConfirmDataDocumentViewModel> = ConfirmDataDocumentViewModelFactory
            factory(definition = definition4_14)
            val definition4_15: Definition<ProcessDataDocumentViewModel> = ProcessDataDocumentViewModelFactory
            factory(definition = definition4_15)
            // ConfirmOrderCodeViewModel is declared only in the Sim, Esim and SimSeller scopes,
            // each time through ConfirmOrderCodeViewModelFactory. The order-code step has no view
            // model under the Key, Network or Identification activities.
            val definition4_16: Definition<ConfirmOrderCodeViewModel> = ConfirmOrderCodeViewModelFactory
            factory(definition = definition4_16)
            // PaymentActivationViewModel, ConfirmSmsCodeViewModel and TariffViewModel come from
            // objects named with Factory here, in Esim and in SimSeller. The Key and Network
            // scopes use the Creator objects for all three. Identification uses the Creator
            // objects for the first two and declares no TariffViewModel.
            val definition4_17: Definition<PaymentActivationViewModel> = PaymentActivationViewModelFactory
            factory(definition = definition4_17)
            val definition4_18: Definition<ConfirmSmsCodeViewModel> = ConfirmSmsCodeViewModelFactory
            factory(definition = definition4_18)
            val definition4_19: Definition<TariffViewModel> = TariffViewModelFactory
            factory(definition = definition4_19)
            val definition4_20: Definition<ConfirmSignatureViewModel> = ConfirmSignatureViewModelFactory
            factory(definition = definition4_20)
            val definition4_21: Definition<GosKeySignatureViewModel> = GosKeySignatureViewModelFactory
            factory(definition = definition4_21)
            val definition4_22: Definition<AgreementViewModel> = AgreementViewModelFactory
            factory(definition = definition4_22)
            // PromocodeViewModel appears only in the Sim, Esim and SimSeller scopes, each time
            // from PromocodeViewModelFactory.
            val definition4_23: Definition<PromocodeViewModel> = PromocodeViewModelFactory
            factory(definition = definition4_23)
        }
        // This scope repeats most of the Sim scope's step view models. It adds EsimViewModel,
        // EmailOrPhoneViewModel and OperatorViewModel and leaves out both barcode steps. A request
        // made here never reaches the Sim scope's definitions, even for types both scopes declare.
        module.scope<EsimActivity> {
            val definition5_1: Definition<EsimViewModel> = EsimViewModelFactory
            factory(definition = definition5_1)
            val definition5_2: Definition<EmailOrPhoneViewModel> = EmailOrPhoneViewModelFactory
            factory(definition = definition5_2)
            // OperatorViewModel is declared only in this scope, so the activation operator step
            // resolves only when EsimActivity hosts it.
            val definition5_3: Definition<OperatorViewModel> = OperatorViewModelFactory
            factory(definition = definition5_3)
            val definition5_4: Definition<RegistrationAcceptViewModel> = RegistrationAcceptViewModelCreator
            factory(definition = definition5_4)
            val definition5_5: Definition<MissingDataViewModel> = MissingDataViewModelCreator
            factory(definition = definition5_5)
            val definition5_6: Definition<SelectIdentificationViewModel> = SelectIdentificationViewModelCreator
            factory(definition = definition5_6)
            val definition5_7: Definition<FaceViewModel> = FaceViewModelFactory
            factory(definition = definition5_7)
            val definition5_8: Definition<ContractViewModel> = ContractViewModelFactory
            factory(definition = definition5_8)
            val definition5_9: Definition<ComplianceViewModel> = ComplianceViewModelFactory
            factory(definition = definition5_9)
            val definition5_10: Definition<StepPreviewScanDocViewModel> = StepPreviewScanDocViewModelFactory
            factory(definition = definition5_10)
            val definition5_11: Definition<PreviewScanRegistrationViewModel> = PreviewScanRegistrationViewModelFactory
            factory(definition = definition5_11)
            val definition5_12: Definition<EntryAddressViewModel> = EntryAddressViewModelFactory
            factory(definition = definition5_12)
            val definition5_13: Definition<ConfirmPhotoRegistrationViewModel> = ConfirmPhotoRegistrationViewModelFactory
            factory(definition = definition5_13)
            val definition5_14: Definition<ConfirmDataDocumentViewModel> = ConfirmDataDocumentViewModelFactory
            factory(definition = definition5_14)
            val definition5_15: Definition<ProcessDataDocumentViewModel> = ProcessDataDocumentViewModelFactory
            factory(definition = definition5_15)
            val definition5_16: Definition<ConfirmOrderCodeViewModel> = ConfirmOrderCodeViewModelFactory
            factory(definition = definition5_16)
            val definition5_17: Definition<PaymentActivationViewModel> = PaymentActivationViewModelFactory
            factory(definition = definition5_17)
            val definition5_18: Definition<ConfirmSmsCodeViewModel> = ConfirmSmsCodeViewModelFactory
            factory(definition = definition5_18)
            val definition5_19: Definition<TariffViewModel> = TariffViewModelFactory
            factory(definition = definition5_19)
            val definition5_20: Definition<ConfirmSignatureViewModel> = ConfirmSignatureViewModelFactory
            factory(definition = definition5_20)
            val definition5_21: Definition<GosKeySignatureViewModel> = GosKeySignatureViewModelFactory
            factory(definition = definition5_21)
            val definition5_22: Definition<AgreementViewModel> = AgreementViewModelFactory
            factory(definition = definition5_22)
            val definition5_23: Definition<PromocodeViewModel> = PromocodeViewModelFactory
            factory(definition = definition5_23)
        }
        // After the first entry, this list matches the NetworkActivity scope object for object and
        // in the same order. Only KeyViewModel here and NetworkViewModel there differ. Nothing
        // shares the list between the two scopes, so a step added to one flow has to be added to
        // the other separately.
        module.scope<KeyActivity> {
            // KeyViewModel's arguments are resolved from this scope first and then from the
            // root.
            val definition6_1: Definition<KeyViewModel> = KeyViewModelCreator
            factory(definition = definition6_1)
            // ContactViewModel is declared in the Key and Network scopes only, both times from
            // ContactViewModelFactory.
            val definition6_2: Definition<ContactViewModel> = ContactViewModelFactory
            factory(definition = definition6_2)
            val definition6_3: Definition<RegistrationAcceptViewModel> = RegistrationAcceptViewModelFactory
            factory(definition = definition6_3)
            val definition6_4: Definition<FaceViewModel> = FaceViewModelCreator
            factory(definition = definition6_4)
            val definition6_5: Definition<ContractViewModel> = ContractViewModelCreator
            factory(definition = definition6_5)
            val definition6_6: Definition<ComplianceViewModel> = ComplianceViewModelCreator
            factory(definition = definition6_6)
            val definition6_7: Definition<StepPreviewScanDocViewModel> = StepPreviewScanDocViewModelFactory
            factory(definition = definition6_7)
            // PreviewScanRegistrationViewModel comes from RegistrationPreviewScanViewModelFactory
            // here and in the Network and Identification scopes. The Sim, Esim and SimSeller
            // scopes use PreviewScanRegistrationViewModelFactory. The val's declared type, not the
            // object's name, decides which request a definition answers.
            val definition6_8: Definition<PreviewScanRegistrationViewModel> = RegistrationPreviewScanViewModelFactory
            factory(definition = definition6_8)
            val definition6_9: Definition<EntryAddressViewModel> = EntryAddressViewModelCreator
            factory(definition = definition6_9)
            val definition6_10: Definition<ConfirmPhotoRegistrationViewModel> = ConfirmPhotoRegistrationViewModelCreator
            factory(definition = definition6_10)
            val definition6_11: Definition<ConfirmDataDocumentViewModel> = ConfirmDataDocumentViewModelCreator
            factory(definition = definition6_11)
            val definition6_12: Definition<ProcessDataDocumentViewModel> = ProcessDataDocumentViewModelCreator
            factory(definition = definition6_12)
            val definition6_13: Definition<PaymentActivationViewModel> = PaymentActivationViewModelCreator
            factory(definition = definition6_13)
            val definition6_14: Definition<ConfirmSmsCodeViewModel> = ConfirmSmsCodeViewModelCreator
            factory(definition = definition6_14)
            val definition6_15: Definition<TariffViewModel> = TariffViewModelCreator
            factory(definition = definition6_15)
            val definition6_16: Definition<ConfirmSignatureViewModel> = ConfirmSignatureViewModelFactory
            factory(definition = definition6_16)
            val definition6_17: Definition<GosKeySignatureViewModel> = GosKeySignatureViewModelFactory
            factory(definition = definition6_17)
            val definition6_18: Definition<AgreementViewModel> = AgreementViewModelFactory
            factory(definition = definition6_18)
        }
        // NetworkViewModel exists only in this scope. A request for it made from KeyActivity's
        // scope finds it neither there nor at the root, so that request fails.
        module.scope<NetworkActivity> {
            val definition7_1: Definition<NetworkViewModel> = NetworkViewModelFactory
            factory(definition = definition7_1)
            val definition7_2: Definition<ContactViewModel> = ContactViewModelFactory
            factory(definition = definition7_2)
            val definition7_3: Definition<RegistrationAcceptViewModel> = RegistrationAcceptViewModelFactory
            factory(definition = definition7_3)
            val definition7_4: Definition<FaceViewModel> = FaceViewModelCreator
            factory(definition = definition7_4)
            val definition7_5: Definition<ContractViewModel> = ContractViewModelCreator
            factory(definition = definition7_5)
            val definition7_6: Definition<ComplianceViewModel> = ComplianceViewModelCreator
            factory(definition = definition7_6)
            val definition7_7: Definition<StepPreviewScanDocViewModel> = StepPreviewScanDocViewModelFactory
            factory(definition = definition7_7)
            val definition7_8: Definition<PreviewScanRegistrationViewModel> = RegistrationPreviewScanViewModelFactory
            factory(definition = definition7_8)
            val definition7_9: Definition<EntryAddressViewModel> = EntryAddressViewModelCreator
            factory(definition = definition7_9)
            val definition7_10: Definition<ConfirmPhotoRegistrationViewModel> = ConfirmPhotoRegistrationViewModelCreator
            factory(definition = definition7_10)
            val definition7_11: Definition<ConfirmDataDocumentViewModel> = ConfirmDataDocumentViewModelCreator
            factory(definition = definition7_11)
            val definition7_12: Definition<ProcessDataDocumentViewModel> = ProcessDataDocumentViewModelCreator
            factory(definition = definition7_12)
            val definition7_13: Definition<PaymentActivationViewModel> = PaymentActivationViewModelCreator
            factory(definition = definition7_13)
            val definition7_14: Definition<ConfirmSmsCodeViewModel> = ConfirmSmsCodeViewModelCreator
            factory(definition = definition7_14)
            val definition7_15: Definition<TariffViewModel> = TariffViewModelCreator
            factory(definition = definition7_15)
            val definition7_16: Definition<ConfirmSignatureViewModel> = ConfirmSignatureViewModelFactory
            factory(definition = definition7_16)
            val definition7_17: Definition<GosKeySignatureViewModel> = GosKeySignatureViewModelFactory
            factory(definition = definition7_17)
            val definition7_18: Definition<AgreementViewModel> = AgreementViewModelFactory
            factory(definition = definition7_18)
        }
        // This scope declares eighteen types: IdentificationViewModel, CompanyViewModel and
        // EmailOrPhoneViewModel, plus fifteen activation steps. It has no TariffViewModel,
        // ConfirmOrderCodeViewModel, PromocodeViewModel, ContactViewModel or barcode steps, so
        // those screens cannot be hosted by IdentificationActivity.
        module.scope<IdentificationActivity> {
            val definition8_1: Definition<IdentificationViewModel> = IdentificationViewModelFactory
            factory(definition = definition8_1)
            // CompanyViewModel is declared only here. The CompanyListViewModel under
            // CompaniesActivity is a different type with its own definition, and neither can stand
            // in for the other.
            val definition8_2: Definition<CompanyViewModel> = CompanyViewModelFactory
            factory(definition = definition8_2)
            // EmailOrPhoneViewModel is declared here and in the Esim scope, both times by
            // EmailOrPhoneViewModelFactory.
            val definition8_3: Definition<EmailOrPhoneViewModel> = EmailOrPhoneViewModelFactory
            factory(definition = definition8_3)
            val definition8_4: Definition<StepPreviewScanDocViewModel> = StepPreviewScanDocViewModelFactory
            factory(definition = definition8_4)
            val definition8_5: Definition<ConfirmDataDocumentViewModel> = ConfirmDataDocumentViewModelCreator
            factory(definition = definition8_5)
            val definition8_6: Definition<AgreementViewModel> = AgreementViewModelFactory
            factory(definition = definition8_6)
            val definition8_7: Definition<FaceViewModel> = FaceViewModelCreator
            factory(definition = definition8_7)
            val definition8_8: Definition<EntryAddressViewModel> = EntryAddressViewModelCreator
            factory(definition = definition8_8)
            val definition8_9: Definition<ConfirmPhotoRegistrationViewModel> = ConfirmPhotoRegistrationViewModelCreator
            factory(definition = definition8_9)
            val definition8_10: Definition<ProcessDataDocumentViewModel> = ProcessDataDocumentViewModelCreator
            factory(definition = definition8_10)
            val definition8_11: Definition<PaymentActivationViewModel> = PaymentActivationViewModelCreator
            factory(definition = definition8_11)
            val definition8_12: Definition<ConfirmSmsCodeViewModel> = ConfirmSmsCodeViewModelCreator
            factory(definition = definition8_12)
            val definition8_13: Definition<ConfirmSignatureViewModel> = ConfirmSignatureViewModelFactory
            factory(definition = definition8_13)
            val definition8_14: Definition<GosKeySignatureViewModel> = GosKeySignatureViewModelFactory
            factory(definition = definition8_14)
            val definition8_15: Definition<RegistrationAcceptViewModel> = RegistrationAcceptViewModelFactory
            factory(definition = definition8_15)
            val definition8_16: Definition<PreviewScanRegistrationViewModel> = RegistrationPreviewScanViewModelFactory
            factory(definition = definition8_16)
            val definition8_17: Definition<ComplianceViewModel> = ComplianceViewModelCreator
            factory(definition = definition8_17)
            val definition8_18: Definition<ContractViewModel> = ContractViewModelCreator
            factory(definition = definition8_18)
        }
        // The only scope with ConfirmSignatureSellerViewModel. It has
        // neither FaceViewModel nor GosKeySignatureViewModel, so those screens cannot get a view
        // model under SimSellerActivity.
        module.scope<SimSellerActivity> {
            val definition9_1: Definition<SimSellerViewModel> = SimSellerViewModelFactory
            factory(definition = definition9_1)
            val definition9_2: Definition<StepPreviewScanBarcodeViewModel> = StepPreviewScanBarcodeViewModelFactory
            factory(definition = definition9_2)
            val definition9_3: Definition<StepScanBarcodeViewModel> = StepScanBarcodeViewModelFactory
            factory(definition = definition9_3)
            val definition9_4: Definition<ComplianceViewModel> = ComplianceViewModelFactory
            factory(definition = definition9_4)
            val definition9_5: Definition<ContractViewModel> = ContractViewModelFactory
            factory(definition = definition9_5)
            val definition9_6: Definition<StepPreviewScanDocViewModel> = StepPreviewScanDocViewModelFactory
            factory(definition = definition9_6)
            val definition9_7: Definition<PreviewScanRegistrationViewModel> = PreviewScanRegistrationViewModelFactory
            factory(definition = definition9_7)
            val definition9_8: Definition<EntryAddressViewModel> = EntryAddressViewModelFactory
            factory(definition = definition9_8)
            val definition9_9: Definition<ConfirmPhotoRegistrationViewModel> = ConfirmPhotoRegistrationViewModelFactory
            factory(definition = definition9_9)
            // Only this scope uses ConfirmDataDocumentViewModelAltFactory. Under
            // SimSellerActivity, a request for ConfirmDataDocumentViewModel never reaches the
            // Factory or Creator objects used by the other activation scopes.
            val definition9_10: Definition<ConfirmDataDocumentViewModel> = ConfirmDataDocumentViewModelAltFactory
            factory(definition = definition9_10)
            val definition9_11: Definition<ProcessDataDocumentViewModel> = ProcessDataDocumentViewModelFactory
            factory(definition = definition9_11)
            val definition9_12: Definition<ConfirmSmsCodeViewModel> = ConfirmSmsCodeViewModelFactory
            factory(definition = definition9_12)
            val definition9_13: Definition<ConfirmOrderCodeViewModel> = ConfirmOrderCodeViewModelFactory
            factory(definition = definition9_13)
            val definition9_14: Definition<PaymentActivationViewModel> = PaymentActivationViewModelFactory
            factory(definition = definition9_14)
            val definition9_15: Definition<TariffViewModel> = TariffViewModelFactory
            factory(definition = definition9_15)
            // ConfirmSignatureSellerViewModel and ConfirmSignatureViewModel, declared just below in
            // the same scope, are separate types, so each keeps its own definition here.
            val definition9_16: Definition<ConfirmSignatureSellerViewModel> = ConfirmSignatureSellerViewModelFactory
            factory(definition = definition9_16)
            val definition9_17: Definition<ConfirmSignatureViewModel> = ConfirmSignatureViewModelFactory
            factory(definition = definition9_17)
            val definition9_18: Definition<AgreementViewModel> = AgreementViewModelFactory
            factory(definition = definition9_18)
            val definition9_19: Definition<PromocodeViewModel> = PromocodeViewModelFactory
            factory(definition = definition9_19)
            // EditorDataViewModel is also registered at the root by the same object. This scope is
            // searched first, so requests made through SimSellerActivity use this scoped
            // definition, and every other scope falls back to the root one.
            val definition9_20: Definition<EditorDataViewModel> = EditorDataViewModelFactory
            factory(definition = definition9_20)
            val definition9_21: Definition<RegistrationAcceptViewModel> = RegistrationAcceptViewModelCreator
            factory(definition = definition9_21)
        }
        // The SalePoint, Mnp, Country, Operator, Region and Tariff scopes take their definitions
        // from objects whose names end in Definition. Only the Definition<T> type of each val
        // matters to Koin, so the different suffix changes nothing in how they are registered or
        // resolved.
        module.scope<SalePointActivity> {
            // None of the nine sale-point view models is declared in another scope or at the root.
            // Every screen of this flow resolves only through SalePointActivity's scope.
            val definition10_1: Definition<SalePointViewModel> = SalePointViewModelDefinition
            factory(definition = definition10_1)
            val definition10_2: Definition<PointListViewModel> = PointListViewModelDefinition
            factory(definition = definition10_2)
            val definition10_3: Definition<PointAddingViewModel> = PointAddingViewModelDefinition
            factory(definition = definition10_3)
            val definition10_4: Definition<PointVerifiedViewModel> = PointVerifiedViewModelDefinition
            factory(definition = definition10_4)
            val definition10_5: Definition<PointScheduleViewModel> = PointScheduleViewModelDefinition
            factory(definition = definition10_5)
            val definition10_6: Definition<PointDetailViewModel> = PointDetailViewModelDefinition
            factory(definition = definition10_6)
            val definition10_7: Definition<PointScanBarcodeViewModel> = PointScanBarcodeViewModelDefinition
            factory(definition = definition10_7)
            val definition10_8: Definition<PointShipmentViewModel> = PointShipmentViewModelDefinition
            factory(definition = definition10_8)
            val definition10_9: Definition<PointFinishViewModel> = PointFinishViewModelDefinition
            factory(definition = definition10_9)
        }
        module.scope<MnpActivity> {
            // The three number-transfer view models resolve only in MnpActivity's scope. Each is a
            // factory, so two requests never return the same object, even inside one scope.
            val definition11_1: Definition<MnpSendCodeViewModel> = MnpSendCodeViewModelDefinition
            factory(definition = definition11_1)
            val definition11_2: Definition<MnpConfirmPhoneViewModel> = MnpConfirmPhoneViewModelDefinition
            factory(definition = definition11_2)
            val definition11_3: Definition<MnpTransferDateViewModel> = MnpTransferDateViewModelDefinition
            factory(definition = definition11_3)
        }
        module.scope<CountryActivity> {
            // CountryListViewModel is this scope's only entry. The country list screen therefore
            // needs CountryActivity's scope to obtain it.
            val definition12_1: Definition<CountryListViewModel> = CountryListViewModelDefinition
            factory(definition = definition12_1)
        }
        // OperatorListViewModel, unlike the activation OperatorViewModel declared in the Esim
        // scope, takes only the operator list use case. The two are separate types and are not
        // interchangeable.
        module.scope<OperatorActivity> {
            val definition13_1: Definition<OperatorListViewModel> = OperatorListViewModelDefinition
            factory(definition = definition13_1)
        }
        module.scope<RegionActivity> {
            // RegionListViewModel is declared only here, so the region list resolves only under
            // RegionActivity.
            val definition14_1: Definition<RegionListViewModel> = RegionListViewModelDefinition
            factory(definition = definition14_1)
        }
        // TariffListViewModel is declared only here. The activation TariffViewModel in the Sim,
        // Esim, Key, Network and SimSeller scopes is a separate type.
        module.scope<TariffActivity> {
            val definition15_1: Definition<TariffListViewModel> = TariffListViewModelDefinition
            factory(definition = definition15_1)
        }
        module.scope<BalanceActivity> {
            // BalanceViewModel is the only entry here. Within this module, the other view models
            // BalanceActivity's scope can reach are the two root factories, SharedTimerViewModel
            // and EditorDataViewModel.
            val definition16_1: Definition<BalanceViewModel> = BalanceViewModelFactory
            factory(definition = definition16_1)
        }
        // FaceViewModel is also declared here, so it can be resolved under authorization as well
        // as in the activation scopes.
        module.scope<AuthorizationActivity> {
            val definition17_1: Definition<FaceViewModel> = FaceViewModelFactory
            factory(definition = definition17_1)
            // SharedTimerViewModel is not declared in this scope. The phone and code screens both
            // receive it from the root factory, which builds a new instance for each request.
            val definition17_2: Definition<AuthPhoneViewModel> = AuthPhoneViewModelFactory
            factory(definition = definition17_2)
            val definition17_3: Definition<AuthSmsCodeViewModel> = AuthSmsCodeViewModelFactory
            factory(definition = definition17_3)
        }
        module.scope<CompaniesActivity> {
            // CompanyListViewModel is declared only in CompaniesActivity's scope, separate from
            // the activation CompanyViewModel under IdentificationActivity.
            val definition18_1: Definition<CompanyListViewModel> = CompanyListViewModelFactory
            factory(definition = definition18_1)
        }
        module.scope<SelectSupportActivity> {
            // The support scope holds five view models, and none of them is declared in any other
            // scope or at the root.
            val definition19_1: Definition<FaqViewModel> = FaqViewModelFactory
            factory(definition = definition19_1)
            val definition19_2: Definition<ChatViewModel> = ChatViewModelFactory
            factory(definition = definition19_2)
            // ConfirmAccountViewModel and ConfirmResolutionAccountViewModel are not declared in
            // any activation scope. These account screens resolve only when SelectSupportActivity
            // hosts them.
            val definition19_3: Definition<ConfirmAccountViewModel> = ConfirmAccountViewModelFactory
            factory(definition = definition19_3)
            val definition19_4: Definition<ConfirmResolutionAccountViewModel> = ConfirmResolutionAccountViewModelFactory
            factory(definition = definition19_4)
            val definition19_5: Definition<SelectSupportViewModel> = SelectSupportViewModelFactory
            factory(definition = definition19_5)
        }
        // The address search view model is declared only here, with its use case resolved from
        // this scope or the root.
        module.scope<SearchAddressActivity> {
            // A request from another activity scope, such as SimActivity's, searches that scope
            // and then the root, never this sibling scope. Address search therefore resolves only
            // inside SearchAddressActivity.
            val definition20_1: Definition<SearchAddressViewModel> = SearchAddressViewModelFactory
            factory(definition = definition20_1)
        }
    }
}
