package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmEmailOrPhoneInteractor

/** Доступ к сценарию запроса пользователю на подтверждение <b>email</b> и <b>номера телефона</b>.
 * @see [ConfirmEmailOrPhoneInteractor].*/
internal object ConfirmEmailOrPhoneDefinition : Function2<Scope, ParametersHolder, ConfirmEmailOrPhoneInteractor> {
    /**
     * The service repository is resolved by type without a qualifier. Values in the parameters
     * holder are not used.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        ConfirmEmailOrPhoneInteractor(repository = scope.get())
}
