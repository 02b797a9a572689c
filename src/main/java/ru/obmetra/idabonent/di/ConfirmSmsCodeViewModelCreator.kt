/*
 * Builds a ConfirmSmsCodeViewModel for Koin from three use cases resolved by type. The holder is
 * unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel

object ConfirmSmsCodeViewModelCreator : Function2<Scope, ParametersHolder, ConfirmSmsCodeViewModel> {

    /**
     * The ConfirmCodeUseCase binding is passed as confirmSmsCodeUseCase, so whichever
     * implementation is bound to that type is the one the SMS code view model receives.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmSmsCodeViewModel = ConfirmSmsCodeViewModel(
        getRequestCodeUseCase = scope.get<GetRequestCodeUseCase>(),
        confirmSmsCodeUseCase = scope.get<ConfirmCodeUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
