package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmInvoiceInteractor

/**
 * Koin definition body. Lambda arity 2 matches the Scope and ParametersHolder that Koin passes
 * when it builds the instance.
 */
internal object ConfirmInvoiceInteractorFactory : Lambda<ConfirmInvoiceInteractor>(2), Function2<Scope, ParametersHolder, ConfirmInvoiceInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmInvoiceInteractor {
        // Only the CardRepository bound under SERVICE_QUALIFIER matches here. An unqualified get
        // would not resolve that binding, and Koin throws when nothing matches.
        return ConfirmInvoiceInteractor(
            repository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
        )
    }
}
