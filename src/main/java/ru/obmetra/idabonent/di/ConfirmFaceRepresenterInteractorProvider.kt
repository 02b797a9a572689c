/*
 * Constructs a ConfirmFaceRepresenterInteractor on top of the UserRepository resolved from the
 * given Koin scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.ConfirmFaceRepresenterInteractor

val ConfirmFaceRepresenterInteractorProvider :
    Function2<Scope, ParametersHolder, ConfirmFaceRepresenterInteractor> =
    {
        scope, _ ->
        ConfirmFaceRepresenterInteractor(
            scope.get<UserRepository>()
        )
    }
