/*
 * Supplies Koin with a GetCommissionInteractor backed by the CommonRepository resolved from the
 * calling scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.usecase.payment.GetCommissionInteractor

/**
 * Зависимость GetCommissionInteractor.
 */
internal object GetCommissionInteractorDefinition : Function2<Scope, ParametersHolder, GetCommissionInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCommissionInteractor {
        // Koin fails resolution here if CommonRepository has no definition reachable from this
        // scope; injection parameters are not consulted.
        val repository = scope.get<CommonRepository>()
        return GetCommissionInteractor(repository)
    }
}
