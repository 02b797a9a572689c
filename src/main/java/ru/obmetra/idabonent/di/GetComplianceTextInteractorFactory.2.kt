package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor

/**
 * The document type is fixed to DocumentTypeModel.SIM here, and injection parameters cannot select
 * a different type.
 */
object GetComplianceTextInteractorFactory : (Scope, ParametersHolder) -> GetComplianceTextInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetComplianceTextInteractor =
        GetComplianceTextInteractor(DocumentTypeModel.SIM, scope.get<CommonRepository>())
}
