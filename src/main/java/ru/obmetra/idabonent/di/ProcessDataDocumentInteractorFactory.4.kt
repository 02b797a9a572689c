package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor

internal object ProcessDataDocumentInteractorFactory : Lambda<ProcessDataDocumentInteractor>(2), Function2<Scope, ParametersHolder, ProcessDataDocumentInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProcessDataDocumentInteractor {
        // Resolves nothing from the scope, so this definition cannot fail because a binding is
        // missing.
        return ProcessDataDocumentInteractor()
    }
}
