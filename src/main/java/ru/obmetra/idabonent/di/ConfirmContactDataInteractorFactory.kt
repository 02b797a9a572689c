/*
 * Builds a ConfirmContactDataInteractor for Koin: as a function of the resolving scope and the
 * call parameters, this object fits the shape of a definition lambda.
 */
package ru.obmetra.idabonent.di


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.model.common.ServiceTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmContactDataInteractor

internal object ConfirmContactDataInteractorFactory : Function2<Scope, ParametersHolder, ConfirmContactDataInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmContactDataInteractor {
        // The parameters are ignored and the type is fixed to KEY, so every instance uses KEY with
        // whatever ServiceRepository the scope resolves.
        return ConfirmContactDataInteractor(
            type = ServiceTypeModel.KEY,
            repository = scope.get<ServiceRepository>()
        )
    }
}
