/*
 * Koin definition that builds the document-processing interactor, which takes no constructor
 * arguments.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor

/** Доступ к сценарию обработки загруженных документов.
 * @see [ProcessDataDocumentInteractor].*/
internal object ProcessDataDocumentDefinition : Function2<Scope, ParametersHolder, ProcessDataDocumentInteractor> {
    /**
     * Nothing is resolved from the scope, so this definition does not depend on any other binding;
     * each call returns a fresh instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = ProcessDataDocumentInteractor()
}
