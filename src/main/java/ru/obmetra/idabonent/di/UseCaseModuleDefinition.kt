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
 * Each entry below binds a use-case interface to whatever RepositoryContract resolves to, so
 * RepositoryContract must implement every interface listed here or this lambda will not compile.
 * Removing an interface from RepositoryContract breaks its entry here, and a new use case needs
 * both the interface on RepositoryContract and an entry below. The value is an extension lambda
 * run against a Koin Module, so its definitions are added to whichever module applies it.
 */
@Suppress("FunctionName")
internal val UseCaseModuleDefinition: Module.() -> Unit = {
    single<ScopeSessionUseCase> {
        // The use case is not a separate class. The repository is returned and seen through the
        // ScopeSessionUseCase type, and every entry in this file follows that pattern.
        get<RepositoryContract>()
    }
    single<CreateSessionUseCase> {
        get<RepositoryContract>()
    }
    single<UpdateSessionUseCase> {
        get<RepositoryContract>()
    }
    single<UpdatePushTokenUseCase> {
        get<RepositoryContract>()
    }
    single<GetPaymentBalanceStateUseCase> {
        get<RepositoryContract>()
    }
    single<GetCodeCountryUseCase> {
        get<RepositoryContract>()
    }
    single<GetHistoryUseCase> {
        get<RepositoryContract>()
    }
    single<GetLastActivationStatusUseCase> {
        get<RepositoryContract>()
    }
    single<GetTypeScanBarcodeUseCase> {
        get<RepositoryContract>()
    }
    single<GetStateFeatureUseCase> {
        get<RepositoryContract>()
    }
    single<GetStateActivationUseCase> {
        get<RepositoryContract>()
    }
    single<FilterDepartmentUseCase> {
        get<RepositoryContract>()
    }
    single<FilterNameUseCase> {
        get<RepositoryContract>()
    }
    single<FilterInnUseCase> {
        get<RepositoryContract>()
    }
    single<SearchAddressUseCase> {
        get<RepositoryContract>()
    }
    single<SendReportUseCase> {
        get<RepositoryContract>()
    }
    scope<SimActivity> {
        // StepUseCase is declared separately in each activation scope rather than once at the
        // root. Each activity therefore gets its own scoped binding, and a new activation screen
        // needs its own entry.
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<GetActivationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmBarcodeUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeSberAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmMissingDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmFaceUseCase> { get<RepositoryContract>() }
        // ConfirmCodeUseCase is registered twice in this scope, and only the qualifier tells the
        // two apart. Injection sites here must ask with ORDER_CODE_QUALIFIER or
        // SMS_CODE_QUALIFIER. An unqualified request finds no match, and dropping a qualifier
        // would make the two definitions clash.
        scoped<ConfirmCodeUseCase>(UseCaseModule.ORDER_CODE_QUALIFIER) { get<RepositoryContract>() }
        scoped<ConfirmPhotoRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectTariffUseCase> { get<RepositoryContract>() }
        scoped<UnlinkCardUseCase> { get<RepositoryContract>() }
        scoped<ConfirmInvoiceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserSignatureUseCase> { get<RepositoryContract>() }
        scoped<FakeConfirmUserSignatureInteractor> { get<RepositoryContract>() }
        // This is the second ConfirmCodeUseCase binding, kept distinct from the order-code one by
        // SMS_CODE_QUALIFIER. Both resolve to the same RepositoryContract, so the two qualified
        // names differ only in lookup, not in the object behind them.
        scoped<ConfirmCodeUseCase>(UseCaseModule.SMS_CODE_QUALIFIER) { get<RepositoryContract>() }
        scoped<CreateInvoiceActivationUseCase> { get<RepositoryContract>() }
        scoped<GetComplianceTextUseCase> { get<RepositoryContract>() }
        scoped<GetContractTextUseCase> { get<RepositoryContract>() }
        scoped<GetRequestCodeUseCase> { get<RepositoryContract>() }
        scoped<GetStateAuthUserUseCase> { get<RepositoryContract>() }
        scoped<GetStateSignInUseCase> { get<RepositoryContract>() }
        scoped<GetTariffInfoUseCase> { get<RepositoryContract>() }
        scoped<SendTariffUseCase> { get<RepositoryContract>() }
        scoped<ProcessDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<GetSignatureContentUseCase> { get<RepositoryContract>() }
        scoped<GetAgreementTextUseCase> { get<RepositoryContract>() }
        scoped<ConfirmPromocodeUseCase> { get<RepositoryContract>() }
        scoped<DeletePromocodeUseCase> { get<RepositoryContract>() }
        scoped<GetFinishingTextUseCase> { get<RepositoryContract>() }
        scoped<GetRegionListUseCase> { get<RepositoryContract>() }
        scoped<GetTariffListUseCase> { get<RepositoryContract>() }
        scoped<GetUserRequestCodeUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserPhoneUseCase> { get<RepositoryContract>() }
    }
    scope<SimSellerActivity> {
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<GetStateAuthUserUseCase> { get<RepositoryContract>() }
        scoped<GetActivationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmBarcodeUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeSberAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmMissingDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataRegistrationUseCase> { get<RepositoryContract>() }
        // These qualifiers follow the same rule as in SimActivity. Code shared with SimActivity
        // can request them the same way.
        scoped<ConfirmCodeUseCase>(UseCaseModule.ORDER_CODE_QUALIFIER) { get<RepositoryContract>() }
        scoped<ConfirmPhotoRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectTariffUseCase> { get<RepositoryContract>() }
        scoped<UnlinkCardUseCase> { get<RepositoryContract>() }
        scoped<ConfirmInvoiceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserSignatureUseCase> { get<RepositoryContract>() }
        scoped<FakeConfirmUserSignatureInteractor> { get<RepositoryContract>() }
        scoped<ConfirmSellerSignatureUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeUseCase>(UseCaseModule.SMS_CODE_QUALIFIER) { get<RepositoryContract>() }
        scoped<CreateInvoiceActivationUseCase> { get<RepositoryContract>() }
        scoped<GetComplianceTextUseCase> { get<RepositoryContract>() }
        scoped<GetContractTextUseCase> { get<RepositoryContract>() }
        scoped<GetRequestCodeUseCase> { get<RepositoryContract>() }
        scoped<GetStateSignInUseCase> { get<RepositoryContract>() }
        scoped<GetTariffInfoUseCase> { get<RepositoryContract>() }
        scoped<SendTariffUseCase> { get<RepositoryContract>() }
        scoped<ProcessDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<GetSignatureContentUseCase> { get<RepositoryContract>() }
        scoped<GetAgreementTextUseCase> { get<RepositoryContract>() }
        scoped<ConfirmPromocodeUseCase> { get<RepositoryContract>() }
        scoped<DeletePromocodeUseCase> { get<RepositoryContract>() }
        scoped<GetFinishingTextUseCase> { get<RepositoryContract>() }
        scoped<GetRegionListUseCase> { get<RepositoryContract>() }
        scoped<GetTariffListUseCase> { get<RepositoryContract>() }
        scoped<ConfirmFaceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserPhoneUseCase> { get<RepositoryContract>() }
        scoped<GetUserRequestCodeUseCase> { get<RepositoryContract>() }
    }
    scope<EsimActivity> {
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<ConfirmEmailOrPhoneUseCase> { get<RepositoryContract>() }
        scoped<GetOperatorInfoUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectOperatorUseCase> { get<RepositoryContract>() }
        scoped<GetActivationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeSberAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmMissingDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmFaceUseCase> { get<RepositoryContract>() }
        // As in the SIM scopes, ConfirmCodeUseCase exists here only under the two qualifiers.
        scoped<ConfirmCodeUseCase>(UseCaseModule.ORDER_CODE_QUALIFIER) { get<RepositoryContract>() }
        scoped<ConfirmPhotoRegistrationUseCase> { get<RepositoryContract>() }
        scoped<UnlinkCardUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectTariffUseCase> { get<RepositoryContract>() }
        scoped<ConfirmInvoiceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserSignatureUseCase> { get<RepositoryContract>() }
        scoped<FakeConfirmUserSignatureInteractor> { get<RepositoryContract>() }
        scoped<ConfirmCodeUseCase>(UseCaseModule.SMS_CODE_QUALIFIER) { get<RepositoryContract>() }
        scoped<CreateInvoiceActivationUseCase> { get<RepositoryContract>() }
        scoped<GetComplianceTextUseCase> { get<RepositoryContract>() }
        scoped<GetContractTextUseCase> { get<RepositoryContract>() }
        scoped<GetRequestCodeUseCase> { get<RepositoryContract>() }
        scoped<GetStateAuthUserUseCase> { get<RepositoryContract>() }
        scoped<GetStateSignInUseCase> { get<RepositoryContract>() }
        scoped<GetTariffInfoUseCase> { get<RepositoryContract>() }
        scoped<SendTariffUseCase> { get<RepositoryContract>() }
        scoped<ProcessDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<GetSignatureContentUseCase> { get<RepositoryContract>() }
        scoped<GetAgreementTextUseCase> { get<RepositoryContract>() }
        scoped<ConfirmPromocodeUseCase> { get<RepositoryContract>() }
        scoped<DeletePromocodeUseCase> { get<RepositoryContract>() }
        scoped<GetFinishingTextUseCase> { get<RepositoryContract>() }
        // FilterDepartmentUseCase is also a root single. Inside this scope, Koin finds the scoped
        // definition first, so EsimActivity uses its own scoped binding instead of the single.
        scoped<FilterDepartmentUseCase> { get<RepositoryContract>() }
        scoped<GetRegionListUseCase> { get<RepositoryContract>() }
        scoped<GetTariffListUseCase> { get<RepositoryContract>() }
        scoped<GetCountryListUseCase> { get<RepositoryContract>() }
        scoped<GetOperatorListUseCase> { get<RepositoryContract>() }
    }
    scope<IdentificationActivity> {
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<GetCompaniesListUseCase> { get<RepositoryContract>() }
        scoped<ConfirmEmailOrPhoneUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectCompanyUseCase> { get<RepositoryContract>() }
        scoped<GetAgreementTextUseCase> { get<RepositoryContract>() }
        scoped<ConfirmFaceUseCase> { get<RepositoryContract>() }
        scoped<GetStateSignInUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeSberAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmMissingDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmInvoiceUseCase> { get<RepositoryContract>() }
        scoped<GetStateAuthUserUseCase> { get<RepositoryContract>() }
        scoped<ProcessDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmPhotoRegistrationUseCase> { get<RepositoryContract>() }
        scoped<GetActivationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserSignatureUseCase> { get<RepositoryContract>() }
        scoped<FakeConfirmUserSignatureInteractor> { get<RepositoryContract>() }
        scoped<GetComplianceTextUseCase> { get<RepositoryContract>() }
        scoped<CreateInvoiceActivationUseCase> { get<RepositoryContract>() }
        scoped<GetContractTextUseCase> { get<RepositoryContract>() }
        scoped<GetSignatureContentUseCase> { get<RepositoryContract>() }
        scoped<GetFinishingTextUseCase> { get<RepositoryContract>() }
    }
    scope<SalePointActivity> {
        // This scope registers its own GetUserRequestCodeUseCase. It is separate from the one in
        // SelectSupportActivity, SimActivity and SimSellerActivity, and each is released with its
        // own scope.
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<GetVerificationRequestUseCase> { get<RepositoryContract>() }
        scoped<GetSalePointListUseCase> { get<RepositoryContract>() }
        scoped<CreateSalePointUseCase> { get<RepositoryContract>() }
        scoped<UpdateSalePointDataUseCase> { get<RepositoryContract>() }
        scoped<GetSalePointSimUseCase> { get<RepositoryContract>() }
        scoped<UploadSalePointSimUseCase> { get<RepositoryContract>() }
        scoped<GetUserRequestCodeUseCase> { get<RepositoryContract>() }
    }
    scope<KeyActivity> {
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<ConfirmContactDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmEmailOrPhoneUseCase> { get<RepositoryContract>() }
        scoped<GetOfferTextUseCase> { get<RepositoryContract>() }
        scoped<GetActivationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeSberAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmMissingDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmFaceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmPhotoRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectTariffUseCase> { get<RepositoryContract>() }
        scoped<UnlinkCardUseCase> { get<RepositoryContract>() }
        scoped<ConfirmInvoiceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserSignatureUseCase> { get<RepositoryContract>() }
        scoped<FakeConfirmUserSignatureInteractor> { get<RepositoryContract>() }
        // Here ConfirmCodeUseCase has no qualifier, unlike the SIM and eSIM scopes. Code in
        // KeyActivity must request it unqualified, and a request with ORDER_CODE_QUALIFIER or
        // SMS_CODE_QUALIFIER fails. Shared code that passes a qualifier cannot be reused here
        // unchanged.
        scoped<ConfirmCodeUseCase> { get<RepositoryContract>() }
        scoped<CreateInvoiceActivationUseCase> { get<RepositoryContract>() }
        scoped<GetComplianceTextUseCase> { get<RepositoryContract>() }
        scoped<GetContractTextUseCase> { get<RepositoryContract>() }
        scoped<GetRequestCodeUseCase> { get<RepositoryContract>() }
        scoped<GetStateAuthUserUseCase> { get<RepositoryContract>() }
        scoped<GetStateSignInUseCase> { get<RepositoryContract>() }
        scoped<GetTariffInfoUseCase> { get<RepositoryContract>() }
        scoped<SendTariffUseCase> { get<RepositoryContract>() }
        scoped<ProcessDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<GetSignatureContentUseCase> { get<RepositoryContract>() }
        scoped<GetAgreementTextUseCase> { get<RepositoryContract>() }
        scoped<GetFinishingTextUseCase> { get<RepositoryContract>() }
        scoped<GetRegionListUseCase> { get<RepositoryContract>() }
        scoped<GetTariffListUseCase> { get<RepositoryContract>() }
    }
    scope<NetworkActivity> {
        scoped<StepUseCase> { get<RepositoryContract>() }
        scoped<ConfirmContactDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmEmailOrPhoneUseCase> { get<RepositoryContract>() }
        scoped<GetOfferTextUseCase> { get<RepositoryContract>() }
        scoped<GetActivationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmCodeSberAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmMissingDataUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<ConfirmDataRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmFaceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmPhotoRegistrationUseCase> { get<RepositoryContract>() }
        scoped<ConfirmSelectTariffUseCase> { get<RepositoryContract>() }
        scoped<UnlinkCardUseCase> { get<RepositoryContract>() }
        scoped<ConfirmInvoiceUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserSignatureUseCase> { get<RepositoryContract>() }
        scoped<FakeConfirmUserSignatureInteractor> { get<RepositoryContract>() }
        // ConfirmCodeUseCase is unqualified here as well, with the same rule as in KeyActivity.
        scoped<ConfirmCodeUseCase> { get<RepositoryContract>() }
        scoped<CreateInvoiceActivationUseCase> { get<RepositoryContract>() }
        scoped<GetComplianceTextUseCase> { get<RepositoryContract>() }
        scoped<GetContractTextUseCase> { get<RepositoryContract>() }
        scoped<GetRequestCodeUseCase> { get<RepositoryContract>() }
        scoped<GetStateAuthUserUseCase> { get<RepositoryContract>() }
        scoped<GetStateSignInUseCase> { get<RepositoryContract>() }
        scoped<GetTariffInfoUseCase> { get<RepositoryContract>() }
        scoped<SendTariffUseCase> { get<RepositoryContract>() }
        scoped<ProcessDataDocumentUseCase> { get<RepositoryContract>() }
        scoped<GetSignatureContentUseCase> { get<RepositoryContract>() }
        scoped<GetAgreementTextUseCase> { get<RepositoryContract>() }
        scoped<GetFinishingTextUseCase> { get<RepositoryContract>() }
        scoped<GetRegionListUseCase> { get<RepositoryContract>() }
        scoped<GetTariffListUseCase> { get<RepositoryContract>() }
    }
    scope<MnpActivity> {
        scoped<MnpConfirmPhoneUseCase> { get<RepositoryContract>() }
        scoped<MnpConfirmCodeUseCase> { get<RepositoryContract>() }
        scoped<MnpTransferDateUseCase> { get<RepositoryContract>() }
    }
    scope<BalanceActivity> {
        scoped<GetCommissionUseCase> { get<RepositoryContract>() }
        scoped<GetActualCostUseCase> { get<RepositoryContract>() }
        scoped<GetCalculateCommissionUseCase> { get<RepositoryContract>() }
        scoped<CreateInvoiceBalanceUseCase> { get<RepositoryContract>() }
    }
    scope<SelectSupportActivity> {
        scoped<GetFaqUseCase> { get<RepositoryContract>() }
        scoped<FetchMessagesChatUseCase> { get<RepositoryContract>() }
        scoped<FetchEarlierMessagesChatUseCase> { get<RepositoryContract>() }
        scoped<CreateMessageChatUseCase> { get<RepositoryContract>() }
        scoped<NotifyReadMessageChatUseCase> { get<RepositoryContract>() }
        scoped<GetAccountCheckUseCase> { get<RepositoryContract>() }
        scoped<ConfirmResolutionAccountUseCase> { get<RepositoryContract>() }
        scoped<ConfirmAccountUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserPhoneUseCase> { get<RepositoryContract>() }
        scoped<GetUserStateAuthUseCase> { get<RepositoryContract>() }
        scoped<ConfirmUserLogoutUseCase> { get<RepositoryContract>() }
        scoped<GetUserRequestCodeUseCase> { get<RepositoryContract>() }
    }
}
