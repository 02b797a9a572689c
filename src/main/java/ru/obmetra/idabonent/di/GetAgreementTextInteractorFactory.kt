package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetAgreementTextInteractor

internal object GetAgreementTextInteractorFactory : (Scope, ParametersHolder) -> GetAgreementTextInteractor {
    /**
     * Document type is hardcoded to SIM, as in the compliance and contract factories; parameters
     * cannot override it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAgreementTextInteractor = GetAgreementTextInteractor(DocumentTypeModel.SIM, scope.get<CommonRepository>())
}
