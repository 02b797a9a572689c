package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetAgreementTextInteractor

/**
 * Like the compliance and contract text factories, this always requests DocumentTypeModel.SIM with
 * the default CommonRepository.
 */
object GetAgreementTextInteractorFactory : (Scope, ParametersHolder) -> GetAgreementTextInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAgreementTextInteractor =
        GetAgreementTextInteractor(DocumentTypeModel.SIM, scope.get<CommonRepository>())
}
