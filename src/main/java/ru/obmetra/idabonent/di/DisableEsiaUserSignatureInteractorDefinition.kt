/*
 * Koin definition that builds DisableEsiaUserSignatureInteractor from a
 * ConfirmUserSignatureUseCase rather than from a repository, so it depends on that use case being
 * resolvable in the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.usecase.activation.DisableEsiaUserSignatureInteractor

/**
 * Отключение подписи пользователя ЕСИА
 */
internal object DisableEsiaUserSignatureInteractorDefinition : Function2<Scope, ParametersHolder, DisableEsiaUserSignatureInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DisableEsiaUserSignatureInteractor {
        // The use case is requested by its interface type without a qualifier.
        return DisableEsiaUserSignatureInteractor(
            scope.get<ConfirmUserSignatureUseCase>()
        )
    }
}
