/*
 * Creates a PaymentActivationViewModel, resolving its three constructor dependencies from a Koin
 * scope by parameter type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.payment.PaymentActivationViewModel

/**
 * This stateless object has the Function2 shape of a Koin definition, so a single instance can
 * serve every creation.
 */
internal object PaymentActivationViewModelFactory :
    Function2<Scope, ParametersHolder, PaymentActivationViewModel> {
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PaymentActivationViewModel = PaymentActivationViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
