/*
 * Creates a ProcessDataDocumentInteractor for Koin with no dependencies, ignoring both the scope
 * and the ParametersHolder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor

internal object ProcessDataDocumentInteractorFactory : (Scope, ParametersHolder) -> ProcessDataDocumentInteractor {
    /**
     * Each call returns a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProcessDataDocumentInteractor = ProcessDataDocumentInteractor()
}
