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
 * Builds an EntryAddressViewModel from five scope lookups. If any of them has no definition,
 * invoke throws and returns nothing.
 */
internal object EntryAddressViewModelFactory : Function2<Scope, ParametersHolder, EntryAddressViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): EntryAddressViewModel {
        // SendReportUseCase is last, after StepUseCase.
        return EntryAddressViewModel(
            scope.get<ConfirmDataRegistrationUseCase>(),
            scope.get<SearchAddressUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>(),
            scope.get<SendReportUseCase>()
        )
    }
}
