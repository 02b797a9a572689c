/*
 * Gathers the use-case bindings into one Koin module: app-wide singles, and a SimActivity scope
 * whose instances live and end with that scope. Each binding maps a domain use-case interface to a
 * factory object, so callers ask for the interface. The qualifiers at the bottom separate bindings
 * that share a type.
 */
package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.FilterDepartmentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterInnUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterNameUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ScopeSessionUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendReportUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity

/**
 * These opt-in markers carry over to callers, so code that references UseCaseModule must opt in to
 * both as well.
 */
@ExperimentalCoroutinesApi
@FlowPreview
object UseCaseModule {
    fun get(): Module = module {
        // Singles are created lazily on first request and then reused by every later lookup in
        // this Koin container.
        single<ScopeSessionUseCase>(definition = ScopeSessionInteractorFactory)
        single<GetStateFeatureUseCase>(definition = GetStateFeatureInteractorFactory)
        // Its factory pulls two qualified CardRepository bindings, so both must be bound when this
        // single is first requested.
        single<GetStateActivationUseCase>(definition = GetStateActivationInteractorFactory)
        single<FilterDepartmentUseCase>(definition = FilterDepartmentInteractorFactory)
        single<FilterNameUseCase>(definition = FilterNameInteractorFactory)
        single<FilterInnUseCase>(definition = FilterInnInteractorFactory)
        single<SearchAddressUseCase>(definition = SearchAddressInteractorFactory)
        // This needs androidContext to be registered at Koin start, because its factory reads the
        // Android Context.
        single<SendReportUseCase>(definition = SendReportInteractorFactory)

        // Each definition here gets one instance per SimActivity scope, so separate scopes never
        // share state.
        scope<SimActivity> {
            scoped<StepUseCase>(definition = SimStepInteractorFactory)
            scoped<ConfirmPhotoRegistrationUseCase>(definition = ConfirmPhotoRegistrationInteractorFactory)
            scoped<ConfirmSelectTariffUseCase>(definition = ConfirmSelectTariffInteractorFactory)
            scoped<UnlinkCardUseCase>(definition = UnlinkCardInteractorFactory)
            scoped<ConfirmInvoiceUseCase>(definition = ConfirmInvoiceInteractorFactory)
            // Bound to its use case so DisableEsiaUserSignatureInteractor can resolve it
            scoped<ConfirmUserSignatureUseCase>(definition = ConfirmUserSignatureInteractorFactory)
            // It is registered by its own type rather than by a use-case interface, so only a
            // lookup for FakeConfirmUserSignatureInteractor finds it.
            scoped<FakeConfirmUserSignatureInteractor>(definition = DisableEsiaUserSignatureInteractorFactory)
            // Lookups must pass SMS_CODE_QUALIFIER or an equal named("SMS_CODE"), and an
            // unqualified ConfirmCodeUseCase lookup does not match this binding.
            scoped<ConfirmCodeUseCase>(SMS_CODE_QUALIFIER, definition = ConfirmSmsCodeInteractorFactory)
        }

        // The use cases of the other scopes (and the remaining root singles)
        UseCaseModuleDefinition()
    }

    /**
     * These are set when UseCaseModule is first accessed, before get() can run, so the lambda
     * above already sees SMS_CODE_QUALIFIER despite its later declaration.
     */
    val ORDER_CODE_QUALIFIER: StringQualifier = named("ORDER_CODE")
    val SMS_CODE_QUALIFIER: StringQualifier = named("SMS_CODE")
}
