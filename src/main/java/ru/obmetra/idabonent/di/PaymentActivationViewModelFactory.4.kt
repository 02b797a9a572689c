package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel

internal object PaymentActivationViewModelFactory : Function2<Scope, ParametersHolder, PaymentActivationViewModel> {

    /**
     * Each call resolves its dependencies anew; whether the two invoice use cases are shared
     * instances depends on their declarations being single or factory.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PaymentActivationViewModel = PaymentActivationViewModel(
        createInvoiceActivationUseCase = scope.get<CreateInvoiceActivationUseCase>(),
        confirmInvoiceUseCase = scope.get<ConfirmInvoiceUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
    )

}
