/*
 * Koin definition that builds the interactor for disabling an ESIA user's signature on top of a
 * signature-confirmation use case.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.DisableEsiaUserSignatureInteractor

/** Доступ к сценарию отключения электронной подписи пользователя ЕСИА.
 * @see [DisableEsiaUserSignatureInteractor].*/
internal object DisableEsiaUserSignatureDefinition : Function2<Scope, ParametersHolder, DisableEsiaUserSignatureInteractor> {
    /**
     * Unlike the other definitions here it takes no repository; the confirmation use case is
     * resolved from the scope by its parameter type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        DisableEsiaUserSignatureInteractor(confirmUserSignatureUseCase = scope.get())
}
