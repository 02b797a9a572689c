/*
 * Koin definition that builds a ConfirmRepresenterPhoneInteractor on top of a UserRepository taken
 * from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.ConfirmRepresenterPhoneInteractor

/**
 * Подтверждение номера телефона представителя
 */
internal object ConfirmRepresenterPhoneInteractorDefinition : Function2<Scope, ParametersHolder, ConfirmRepresenterPhoneInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmRepresenterPhoneInteractor {
        // UserRepository is resolved without a qualifier, so the scope must hold a default,
        // unqualified binding for it.
        return ConfirmRepresenterPhoneInteractor(
            scope.get<UserRepository>()
        )
    }
}
