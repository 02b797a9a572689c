/*
 * Creates a GetFinishingTextInteractor for Koin from a fixed finishing type and the scope's
 * CommonRepository; the ParametersHolder is ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetFinishingTextInteractor

internal object GetFinishingTextInteractorFactory : (Scope, ParametersHolder) -> GetFinishingTextInteractor {
    /**
     * The first argument is always FinishingTypeModel.ACTIVATION, and CommonRepository comes from
     * the unqualified binding; every call constructs a new interactor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFinishingTextInteractor =
        GetFinishingTextInteractor(FinishingTypeModel.ACTIVATION, scope.get<CommonRepository>())
}
