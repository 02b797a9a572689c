package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel

internal object PaymentActivationViewModelFactory : (Scope, ParametersHolder) -> PaymentActivationViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentActivationViewModel {
        // Each call builds a new view model. Whether the use cases are shared depends on their own
        // definitions in the scope.
        return PaymentActivationViewModel(
            scope.get<CreateInvoiceActivationUseCase>(),
            scope.get<ConfirmInvoiceUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
