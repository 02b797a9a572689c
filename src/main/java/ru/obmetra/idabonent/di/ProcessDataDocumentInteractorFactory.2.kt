package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor

/**
 * Nothing is resolved from the scope, so each call simply constructs a fresh interactor.
 */
object ProcessDataDocumentInteractorFactory : (Scope, ParametersHolder) -> ProcessDataDocumentInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProcessDataDocumentInteractor =
        ProcessDataDocumentInteractor()
}
