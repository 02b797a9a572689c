package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase

/**
 * Registers the use-case interactors; each factory object below serves as the Koin definition
 * lambda.
 */
@ExperimentalCoroutinesApi
@FlowPreview
object UseCaseModule {
    fun get(): Module = module {
        // Singles are created once for the whole container and resolve from the root, so they
        // cannot depend on the scoped definitions below.
        single(definition = ScopeSessionInteractorFactory)
        single(definition = GetStateFeatureInteractorFactory)
        single(definition = GetStateActivationInteractorFactory)
        single(definition = FilterDepartmentInteractorFactory)
        single(definition = FilterNameInteractorFactory)
        single(definition = FilterInnInteractorFactory)
        single(definition = SearchAddressInteractorFactory)
        single(definition = SendReportInteractorFactory)

        // Each definition here gets one instance per ActivationRequestViewModel scope, so separate
        // scopes never share state.
        scope<ViewModelRegister.ActivationRequestViewModel> {
            scoped(definition = SimStepInteractorFactory)
            scoped(definition = ConfirmPhotoRegistrationInteractorFactory)
            scoped(definition = ConfirmSelectTariffInteractorFactory)
            scoped(definition = UnlinkCardInteractorFactory)
            scoped(definition = ConfirmInvoiceInteractorFactory)
            // Bound to its use case so DisableEsiaUserSignatureInteractor can resolve it
            scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorFactory)
            scoped(definition = DisableEsiaUserSignatureInteractorFactory)
            scoped(definition = ConfirmSmsCodeInteractorFactory)
        }
    }

    /**
     * Qualifier names must match exactly where a definition is declared and where it is looked up.
     */
    val ORDER_CODE_QUALIFIER: StringQualifier = named("ORDER_CODE")
    val SMS_CODE_QUALIFIER: StringQualifier = named("SMS_CODE")
}
