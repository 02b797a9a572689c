/*
 * Supplies Koin with a ConfirmRepresenterLogoutInteractor: the object is a function of a scope and
 * injection parameters, which is the shape Koin accepts as a definition, and it wires in a
 * UserRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.ConfirmRepresenterLogoutInteractor

/**
 * Зависимость ConfirmRepresenterLogoutInteractor.
 */
internal object ConfirmRepresenterLogoutInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmRepresenterLogoutInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmRepresenterLogoutInteractor {
        // Koin fails resolution here if no UserRepository is declared for this scope.
        val repository = scope.get<UserRepository>()
        return ConfirmRepresenterLogoutInteractor(repository)
    }
}
