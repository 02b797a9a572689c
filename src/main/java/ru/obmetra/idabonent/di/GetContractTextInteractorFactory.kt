package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor

internal object GetContractTextInteractorFactory : (Scope, ParametersHolder) -> GetContractTextInteractor {
    /**
     * Always requests SIM. CommonRepository is resolved by type alone, unlike CardRepository,
     * which needs CARD_QUALIFIER.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetContractTextInteractor = GetContractTextInteractor(DocumentTypeModel.SIM, scope.get<CommonRepository>())
}
