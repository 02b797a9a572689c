/*
 * Koin definition that constructs a GetSellerRequestCodeInteractor from the unqualified
 * UserRepository in the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.GetSellerRequestCodeInteractor

/**
 * Получение кода запроса
 */
internal object GetSellerRequestCodeInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Declared result type is Any, so the concrete interactor type is not exposed through this
     * function's signature.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetSellerRequestCodeInteractor(
            scope.get<UserRepository>()
        )
    }
}
