/*
 * Creates the shared timer view model from a single dependency looked up in the Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel

internal object SharedTimerViewModelFactory : Function2<Scope, ParametersHolder, SharedTimerViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SharedTimerViewModel {
        return SharedTimerViewModel(
            scope.get()
        )
    }

}
