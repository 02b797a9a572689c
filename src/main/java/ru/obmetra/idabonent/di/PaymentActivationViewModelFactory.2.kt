package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel

/**
 * Resolves invoice creation, invoice confirmation and StepUseCase in argument order. A failing
 * lookup stops the remaining ones and construction.
 */
object PaymentActivationViewModelFactory : Function2<Scope, ParametersHolder, PaymentActivationViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentActivationViewModel {
        return PaymentActivationViewModel(
            scope.get<CreateInvoiceActivationUseCase>(),
            scope.get<ConfirmInvoiceUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
