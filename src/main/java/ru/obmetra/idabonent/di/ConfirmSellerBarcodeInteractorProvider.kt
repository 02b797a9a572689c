/*
 * Wires a ConfirmSellerBarcodeInteractor to two repositories taken from the scope. The
 * UserRepository is unqualified, and the CardRepository comes from
 * RepositoryModule.CARD_QUALIFIER.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSellerBarcodeInteractor

val ConfirmSellerBarcodeInteractorProvider :
    Function2<Scope, ParametersHolder, ConfirmSellerBarcodeInteractor> =
    {
        scope, _ ->
        ConfirmSellerBarcodeInteractor(
            scope.get<UserRepository>(),
            scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        )
    }
