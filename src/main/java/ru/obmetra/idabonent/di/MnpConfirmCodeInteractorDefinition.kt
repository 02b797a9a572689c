/*
 * Supplies Koin with a MnpConfirmCodeInteractor wired to the MnpRepository resolved from the
 * calling scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.usecase.mnp.MnpConfirmCodeInteractor

/**
 * Зависимость MnpConfirmCodeInteractor.
 */
internal object MnpConfirmCodeInteractorDefinition : Function2<Scope, ParametersHolder, MnpConfirmCodeInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MnpConfirmCodeInteractor {
        // Koin fails here if MnpRepository is not declared for this scope; the injection
        // parameters are not read.
        val repository = scope.get<MnpRepository>()
        return MnpConfirmCodeInteractor(repository)
    }
}
