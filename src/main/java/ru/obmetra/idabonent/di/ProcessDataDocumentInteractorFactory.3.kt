package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor

internal object ProcessDataDocumentInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Takes no dependencies. Both the scope and the passed parameters are unused here.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = ProcessDataDocumentInteractor()
}
