/*
 * Supplies Koin with a MnpConfirmPhoneInteractor built on the MnpRepository from the calling
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.usecase.mnp.MnpConfirmPhoneInteractor

/**
 * Зависимость MnpConfirmPhoneInteractor.
 */
internal object MnpConfirmPhoneInteractorDefinition : Function2<Scope, ParametersHolder, MnpConfirmPhoneInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MnpConfirmPhoneInteractor {
        // The repository is resolved by type alone with no qualifier, so it comes from the same
        // MnpRepository definition as the other MNP interactors in this package.
        val repository = scope.get<MnpRepository>()
        return MnpConfirmPhoneInteractor(repository)
    }
}
