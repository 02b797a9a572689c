package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor

internal object GetComplianceTextInteractorFactory : (Scope, ParametersHolder) -> GetComplianceTextInteractor {
    /**
     * Document type is fixed to SIM. Injection parameters are ignored, so a caller cannot ask for
     * another type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetComplianceTextInteractor = GetComplianceTextInteractor(DocumentTypeModel.SIM, scope.get<CommonRepository>())
}
