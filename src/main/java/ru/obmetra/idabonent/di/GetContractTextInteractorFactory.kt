/*
 * Creates a GetContractTextInteractor for Koin from a fixed document type and the CommonRepository
 * resolved from the scope; the ParametersHolder is not read.
 */
package ru.obmetra.idabonent.di


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor

internal object GetContractTextInteractorFactory : Function2<Scope, ParametersHolder, GetContractTextInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetContractTextInteractor {
        // As in the agreement and compliance factories, type is always DocumentTypeModel.KEY, and
        // the repository is the default unqualified CommonRepository binding; a fresh instance
        // results from every call.
        return GetContractTextInteractor(
            type = DocumentTypeModel.KEY,
            repository = scope.get<CommonRepository>()
        )
    }
}
