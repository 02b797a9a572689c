package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel

internal object PaymentActivationViewModelFactory :
    Function2<Scope, ParametersHolder, PaymentActivationViewModel> {
    /**
     * Three unqualified lookups by inferred type, in constructor order; caller parameters are
     * ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = PaymentActivationViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
