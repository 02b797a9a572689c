/*
 * Koin definition that builds the invoice activation interactor on the repository registered under
 * SERVICE_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

/** Доступ к сценарию выставления счета.
 * @see [CreateInvoiceActivationInteractor].*/
internal object CreateInvoiceActivationDefinition : Function2<Scope, ParametersHolder, CreateInvoiceActivationInteractor> {
    /**
     * Each call constructs a new interactor, and the qualifier picks the named repository binding
     * rather than the default one for that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        CreateInvoiceActivationInteractor(repository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
