/*
 * Supplies Koin with a GetActualCostInteractor, which needs no dependencies.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.payment.GetActualCostInteractor

/**
 * Зависимость GetActualCostInteractor.
 */
internal object GetActualCostInteractorDefinition : Function2<Scope, ParametersHolder, GetActualCostInteractor> {

    /**
     * Neither the scope nor the parameters are read, and every call constructs a new interactor.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetActualCostInteractor {
        return GetActualCostInteractor()
    }
}
