/*
 * Builds an EntryAddressViewModel for Koin by resolving its five dependencies from the given
 * scope. The parameters holder is never read, so values passed at injection time do not reach the
 * view model.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.SearchAddressUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendReportUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.EntryAddressViewModel

internal object EntryAddressViewModelCreator : (Scope, ParametersHolder) -> EntryAddressViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EntryAddressViewModel {
        // The arguments are positional, so their order must match the EntryAddressViewModel
        // constructor. Each get throws if the scope cannot resolve that type.
        return EntryAddressViewModel(
            scope.get<ConfirmDataRegistrationUseCase>(),
            scope.get<SearchAddressUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>(),
            scope.get<SendReportUseCase>()
        )
    }
}
