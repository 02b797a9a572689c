/*
 * Supplies GetRepresenterRequestCodeInteractor to Koin by resolving the default UserRepository
 * from the calling scope and passing it to the constructor.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.GetRepresenterRequestCodeInteractor

/**
 * Зависимость GetRepresenterRequestCodeInteractor.
 */
internal object GetRepresenterRequestCodeInteractorDefinition : Function2<Scope, ParametersHolder, GetRepresenterRequestCodeInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetRepresenterRequestCodeInteractor {
        // No qualifier is given, so Koin throws if no UserRepository is declared; parametersHolder
        // is ignored.
        val repository = scope.get<UserRepository>()
        return GetRepresenterRequestCodeInteractor(repository)
    }
}
