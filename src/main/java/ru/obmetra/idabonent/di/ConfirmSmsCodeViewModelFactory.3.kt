package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel

internal object ConfirmSmsCodeViewModelFactory : (Scope, ParametersHolder) -> ConfirmSmsCodeViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmSmsCodeViewModel {
        // Each scope.get names its type explicitly, so reordering these lines breaks the match
        // with the constructor's parameter types and fails to compile.
        return ConfirmSmsCodeViewModel(
            scope.get<GetRequestCodeUseCase>(),
            scope.get<ConfirmCodeUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
