package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.FaceViewModel

internal object FaceViewModelFactory :
    Function2<Scope, ParametersHolder, FaceViewModel> {
    /**
     * Both dependencies are resolved by type from the scope; parameters passed at injection are
     * ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FaceViewModel = FaceViewModel(
        scope.get(), scope.get()
    )
}
