/*
 * Yields a ConfirmOrderCodeInteractor as a lambda value, resolving its CardRepository through
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmOrderCodeInteractor

/**
 * Its output matches the object-based ConfirmOrderCodeInteractorProvider, since both pass the same
 * qualified repository to the same constructor.
 */
val ConfirmOrderCodeInteractorProvider2 :
        Function2<Scope, ParametersHolder, ConfirmOrderCodeInteractor> =
    {
        scope, _ ->
        ConfirmOrderCodeInteractor(
                scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        )
    }
