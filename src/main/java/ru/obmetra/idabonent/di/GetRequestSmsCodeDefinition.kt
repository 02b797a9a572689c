package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.GetRequestSmsCodeInteractor

/** Доступ к сценарию запроса на наложение электронной подписи,
 * передача кода выставленного в смс-сообщении.
 * @see [GetRequestSmsCodeInteractor].*/
internal object GetRequestSmsCodeDefinition : Function2<Scope, ParametersHolder, GetRequestSmsCodeInteractor> {
    /**
     * The card repository is looked up under SERVICE_QUALIFIER, and a fresh interactor is created
     * on every call.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GetRequestSmsCodeInteractor(
        repository = scope.get(RepositoryModule.SERVICE_QUALIFIER)
    )
}
