package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendReportUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.EntryAddressViewModel

/**
 * The five lookups run in argument order, and the first one that cannot be resolved aborts
 * construction.
 */
internal object EntryAddressViewModelFactory : Function2<Scope, ParametersHolder, EntryAddressViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): EntryAddressViewModel = EntryAddressViewModel(
        registrationConfirmUseCase = scope.get<ConfirmDataRegistrationUseCase>(),
        searchAddressUseCase = scope.get<SearchAddressUseCase>(),
        confirmUserSignatureUseCase = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>(),
        sendReportUseCase = scope.get<SendReportUseCase>(),
    )
}
