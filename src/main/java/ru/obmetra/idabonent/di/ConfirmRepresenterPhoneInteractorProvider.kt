/*
 * Builds a ConfirmRepresenterPhoneInteractor around the UserRepository obtained from the Koin
 * scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.ConfirmRepresenterPhoneInteractor

 val ConfirmRepresenterPhoneInteractorProvider :
    Function2<Scope, ParametersHolder, ConfirmRepresenterPhoneInteractor> =
    {
        scope, _ ->
        ConfirmRepresenterPhoneInteractor(
            scope.get<UserRepository>()
        )
    }
