/*
 * Creates a GetComplianceTextInteractor for Koin from a fixed document type and the scope's
 * CommonRepository, ignoring the ParametersHolder.
 */
package ru.obmetra.idabonent.di


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor

internal object GetComplianceTextInteractorFactory : Function2<Scope, ParametersHolder, GetComplianceTextInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetComplianceTextInteractor {
        // The type argument is hard-wired to DocumentTypeModel.KEY, so callers cannot choose
        // another document type here; CommonRepository comes from its unqualified binding, and
        // each call builds a new interactor.
        return GetComplianceTextInteractor(
            type = DocumentTypeModel.KEY,
            repository = scope.get<CommonRepository>()
        )
    }
}
