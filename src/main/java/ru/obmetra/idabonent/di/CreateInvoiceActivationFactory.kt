/*
 * Builds a CreateInvoiceActivationInteractor for Koin from the CardRepository registered under the
 * card qualifier in the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.CreateInvoiceActivationInteractor

/**
 * Call-time parameters are ignored, and resolution throws if no qualified binding exists.
 */
internal val CreateInvoiceActivationFactory = { scope: Scope, _: ParametersHolder ->
    CreateInvoiceActivationInteractor(
        scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
    )
}
