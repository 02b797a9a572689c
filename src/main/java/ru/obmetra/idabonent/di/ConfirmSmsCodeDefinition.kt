package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSmsCodeInteractor

/** Доступ к сценарию подтверждения наложения электронной подписи,
 * кода переданного в смс-сообщении.
 * @see [ConfirmSmsCodeInteractor].*/
internal object ConfirmSmsCodeDefinition : Function2<Scope, ParametersHolder, ConfirmSmsCodeInteractor> {
    /**
     * The repository must come from the SERVICE_QUALIFIER binding. Dropping the qualifier would
     * resolve the unqualified binding of that type instead.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        ConfirmSmsCodeInteractor(repository = scope.get(RepositoryModule.SERVICE_QUALIFIER))
}
