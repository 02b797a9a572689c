package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor

/**
 * Always built for DocumentTypeModel.SIM with the default CommonRepository, so any other type
 * needs its own definition.
 */
object GetContractTextInteractorFactory : (Scope, ParametersHolder) -> GetContractTextInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetContractTextInteractor =
        GetContractTextInteractor(DocumentTypeModel.SIM, scope.get<CommonRepository>())
}
