/*
 * Produces a GetSellerRequestCodeInteractor that depends on the UserRepository pulled from the
 * Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.GetSellerRequestCodeInteractor

 val GetSellerRequestCodeInteractorProvider :
    Function2<Scope, ParametersHolder, GetSellerRequestCodeInteractor> =
    {
        scope, _ ->
        GetSellerRequestCodeInteractor(
            scope.get<UserRepository>()
        )
    }
