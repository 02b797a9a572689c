/*
 * Creates a ProcessDataDocumentInteractor for Koin with no dependencies, so both the scope and the
 * parameters go unused.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor

internal val ProcessDataDocumentFactory = { _: Scope, _: ParametersHolder ->
    ProcessDataDocumentInteractor()
}
