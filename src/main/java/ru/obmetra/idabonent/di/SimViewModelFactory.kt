/*
 * Creates a SimViewModel by resolving its three constructor dependencies from a Koin scope by
 * parameter type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimViewModel

internal object SimViewModelFactory :
    Function2<Scope, ParametersHolder, SimViewModel> {
    /**
     * Resolution runs on every invoke, not once per object.
     */
    override operator fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SimViewModel = SimViewModel(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
