package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel

internal object AgreementViewModelFactory : (Scope, ParametersHolder) -> AgreementViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AgreementViewModel {
        // The text and activation use cases come before StepUseCase, matching the constructor. The
        // explicit type arguments turn any mismatch into a compile error.
        return AgreementViewModel(
            scope.get<GetAgreementTextUseCase>(),
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
