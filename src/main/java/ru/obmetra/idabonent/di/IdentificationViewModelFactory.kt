/*
 * Creates an IdentificationViewModel from three dependencies resolved in the Koin scope: the step
 * use case, the activation use case and the step socket. As a stateless object implementing
 * Function2, it can serve directly as a Koin definition.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationViewModel

internal object IdentificationViewModelFactory : Function2<Scope, ParametersHolder, IdentificationViewModel> {

   /**
    * Each call asks the scope again, so whether view models share these instances depends on how
    * those types are declared. The parameter holder is ignored.
    */
   override fun invoke(scope: Scope, holder: ParametersHolder): IdentificationViewModel = IdentificationViewModel(
      stepUseCase = scope.get<StepUseCase>(),
      activationUseCase = scope.get<GetActivationUseCase>(),
      stepSocket = scope.get<IStepSocket>(),
   )
}
