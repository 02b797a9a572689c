package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.ConfirmOrderCodeViewModel

object ConfirmOrderCodeViewModelFactory : Function2<Scope, ParametersHolder, ConfirmOrderCodeViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmOrderCodeViewModel {
        // The qualifier picks the ORDER_CODE_QUALIFIER binding of ConfirmCodeUseCase. The same
        // type is also resolved under SMS_CODE_QUALIFIER.
        val ccuc = scope.get<ConfirmCodeUseCase>(qualifier = UseCaseModule.ORDER_CODE_QUALIFIER)
        val suc = scope.get<StepUseCase>()

        return ConfirmOrderCodeViewModel(ccuc, suc)
    }
}
