package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor

internal object GetComplianceTextInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The type is fixed to IDENTIFICATION. Other document types need their own definition, since
     * passed parameters are ignored.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = GetComplianceTextInteractor(
        type = DocumentTypeModel.IDENTIFICATION,
        repository = scope.get<CommonRepository>()
    )
}
