/*
 * Supplies Koin with a MnpTransferDateInteractor, constructed around the MnpRepository obtained
 * from the calling scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.usecase.mnp.MnpTransferDateInteractor

/**
 * Зависимость MnpTransferDateInteractor.
 */
internal object MnpTransferDateInteractorDefinition : Function2<Scope, ParametersHolder, MnpTransferDateInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MnpTransferDateInteractor {
        // The lookup uses no qualifier and ignores the parameters holder; a missing MnpRepository
        // definition makes Koin fail before the interactor exists.
        val repository = scope.get<MnpRepository>()
        return MnpTransferDateInteractor(repository)
    }
}
