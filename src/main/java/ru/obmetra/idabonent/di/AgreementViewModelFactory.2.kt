package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel

object AgreementViewModelFactory : Function2<Scope, ParametersHolder, AgreementViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AgreementViewModel {
        // The agreement text use case comes before GetActivationUseCase. Keep this order in step
        // with the constructor, since arguments are positional.
        return AgreementViewModel(
            scope.get<GetAgreementTextUseCase>(),
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
