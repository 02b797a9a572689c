/*
 * Builds a SimSellerViewModel for Koin by resolving its three constructor arguments from the
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerViewModel

internal object SimSellerViewModelFactory :
    Function2<Scope, ParametersHolder, SimSellerViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = SimSellerViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
