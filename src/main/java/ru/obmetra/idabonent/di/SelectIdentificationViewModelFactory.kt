/*
 * Builds a SelectIdentificationViewModel from five dependencies, resolved by type out of the Koin
 * scope each time the definition runs. Parameters given at injection are ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeSberAuthUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateSignInUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.SelectIdentificationViewModel

object SelectIdentificationViewModelFactory : (Scope, ParametersHolder) -> SelectIdentificationViewModel {
    /**
     * Parameter names do not match the resolved types here: getButtonsStateUseCase receives
     * GetStateSignInUseCase, and confirmUserSignatureUseCase receives
     * FakeConfirmUserSignatureInteractor. The get type arguments, not the names, decide what is
     * bound.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SelectIdentificationViewModel(
        getButtonsStateUseCase = scope.get<GetStateSignInUseCase>(),
        confirmCodeSberAuthUseCase = scope.get<ConfirmCodeSberAuthUseCase>(),
        confirmUserSignatureUseCase = scope.get<FakeConfirmUserSignatureInteractor>(),
        getActivationUseCase = scope.get<GetActivationUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
