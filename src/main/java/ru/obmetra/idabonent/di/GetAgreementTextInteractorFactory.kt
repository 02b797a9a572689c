/*
 * Creates a GetAgreementTextInteractor for Koin from a fixed document type and the
 * CommonRepository found in the scope; the ParametersHolder goes unused.
 */
package ru.obmetra.idabonent.di


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetAgreementTextInteractor

internal object GetAgreementTextInteractorFactory : Function2<Scope, ParametersHolder, GetAgreementTextInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAgreementTextInteractor {
        // CommonRepository is looked up without a qualifier, so the default binding is used, while
        // type is always DocumentTypeModel.KEY regardless of what the caller supplies.
        return GetAgreementTextInteractor(
            type = DocumentTypeModel.KEY,
            repository = scope.get<CommonRepository>()
        )
    }
}
