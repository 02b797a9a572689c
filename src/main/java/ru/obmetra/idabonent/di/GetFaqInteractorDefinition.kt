/*
 * Supplies Koin with a GetFaqInteractor and passes it the FaqRepository found in the calling
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.FaqRepository
import ru.obmetra.idabonent.domain.usecase.support.GetFaqInteractor

/**
 * Зависимость GetFaqInteractor.
 */
internal object GetFaqInteractorDefinition : Function2<Scope, ParametersHolder, GetFaqInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetFaqInteractor {
        // The repository must be declared where this scope can see it, or Koin fails resolution
        // before the interactor is built.
        val repository = scope.get<FaqRepository>()
        return GetFaqInteractor(repository)
    }
}
