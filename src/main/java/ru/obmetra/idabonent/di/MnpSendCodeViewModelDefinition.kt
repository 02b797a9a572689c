/*
 * Builds MnpSendCodeViewModel for Koin by resolving two use cases from the scope each time an
 * instance is created.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.MnpConfirmPhoneUseCase
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.code.MnpSendCodeViewModel

internal object MnpSendCodeViewModelDefinition : Function2<Scope, ParametersHolder, MnpSendCodeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MnpSendCodeViewModel =
        MnpSendCodeViewModel(
            scope.get<MnpConfirmCodeUseCase>(),
            scope.get<MnpConfirmPhoneUseCase>()
        )
}
