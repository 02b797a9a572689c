package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel

internal object ConfirmSmsCodeViewModelFactory : Function2<Scope, ParametersHolder, ConfirmSmsCodeViewModel> {

   /**
    * Requesting and confirming the code come from separate use cases; both, plus StepUseCase, must
    * resolve or the view model is never built.
    */
   override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmSmsCodeViewModel = ConfirmSmsCodeViewModel(
      getRequestCodeUseCase = scope.get<GetRequestCodeUseCase>(),
      confirmCodeUseCase = scope.get<ConfirmCodeUseCase>(),
      stepUseCase = scope.get<StepUseCase>(),
   )
}
