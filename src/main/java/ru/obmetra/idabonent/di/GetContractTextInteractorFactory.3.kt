package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor

internal object GetContractTextInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Bound to IDENTIFICATION documents. The holder is unused, so the type cannot be chosen at
     * injection time.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = GetContractTextInteractor(
        type = DocumentTypeModel.IDENTIFICATION,
        repository = scope.get<CommonRepository>()
    )
}
