/*
 * Builds a SelectIdentificationViewModel for Koin from five bindings resolved by type from the
 * calling scope. The holder argument is unused.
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

object SelectIdentificationViewModelCreator : Function2<Scope, ParametersHolder, SelectIdentificationViewModel> {

    /**
     * Parameter names and bound types differ here: getButtonsStateUseCase receives the
     * GetStateSignInUseCase binding, and confirmUserSignatureUseCase receives
     * FakeConfirmUserSignatureInteractor. When tracing which implementation is injected, search by
     * the type in scope.get, not by the parameter name.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): SelectIdentificationViewModel = SelectIdentificationViewModel(
        getButtonsStateUseCase = scope.get<GetStateSignInUseCase>(),
        confirmCodeSberAuthUseCase = scope.get<ConfirmCodeSberAuthUseCase>(),
        confirmUserSignatureUseCase = scope.get<FakeConfirmUserSignatureInteractor>(),
        getActivationUseCase = scope.get<GetActivationUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
