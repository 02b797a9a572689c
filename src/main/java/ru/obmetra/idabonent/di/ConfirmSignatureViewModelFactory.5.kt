package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel

internal object ConfirmSignatureViewModelFactory : Function2<Scope, ParametersHolder, ConfirmSignatureViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmSignatureViewModel = ConfirmSignatureViewModel(
        confirmUserSignatureUseCase = scope.get<ConfirmUserSignatureUseCase>(),
        getSignatureContentUseCase = scope.get<GetSignatureContentUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )
}
