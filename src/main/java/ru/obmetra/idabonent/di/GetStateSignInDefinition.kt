package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.GetStateSignInInteractor

/** Доступ к сценарию получения данных для подготовки к входу.
 * @see [GetStateSignInInteractor].*/
internal object GetStateSignInDefinition : Function2<Scope, ParametersHolder, GetStateSignInInteractor> {
    /**
     * Needs the same dependency as the auth-user state scenario, the card repository bound under
     * SERVICE_QUALIFIER.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GetStateSignInInteractor(
        repository = scope.get(RepositoryModule.SERVICE_QUALIFIER)
    )
}
