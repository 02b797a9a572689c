/*
 * Koin definition that builds the authorization-state interactor on the repository registered
 * under SERVICE_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.GetStateAuthUserInteractor

/** Доступ к сценарию получения данных для авторизации пользователя.
 * @see [GetStateAuthUserInteractor].*/
internal object GetStateAuthUserDefinition : Function2<Scope, ParametersHolder, GetStateAuthUserInteractor> {
    /**
     * A new interactor is built on every call, and the qualifier selects the named binding instead
     * of the default one for that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GetStateAuthUserInteractor(
        repository = scope.get(RepositoryModule.SERVICE_QUALIFIER)
    )
}
