/*
 * Creates a TariffViewModel by resolving its five constructor arguments from a Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.TariffViewModel

internal object TariffViewModelFactory :
    Function2<Scope, ParametersHolder, TariffViewModel> {
    /**
     * Each get() infers its type from the parameter at its position, and a missing Koin definition
     * throws at creation.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TariffViewModel = TariffViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
