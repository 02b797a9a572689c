/*
 * Provides a ConfirmFaceActivationInteractor that is wired to the CardRepository from
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmFaceActivationInteractor

/**
 * This is a lambda value of Function2 type, not an object. The scope arrives as its first
 * argument, and the underscore discards the parameters holder.
 */
val ConfirmFaceActivationInteractorProvider :
    Function2<Scope, ParametersHolder, ConfirmFaceActivationInteractor> =
    {
        scope, _ ->
        ConfirmFaceActivationInteractor(
            scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        )
    }
