package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetRequestCodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.smscode.ConfirmSmsCodeViewModel

object ConfirmSmsCodeViewModelFactory : Function2<Scope, ParametersHolder, ConfirmSmsCodeViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmSmsCodeViewModel {
        val grcuc = scope.get<GetRequestCodeUseCase>()
        // SMS_CODE_QUALIFIER selects the SMS variant of ConfirmCodeUseCase. ORDER_CODE_QUALIFIER
        // names the other variant of the same type, so only the qualifier tells them apart.
        val ccuc = scope.get<ConfirmCodeUseCase>(qualifier = UseCaseModule.SMS_CODE_QUALIFIER)
        val suc = scope.get<StepUseCase>()

        return ConfirmSmsCodeViewModel(grcuc, ccuc, suc)
    }
}
