/*
 * Registers the app's use cases with Koin. A few root singletons come first, then one block per
 * activity; each scoped binding is built at most once per scope instance and is released when that
 * scope closes. The same use-case interfaces recur in most blocks but are often built by different
 * definition objects, so the implementation a screen receives depends on the activity scope it
 * resolves from. Definition objects such as GetComplianceTextFactory are shared between blocks,
 * and a few bindings are inline lambdas that pass a DocumentTypeModel or a qualified dependency.
 * Anything a scope does not declare is looked up in the root scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.module.Module

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmAccountUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeSberAuthUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmContactDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmMissingDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmResolutionAccountUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectCompanyUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectOperatorUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSellerSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserLogoutUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceBalanceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateMessageChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateSalePointUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateSessionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.DeletePromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.FetchEarlierMessagesChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FetchMessagesChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterDepartmentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterInnUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterNameUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAccountCheckUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetActualCostUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCalculateCommissionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCommissionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCompaniesListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCountryListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetFaqUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetHistoryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetLastActivationStatusUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOfferTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRegionListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointSimUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateAuthUserUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateSignInUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffListUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetUserStateAuthUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetVerificationRequestUseCase
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.MnpTransferDateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.NotifyReadMessageChatUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ScopeSessionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendReportUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdatePushTokenUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSalePointDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UpdateSessionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UploadSalePointSimUseCase
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.account.ConfirmAccountInteractor
import ru.obmetra.idabonent.domain.usecase.account.ConfirmResolutionAccountInteractor
import ru.obmetra.idabonent.domain.usecase.account.GetAccountCheckInteractor
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor
import ru.obmetra.idabonent.domain.usecase.activation.GetOfferTextInteractor
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor
import ru.obmetra.idabonent.domain.usecase.common.GetCodeCountryInteractor
import ru.obmetra.idabonent.domain.usecase.common.GetHistoryInteractor
import ru.obmetra.idabonent.domain.usecase.common.GetLastActivationStatusInteractor
import ru.obmetra.idabonent.domain.usecase.common.GetTypeScanBarcodeInteractor
import ru.obmetra.idabonent.domain.usecase.payment.GetPaymentBalanceStateInteractor
import ru.obmetra.idabonent.domain.usecase.session.UpdatePushTokenInteractor
import ru.obmetra.idabonent.domain.usecase.session.UpdateSessionInteractor
import ru.obmetra.idabonent.domain.usecase.support.CreateMessageChatInteractor
import ru.obmetra.idabonent.domain.usecase.support.FetchEarlierMessagesInteractor
import ru.obmetra.idabonent.domain.usecase.support.FetchMessagesChatInteractor
import ru.obmetra.idabonent.domain.usecase.support.NotifyReadMessageChatInteractor
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity

/**
 * Each entry below binds a use-case interface to the interactor built by the definition object
 * beside it (or by the inline lambda where no such object exists), so callers ask for the use
 * case, not the interactor. The value is an extension lambda run against a Koin Module, so its
 * definitions are added to whichever module applies it (UseCaseModule).
 */
@Suppress("FunctionName")
internal val UseCaseModuleDefinition: Module.() -> Unit = {
    single<CreateSessionUseCase>(definition = CreateSessionInteractorDefinition)
    single<UpdateSessionUseCase> { UpdateSessionInteractor(get()) }
    single<UpdatePushTokenUseCase> { UpdatePushTokenInteractor(get()) }
    single<GetPaymentBalanceStateUseCase> { GetPaymentBalanceStateInteractor(get()) }
    single<GetCodeCountryUseCase> { GetCodeCountryInteractor(get()) }
    single<GetHistoryUseCase> { GetHistoryInteractor(get()) }
    single<GetLastActivationStatusUseCase> { GetLastActivationStatusInteractor(get()) }
    single<GetTypeScanBarcodeUseCase> { GetTypeScanBarcodeInteractor(get()) }
    scope<SimActivity> {
        // StepUseCase is declared separately in each activation scope rather than once at the
        // root. Each activity therefore gets its own scoped binding, and a new activation screen
        // needs its own entry. For SimActivity it and the other definitions that UseCaseModule
        // declares in this scope are not repeated here.
        scoped<GetActivationUseCase>(definition = GetActivationInteractorFactory)
        // Only this block uses ConfirmBarcodeInteractorFactory. SimSellerActivity binds the same
        // interface to ConfirmSellerBarcodeInteractorProvider, and the eSIM, identification, key
        // and network blocks bind no ConfirmBarcodeUseCase, so a lookup there falls back to the
        // root scope.
        scoped<ConfirmBarcodeUseCase>(definition = ConfirmBarcodeInteractorFactory)
        // The Provider objects for Sber code and missing data are used by the SimActivity,
        // SimSellerActivity and EsimActivity blocks. The identification, key and network blocks
        // use the matching Definition objects instead, so changing one object does not affect the
        // other group.
        scoped<ConfirmCodeSberAuthUseCase>(definition = ConfirmCodeSberAuthInteractorProvider)
        scoped<ConfirmMissingDataUseCase>(definition = ConfirmMissingDataInteractorProvider)
        // The document step has three variants: the Definition object here and in EsimActivity,
        // the Provider in SimSellerActivity, and the Factory in the identification, key and
        // network blocks. ConfirmDataRegistrationUseCase on the next line follows the same
        // three-way split.
        scoped<ConfirmDataDocumentUseCase>(definition = ConfirmDataDocumentInteractorDefinition)
        scoped<ConfirmDataRegistrationUseCase>(definition = ConfirmDataRegistrationInteractorDefinition)
        // The face step differs in four ways. This block uses the activation Definition,
        // EsimActivity uses the activation Provider, and SimSellerActivity uses the representer
        // Provider. The identification, key and network blocks use
        // ServiceConfirmFaceActivationInteractorDefinition.
        scoped<ConfirmFaceUseCase>(definition = ConfirmFaceActivationInteractorDefinition)
        // ConfirmCodeUseCase is registered twice in this scope, and only the qualifier tells the
        // two apart. Injection sites here must ask with ORDER_CODE_QUALIFIER or
        // SMS_CODE_QUALIFIER. An unqualified request finds no match, and dropping a qualifier
        // would make the two definitions clash. The SMS_CODE_QUALIFIER one is in UseCaseModule.
        scoped<ConfirmCodeUseCase>(UseCaseModule.ORDER_CODE_QUALIFIER, definition = ConfirmOrderCodeInteractorProvider)
        // This block and EsimActivity share CreateInvoiceActivationInteractorFactory.
        // SimSellerActivity uses CreateInvoiceActivationFactory, and the identification, key and
        // network blocks use CreateInvoiceActivationDefinition.
        scoped<CreateInvoiceActivationUseCase>(definition = CreateInvoiceActivationInteractorFactory)
        // GetComplianceTextFactory and GetContractTextFactory are shared by the three SIM/eSIM
        // blocks. The identification block builds both inline with
        // DocumentTypeModel.IDENTIFICATION, and the key and network blocks each use their own
        // objects.
        scoped<GetComplianceTextUseCase>(definition = GetComplianceTextFactory)
        scoped<GetContractTextUseCase>(definition = GetContractTextFactory)
        // The request-code binding pairs with the SMS confirm-code binding of the same scope. The
        // identification block instead requests a code for the contact phone through
        // GetRequestContactSmsCodeInteractorFactory.
        scoped<GetRequestCodeUseCase>(definition = GetRequestSmsCodeInteractorFactory)
        scoped<GetStateAuthUserUseCase>(definition = GetStateAuthUserInteractorFactory)
        scoped<GetStateSignInUseCase>(definition = GetStateSignInInteractorFactory)
        // Tariff info comes from GetTariffInfoInteractorFactory here. EsimActivity uses the
        // eSIM-specific GetEsimTariffInfoInteractorFactory, and the key and network blocks share
        // GetTariffInfoDefinition.
        scoped<GetTariffInfoUseCase>(definition = GetTariffInfoInteractorFactory)
        // Sending a tariff uses the "Sim" variant in every block that binds it except
        // EsimActivity, which uses SendEsimTariffEsimInteractorFactory.
        scoped<SendTariffUseCase>(definition = SendEsimTariffSimInteractorFactory)
        scoped<ProcessDataDocumentUseCase>(definition = ProcessDataDocumentInteractorFactory)
        scoped<GetSignatureContentUseCase>(definition = GetSignatureContentFactory)
        scoped<GetAgreementTextUseCase>(definition = GetAgreementTextFactory)
        // Promocode confirmation and deletion are bound only in this block, SimSellerActivity and
        // EsimActivity. The identification, key and network blocks declare neither.
        scoped<ConfirmPromocodeUseCase>(definition = ConfirmPromocodeInteractorFactory)
        scoped<DeletePromocodeUseCase>(definition = DeletePromocodeInteractorFactory)
        scoped<GetFinishingTextUseCase>(definition = GetFinishingTextInteractorFactory)
        // The region list is absent from the identification block. Every other activation block
        // binds it, through a Definition, Provider or GetRegionListDefinition object.
        scoped<GetRegionListUseCase>(definition = GetRegionListInteractorDefinition)
        // GetTariffListInteractorProvider is shared by the three SIM/eSIM blocks. The key and
        // network blocks use GetTariffListInteractorDefinition.
        scoped<GetTariffListUseCase>(definition = GetTariffListInteractorProvider)
        // GetRepresenterRequestCodeInteractorDefinition is also used by the SalePointActivity and
        // SelectSupportActivity blocks. SimSellerActivity instead uses
        // GetSellerRequestCodeInteractorProvider for the same interface.
        scoped<GetUserRequestCodeUseCase>(definition = GetRepresenterRequestCodeInteractorDefinition)
        // ConfirmRepresenterPhoneInteractorDefinition is shared with SelectSupportActivity.
        // SimSellerActivity binds the interface to the Provider form.
        scoped<ConfirmUserPhoneUseCase>(definition = ConfirmRepresenterPhoneInteractorDefinition)
    }
    scope<SimSellerActivity> {
        // Unlike the SimActivity block, this block declares its StepUseCase itself, with a
        // definition of its own.
        scoped<StepUseCase>(definition = SimSellerStepInteractorDefinition)
        // Auth-state and activation lookups here use the short-named GetStateAuthUserFactory and
        // GetActivationFactory. The other activation blocks use the Interactor Factory or
        // Definition objects.
        scoped<GetStateAuthUserUseCase>(definition = GetStateAuthUserFactory)
        scoped<GetActivationUseCase>(definition = GetActivationFactory)
        // The seller variant of barcode confirmation, and this block's only difference from
        // SimActivity in this step.
        scoped<ConfirmBarcodeUseCase>(definition = ConfirmSellerBarcodeInteractorProvider)
        scoped<ConfirmCodeSberAuthUseCase>(definition = ConfirmCodeSberAuthInteractorProvider)
        scoped<ConfirmMissingDataUseCase>(definition = ConfirmMissingDataInteractorProvider)
        scoped<ConfirmDataDocumentUseCase>(definition = ConfirmDataDocumentInteractorProvider)
        scoped<ConfirmDataRegistrationUseCase>(definition = ConfirmDataRegistrationInteractorProvider)
        // The order-code binding here uses ConfirmOrderCodeInteractorProvider2. SimActivity uses
        // ConfirmOrderCodeInteractorProvider and EsimActivity uses
        // ConfirmOrderCodeInteractorDefinition, each under the same ORDER_CODE_QUALIFIER.
        scoped<ConfirmCodeUseCase>(UseCaseModule.ORDER_CODE_QUALIFIER, definition = ConfirmOrderCodeInteractorProvider2)
        // Photo registration is built by a Provider here, a Factory in EsimActivity and a
        // Definition in the identification, key and network blocks.
        scoped<ConfirmPhotoRegistrationUseCase>(definition = ConfirmPhotoRegistrationInteractorProvider)
        // Tariff selection shares ConfirmSelectTariffInteractorFactory with EsimActivity. The key
        // and network blocks use the Definition form.
        scoped<ConfirmSelectTariffUseCase>(definition = ConfirmSelectTariffInteractorFactory)
        // Card unlinking uses the Provider form only here. EsimActivity, KeyActivity and
        // NetworkActivity share UnlinkCardInteractorDefinition.
        scoped<UnlinkCardUseCase>(definition = UnlinkCardInteractorProvider)
        // ConfirmInvoiceInteractorFactory is shared with EsimActivity. The identification, key and
        // network blocks use ConfirmInvoiceInteractorDefinition.
        scoped<ConfirmInvoiceUseCase>(definition = ConfirmInvoiceInteractorFactory)
        // Every block that binds ConfirmUserSignatureUseCase also binds
        // FakeConfirmUserSignatureInteractor on the next line. The two are distinct binding types,
        // so an injection site gets whichever type it asks for.
        scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorFactory)
        // The binding key is FakeConfirmUserSignatureInteractor itself, so a request for
        // ConfirmUserSignatureUseCase never returns this instance. EsimActivity uses a differently
        // named Disable…Definition object, and the identification, key and network blocks use
        // DisableUserSignatureInteractorFactory.
        scoped<FakeConfirmUserSignatureInteractor>(definition = DisableEsiaUserSignatureInteractorDefinition)
        scoped<ConfirmSellerSignatureUseCase>(definition = ConfirmSellerSignatureFactory)
        // Unlike SimActivity, this block declares the SMS-qualified code binding itself, next to
        // the order-qualified one. EsimActivity does the same.
        scoped<ConfirmCodeUseCase>(UseCaseModule.SMS_CODE_QUALIFIER, definition = ConfirmSmsCodeFactory)
        scoped<CreateInvoiceActivationUseCase>(definition = CreateInvoiceActivationFactory)
        scoped<GetComplianceTextUseCase>(definition = GetComplianceTextFactory)
        scoped<GetContractTextUseCase>(definition = GetContractTextFactory)
        // The request-code counterpart of the SMS confirm-code binding above, in its short
        // "Factory" form.
        scoped<GetRequestCodeUseCase>(definition = GetRequestSmsCodeFactory)
        scoped<GetStateSignInUseCase>(definition = GetStateSignInFactory)
        scoped<GetTariffInfoUseCase>(definition = GetTariffInfoFactory)
        scoped<SendTariffUseCase>(definition = SendEsimTariffSimFactory)
        scoped<ProcessDataDocumentUseCase>(definition = ProcessDataDocumentFactory)
        scoped<GetSignatureContentUseCase>(definition = GetSignatureContentFactory)
        scoped<GetAgreementTextUseCase>(definition = GetAgreementTextFactory)
        scoped<ConfirmPromocodeUseCase>(definition = ConfirmPromocodeFactory)
        scoped<DeletePromocodeUseCase>(definition = DeletePromocodeFactory)
        // Each activation block picks its own finishing-text object: Provider here, Factory in
        // SimActivity, KeyActivity and NetworkActivity, and Definition objects in EsimActivity and
        // IdentificationActivity.
        scoped<GetFinishingTextUseCase>(definition = GetFinishingTextInteractorProvider)
        scoped<GetRegionListUseCase>(definition = GetRegionListInteractorProvider)
        scoped<GetTariffListUseCase>(definition = GetTariffListInteractorProvider)
        // This is the only block that binds the face step to the representer Provider rather than
        // an activation or service variant.
        scoped<ConfirmFaceUseCase>(definition = ConfirmFaceRepresenterInteractorProvider)
        scoped<ConfirmUserPhoneUseCase>(definition = ConfirmRepresenterPhoneInteractorProvider)
        // Request codes here go through the seller-specific provider. The other blocks that bind
        // GetUserRequestCodeUseCase use the representer definition.
        scoped<GetUserRequestCodeUseCase>(definition = GetSellerRequestCodeInteractorProvider)
    }
    scope<EsimActivity> {
        // The eSIM flow has its own step definition, separate from the SIM seller, identification,
        // sale point and service ones.
        scoped<StepUseCase>(definition = EsimStepInteractorProvider)
        // Here ConfirmEmailOrPhoneUseCase is built by CreateActivationInteractorFactory. The
        // identification, key and network blocks each use a ConfirmEmailOrPhone object, so this
        // scope's screen gets different behaviour for the same interface.
        scoped<ConfirmEmailOrPhoneUseCase>(definition = CreateActivationInteractorFactory)
        // Operator info and operator selection are bound only in this block, as are the country
        // and operator lists further down.
        scoped<GetOperatorInfoUseCase>(definition = GetOperatorInfoInteractorDefinition)
        scoped<ConfirmSelectOperatorUseCase>(definition = ConfirmSelectOperatorInteractorDefinition)
        scoped<GetActivationUseCase>(definition = GetActivationInteractorFactory)
        scoped<ConfirmCodeSberAuthUseCase>(definition = ConfirmCodeSberAuthInteractorProvider)
        scoped<ConfirmMissingDataUseCase>(definition = ConfirmMissingDataInteractorProvider)
        scoped<ConfirmDataDocumentUseCase>(definition = ConfirmDataDocumentInteractorDefinition)
        scoped<ConfirmDataRegistrationUseCase>(definition = ConfirmDataRegistrationInteractorDefinition)
        scoped<ConfirmFaceUseCase>(definition = ConfirmFaceActivationInteractorProvider)
        // The order-code binding comes first here. The SMS-qualified one follows later in the same
        // block, so both must keep their qualifiers.
        scoped<ConfirmCodeUseCase>(UseCaseModule.ORDER_CODE_QUALIFIER, definition = ConfirmOrderCodeInteractorDefinition)
        scoped<ConfirmPhotoRegistrationUseCase>(definition = ConfirmPhotoRegistrationInteractorFactory)
        scoped<UnlinkCardUseCase>(definition = UnlinkCardInteractorDefinition)
        scoped<ConfirmSelectTariffUseCase>(definition = ConfirmSelectTariffInteractorFactory)
        scoped<ConfirmInvoiceUseCase>(definition = ConfirmInvoiceInteractorFactory)
        scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorFactory)
        scoped<FakeConfirmUserSignatureInteractor>(definition = DisableEsiaUserSignatureDefinition)
        // The SMS-qualified binding of this block uses ConfirmSmsCodeInteractorFactory.
        // SimSellerActivity uses ConfirmSmsCodeFactory.
        scoped<ConfirmCodeUseCase>(UseCaseModule.SMS_CODE_QUALIFIER, definition = ConfirmSmsCodeInteractorFactory)
        scoped<CreateInvoiceActivationUseCase>(definition = CreateInvoiceActivationInteractorFactory)
        scoped<GetComplianceTextUseCase>(definition = GetComplianceTextFactory)
        scoped<GetContractTextUseCase>(definition = GetContractTextFactory)
        scoped<GetRequestCodeUseCase>(definition = GetRequestSmsCodeInteractorFactory)
        scoped<GetStateAuthUserUseCase>(definition = GetStateAuthUserInteractorFactory)
        scoped<GetStateSignInUseCase>(definition = GetStateSignInInteractorFactory)
        // Both tariff steps use eSIM-specific factories here. This is the main place where this
        // block diverges from SimActivity's tariff bindings.
        scoped<GetTariffInfoUseCase>(definition = GetEsimTariffInfoInteractorFactory)
        scoped<SendTariffUseCase>(definition = SendEsimTariffEsimInteractorFactory)
        // ProcessDataDocumentDefinition is used only in this block. Every other activation block
        // uses a ProcessDataDocument Factory.
        scoped<ProcessDataDocumentUseCase>(definition = ProcessDataDocumentDefinition)
        scoped<GetSignatureContentUseCase>(definition = GetSignatureContentFactory)
        scoped<GetAgreementTextUseCase>(definition = GetAgreementTextFactory)
        scoped<ConfirmPromocodeUseCase>(definition = ConfirmPromocodeInteractorDefinition)
        scoped<DeletePromocodeUseCase>(definition = DeletePromocodeInteractorDefinition)
        scoped<GetFinishingTextUseCase>(definition = GetFinishingTextInteractorDefinition)
        // FilterDepartmentUseCase is bound in this block alone.
        scoped<FilterDepartmentUseCase>(definition = FilterDepartmentInteractorDefinition)
        scoped<GetRegionListUseCase>(definition = GetRegionListInteractorDefinition)
        scoped<GetTariffListUseCase>(definition = GetTariffListInteractorProvider)
        // The country and operator lists exist only in this scope. A screen using them under
        // another activity would fall back to the root scope.
        scoped<GetCountryListUseCase>(definition = GetCountryListInteractorDefinition)
        scoped<GetOperatorListUseCase>(definition = GetOperatorListInteractorDefinition)
    }
    scope<IdentificationActivity> {
        // The identification flow's own step definition.
        scoped<StepUseCase>(definition = IdentStepInteractorDefinition)
        // The company list and company selection appear only in this block.
        scoped<GetCompaniesListUseCase>(definition = GetCompanyListInteractorFactory)
        scoped<ConfirmEmailOrPhoneUseCase>(definition = ConfirmEmailOrPhoneInteractorDefinition)
        scoped<ConfirmSelectCompanyUseCase>(definition = ConfirmSelectCompanyInteractorFactory)
        // Agreement text here comes from GetAgreementTextInteractorDefinition, while the key block
        // uses the Factory and the network block uses GetAgreementTextDefinition.
        scoped<GetAgreementTextUseCase>(definition = GetAgreementTextInteractorDefinition)
        scoped<ConfirmFaceUseCase>(definition = ServiceConfirmFaceActivationInteractorDefinition)
        scoped<GetStateSignInUseCase>(definition = GetStateSignInInteractorDefinition)
        scoped<ConfirmCodeSberAuthUseCase>(definition = ConfirmCodeSberAuthInteractorDefinition)
        scoped<ConfirmMissingDataUseCase>(definition = ConfirmMissingDataInteractorDefinition)
        scoped<ConfirmDataDocumentUseCase>(definition = ConfirmDataDocumentInteractorFactory)
        scoped<ConfirmInvoiceUseCase>(definition = ConfirmInvoiceInteractorDefinition)
        scoped<GetStateAuthUserUseCase>(definition = GetStateAuthUserDefinition)
        scoped<ProcessDataDocumentUseCase>(definition = ProcessDataDocumentInteractorFactory)
        scoped<ConfirmDataRegistrationUseCase>(definition = ConfirmDataRegistrationInteractorFactory)
        scoped<ConfirmPhotoRegistrationUseCase>(definition = ConfirmPhotoRegistrationInteractorDefinition)
        // The activation lookup shares GetActivationInteractorDefinition with the key and network
        // blocks.
        scoped<GetActivationUseCase>(definition = GetActivationInteractorDefinition)
        scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorDefinition)
        scoped<FakeConfirmUserSignatureInteractor>(definition = DisableUserSignatureInteractorFactory)
        // The inline lambda fixes the document type to IDENTIFICATION and resolves the second
        // constructor argument by type from this scope or the root.
        scoped<GetComplianceTextUseCase> { GetComplianceTextInteractor(DocumentTypeModel.IDENTIFICATION, get()) }
        scoped<CreateInvoiceActivationUseCase>(definition = CreateInvoiceActivationDefinition)
        // Same pattern as the compliance text above: IDENTIFICATION is fixed and one dependency is
        // resolved by type.
        scoped<GetContractTextUseCase> { GetContractTextInteractor(DocumentTypeModel.IDENTIFICATION, get()) }
        // The second argument is resolved under RepositoryModule.SERVICE_QUALIFIER, so an
        // unqualified binding of that type would not satisfy it. The third argument is resolved by
        // type alone.
        scoped<GetSignatureContentUseCase> { GetSignatureContentInteractor(DocumentTypeModel.IDENTIFICATION, get(RepositoryModule.SERVICE_QUALIFIER), get()) }
        scoped<GetFinishingTextUseCase>(definition = GetFinishingTextDefinition)
        // The SMS code screen of this scope confirms the contact phone, unqualified as in the
        // service scopes.
        scoped<ConfirmCodeUseCase>(definition = ConfirmContactSmsCodeInteractorFactory)
        // This pairs with the unqualified contact SMS confirm-code binding above, and both work on
        // the contact phone.
        scoped<GetRequestCodeUseCase>(definition = GetRequestContactSmsCodeInteractorFactory)
    }
    scope<SalePointActivity> {
        // The sale point flow's step definition. The other bindings in this block are used by no
        // other scope here.
        scoped<StepUseCase>(definition = SalePointStepInteractorDefinition)
        scoped<GetVerificationRequestUseCase>(definition = GetVerificationRequestInteractorDefinition)
        scoped<GetSalePointListUseCase>(definition = GetSalePointListInteractorDefinition)
        scoped<CreateSalePointUseCase>(definition = CreateSalePointInteractorDefinition)
        scoped<UpdateSalePointDataUseCase>(definition = UpdateSalePointDataInteractorDefinition)
        scoped<GetSalePointSimUseCase>(definition = GetSalePointSimInteractorDefinition)
        scoped<UploadSalePointSimUseCase>(definition = UploadSalePointSimInteractorDefinition)
        // The same representer request-code definition as SimActivity and SelectSupportActivity.
        scoped<GetUserRequestCodeUseCase>(definition = GetRepresenterRequestCodeInteractorDefinition)
    }
    scope<KeyActivity> {
        // The key and network blocks share ServiceStepInteractorDefinition and most of their other
        // definitions. They differ mainly in contact data, email or phone, offer text and the
        // document-text objects.
        scoped<StepUseCase>(definition = ServiceStepInteractorDefinition)
        scoped<ConfirmContactDataUseCase>(definition = ConfirmContactDataInteractorFactory)
        scoped<ConfirmEmailOrPhoneUseCase>(definition = ConfirmEmailOrPhoneInteractorFactory)
        // Offer text is bound only in the key and network blocks. Here it comes from a definition
        // object, while the network block builds it inline with DocumentTypeModel.INTERNET.
        scoped<GetOfferTextUseCase>(definition = GetOfferTextInteractorDefinition)
        scoped<GetActivationUseCase>(definition = GetActivationInteractorDefinition)
        scoped<ConfirmCodeSberAuthUseCase>(definition = ConfirmCodeSberAuthInteractorDefinition)
        scoped<ConfirmMissingDataUseCase>(definition = ConfirmMissingDataInteractorDefinition)
        scoped<ConfirmDataDocumentUseCase>(definition = ConfirmDataDocumentInteractorFactory)
        scoped<ConfirmDataRegistrationUseCase>(definition = ConfirmDataRegistrationInteractorFactory)
        scoped<ConfirmFaceUseCase>(definition = ServiceConfirmFaceActivationInteractorDefinition)
        scoped<ConfirmPhotoRegistrationUseCase>(definition = ConfirmPhotoRegistrationInteractorDefinition)
        scoped<ConfirmSelectTariffUseCase>(definition = ConfirmSelectTariffInteractorDefinition)
        scoped<UnlinkCardUseCase>(definition = UnlinkCardInteractorDefinition)
        scoped<ConfirmInvoiceUseCase>(definition = ConfirmInvoiceInteractorDefinition)
        scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorDefinition)
        scoped<FakeConfirmUserSignatureInteractor>(definition = DisableUserSignatureInteractorFactory)
        // With only one ConfirmCodeUseCase in this block, it is unqualified, so injection sites
        // here ask without ORDER_CODE_QUALIFIER or SMS_CODE_QUALIFIER.
        scoped<ConfirmCodeUseCase>(definition = ConfirmSmsCodeDefinition)
        scoped<CreateInvoiceActivationUseCase>(definition = CreateInvoiceActivationDefinition)
        // Compliance and contract text use the Interactor Factory objects here, while the network
        // block uses the plain Definition objects.
        scoped<GetComplianceTextUseCase>(definition = GetComplianceTextInteractorFactory)
        scoped<GetContractTextUseCase>(definition = GetContractTextInteractorFactory)
        scoped<GetRequestCodeUseCase>(definition = GetRequestSmsCodeDefinition)
        scoped<GetStateAuthUserUseCase>(definition = GetStateAuthUserDefinition)
        scoped<GetStateSignInUseCase>(definition = GetStateSignInDefinition)
        scoped<GetTariffInfoUseCase>(definition = GetTariffInfoDefinition)
        scoped<SendTariffUseCase>(definition = SendEsimTariffSimDefinition)
        scoped<ProcessDataDocumentUseCase>(definition = ProcessDataDocumentInteractorFactory)
        scoped<GetSignatureContentUseCase>(definition = GetSignatureContentInteractorFactory)
        scoped<GetAgreementTextUseCase>(definition = GetAgreementTextInteractorFactory)
        scoped<GetFinishingTextUseCase>(definition = GetFinishingTextInteractorFactory)
        scoped<GetRegionListUseCase>(definition = GetRegionListDefinition)
        scoped<GetTariffListUseCase>(definition = GetTariffListInteractorDefinition)
    }
    scope<NetworkActivity> {
        // The same step definition as KeyActivity, so a change to ServiceStepInteractorDefinition
        // affects both flows.
        scoped<StepUseCase>(definition = ServiceStepInteractorDefinition)
        scoped<ConfirmContactDataUseCase>(definition = ConfirmContactDataDefinition)
        scoped<ConfirmEmailOrPhoneUseCase>(definition = ConfirmEmailOrPhoneDefinition)
        // The inline lambda fixes the document type to INTERNET and resolves one dependency by
        // type.
        scoped<GetOfferTextUseCase> { GetOfferTextInteractor(DocumentTypeModel.INTERNET, get()) }
        scoped<GetActivationUseCase>(definition = GetActivationInteractorDefinition)
        scoped<ConfirmCodeSberAuthUseCase>(definition = ConfirmCodeSberAuthInteractorDefinition)
        scoped<ConfirmMissingDataUseCase>(definition = ConfirmMissingDataInteractorDefinition)
        scoped<ConfirmDataDocumentUseCase>(definition = ConfirmDataDocumentInteractorFactory)
        scoped<ConfirmDataRegistrationUseCase>(definition = ConfirmDataRegistrationInteractorFactory)
        scoped<ConfirmFaceUseCase>(definition = ServiceConfirmFaceActivationInteractorDefinition)
        scoped<ConfirmPhotoRegistrationUseCase>(definition = ConfirmPhotoRegistrationInteractorDefinition)
        scoped<ConfirmSelectTariffUseCase>(definition = ConfirmSelectTariffInteractorDefinition)
        scoped<UnlinkCardUseCase>(definition = UnlinkCardInteractorDefinition)
        scoped<ConfirmInvoiceUseCase>(definition = ConfirmInvoiceInteractorDefinition)
        scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorDefinition)
        scoped<FakeConfirmUserSignatureInteractor>(definition = DisableUserSignatureInteractorFactory)
        // The single unqualified SMS confirm-code binding, shared in definition with KeyActivity.
        scoped<ConfirmCodeUseCase>(definition = ConfirmSmsCodeDefinition)
        scoped<CreateInvoiceActivationUseCase>(definition = CreateInvoiceActivationDefinition)
        scoped<GetComplianceTextUseCase>(definition = GetComplianceTextDefinition)
        scoped<GetContractTextUseCase>(definition = GetContractTextDefinition)
        scoped<GetRequestCodeUseCase>(definition = GetRequestSmsCodeDefinition)
        scoped<GetStateAuthUserUseCase>(definition = GetStateAuthUserDefinition)
        scoped<GetStateSignInUseCase>(definition = GetStateSignInDefinition)
        scoped<GetTariffInfoUseCase>(definition = GetTariffInfoDefinition)
        scoped<SendTariffUseCase>(definition = SendEsimTariffSimDefinition)
        scoped<ProcessDataDocumentUseCase>(definition = ProcessDataDocumentInteractorFactory)
        scoped<GetSignatureContentUseCase>(definition = GetSignatureContentDefinition)
        scoped<GetAgreementTextUseCase>(definition = GetAgreementTextDefinition)
        scoped<GetFinishingTextUseCase>(definition = GetFinishingTextInteractorFactory)
        scoped<GetRegionListUseCase>(definition = GetRegionListDefinition)
        scoped<GetTariffListUseCase>(definition = GetTariffListInteractorDefinition)
    }
    scope<MnpActivity> {
        // The MNP scope binds only these three use cases. Anything else its screens request must
        // come from the root scope.
        scoped<MnpConfirmPhoneUseCase>(definition = MnpConfirmPhoneInteractorDefinition)
        scoped<MnpConfirmCodeUseCase>(definition = MnpConfirmCodeInteractorDefinition)
        scoped<MnpTransferDateUseCase>(definition = MnpTransferDateInteractorDefinition)
    }
    scope<BalanceActivity> {
        // The balance scope holds commission, cost and invoice creation. None of these interfaces
        // is bound in any other block here.
        scoped<GetCommissionUseCase>(definition = GetCommissionInteractorDefinition)
        scoped<GetActualCostUseCase>(definition = GetActualCostInteractorDefinition)
        scoped<GetCalculateCommissionUseCase>(definition = GetCalculateCommissionInteractorDefinition)
        scoped<CreateInvoiceBalanceUseCase>(definition = CreateInvoiceBalanceInteractorDefinition)
    }
    scope<SelectSupportActivity> {
        // FAQ uses a definition object, while the chat and account bindings below are inline
        // lambdas.
        scoped<GetFaqUseCase>(definition = GetFaqInteractorDefinition)
        // Each chat interactor takes one constructor dependency, resolved by type from this scope
        // or the root.
        scoped<FetchMessagesChatUseCase> { FetchMessagesChatInteractor(get()) }
        scoped<FetchEarlierMessagesChatUseCase> { FetchEarlierMessagesInteractor(get()) }
        scoped<CreateMessageChatUseCase> { CreateMessageChatInteractor(get()) }
        scoped<NotifyReadMessageChatUseCase> { NotifyReadMessageChatInteractor(get()) }
        // The account check and confirmation interactors follow the same one-dependency inline
        // pattern as the chat ones.
        scoped<GetAccountCheckUseCase> { GetAccountCheckInteractor(get()) }
        scoped<ConfirmResolutionAccountUseCase> { ConfirmResolutionAccountInteractor(get()) }
        scoped<ConfirmAccountUseCase> { ConfirmAccountInteractor(get()) }
        // These four bindings reuse the representer definitions for phone, auth state, logout and
        // request code, so support screens share that logic with the SIM and sale point flows.
        scoped<ConfirmUserPhoneUseCase>(definition = ConfirmRepresenterPhoneInteractorDefinition)
        scoped<GetUserStateAuthUseCase>(definition = GetRepresenterStateAuthInteractorDefinition)
        // Logout confirmation is bound only in this block.
        scoped<ConfirmUserLogoutUseCase>(definition = ConfirmRepresenterLogoutInteractorDefinition)
        scoped<GetUserRequestCodeUseCase>(definition = GetRepresenterRequestCodeInteractorDefinition)
    }
}
