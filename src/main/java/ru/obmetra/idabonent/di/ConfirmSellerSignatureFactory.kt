/*
 * Builds a ConfirmSellerSignatureInteractor for Koin from the CardRepository registered under the
 * card qualifier in the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSellerSignatureInteractor

/**
 * Call-time parameters are ignored, and resolution throws if no qualified binding exists.
 */
internal val ConfirmSellerSignatureFactory = { scope: Scope, _: ParametersHolder ->
    ConfirmSellerSignatureInteractor(
        scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
    )
}
