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
 * Five use cases are fetched in the order written. A missing SendReportUseCase is only detected
 * after the other four have resolved, and then creation fails with an exception.
 */
object EntryAddressViewModelFactory : (Scope, ParametersHolder) -> EntryAddressViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = EntryAddressViewModel(
        confirmDataRegistrationUseCase = scope.get<ConfirmDataRegistrationUseCase>(),
        searchAddressUseCase = scope.get<SearchAddressUseCase>(),
        fakeConfirmUserSignatureInteractor = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>(),
        sendReportUseCase = scope.get<SendReportUseCase>(),
    )
}
