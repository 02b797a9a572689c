/*
 * Supplies Koin with a GetCalculateCommissionInteractor, which is constructed without any
 * dependencies.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.payment.GetCalculateCommissionInteractor

/**
 * Зависимость GetCalculateCommissionInteractor.
 */
internal object GetCalculateCommissionInteractorDefinition : Function2<Scope, ParametersHolder, GetCalculateCommissionInteractor> {

    /**
     * Scope and parameters go unused, and each invocation constructs a separate instance; whether
     * that instance is shared depends on how the definition is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCalculateCommissionInteractor {
        return GetCalculateCommissionInteractor()
    }
}
