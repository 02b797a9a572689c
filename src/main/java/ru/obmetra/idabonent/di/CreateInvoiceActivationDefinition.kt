package ru.obmetra.idabonent.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

/** Доступ к сценарию выставления счета.
 * @see [CreateInvoiceActivationInteractor].*/
internal object CreateInvoiceActivationDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Uses the SERVICE_QUALIFIER card repository like the other card scenarios. Parameters passed
     * at injection time are ignored.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        CreateInvoiceActivationInteractor(cardRepository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
