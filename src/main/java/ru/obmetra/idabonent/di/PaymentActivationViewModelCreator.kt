/*
 * Builds a PaymentActivationViewModel for Koin, resolving invoice-creation, invoice-confirmation
 * and step use cases from the calling scope. Parameters in the holder are ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmInvoiceUseCase
import ru.obmetra.idabonent.domain.contract.usecase.CreateInvoiceActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel

object PaymentActivationViewModelCreator : Function2<Scope, ParametersHolder, PaymentActivationViewModel> {

    /**
     * Each call returns a fresh view model. Whether the injected use cases are shared between
     * calls depends on how their own types are bound.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PaymentActivationViewModel = PaymentActivationViewModel(
        createInvoiceActivationUseCase = scope.get<CreateInvoiceActivationUseCase>(),
        confirmInvoiceUseCase = scope.get<ConfirmInvoiceUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
