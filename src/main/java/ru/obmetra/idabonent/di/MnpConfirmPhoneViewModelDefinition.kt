/*
 * Koin factory for MnpConfirmPhoneViewModel, registered through viewModel in ViewModelModule;
 * invoke pulls MnpConfirmPhoneUseCase from the calling scope at creation time, so that use case
 * must be declared in a loaded module.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmPhoneUseCase
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.MnpConfirmPhoneViewModel

internal object MnpConfirmPhoneViewModelDefinition : Function2<Scope, ParametersHolder, MnpConfirmPhoneViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MnpConfirmPhoneViewModel =
        MnpConfirmPhoneViewModel(
            scope.get<MnpConfirmPhoneUseCase>()
        )
}
