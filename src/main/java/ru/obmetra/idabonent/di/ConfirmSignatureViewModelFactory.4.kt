package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel

internal object ConfirmSignatureViewModelFactory : (Scope, ParametersHolder) -> ConfirmSignatureViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmSignatureViewModel {
        // Every argument here comes from the scope and the parameters holder is never read, so
        // callers cannot supply their own use cases.
        return ConfirmSignatureViewModel(
            scope.get<ConfirmUserSignatureUseCase>(),
            scope.get<GetSignatureContentUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
