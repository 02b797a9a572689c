/*
 * Koin definition that builds the contact-data confirmation interactor for the INTERNET service
 * type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.ServiceTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmContactDataInteractor

/** Доступ к сценарию подтверждения пользователем контактных данных.
 * @see [ConfirmContactDataInteractor].*/
internal object ConfirmContactDataDefinition : Function2<Scope, ParametersHolder, ConfirmContactDataInteractor> {
    /**
     * Plain scope.get() takes the unqualified repository binding, unlike the SERVICE_QUALIFIER
     * lookups in other definitions, and Koin throws when no such binding is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        ConfirmContactDataInteractor(
            type = ServiceTypeModel.INTERNET,
            repository = scope.get()
        )
}
