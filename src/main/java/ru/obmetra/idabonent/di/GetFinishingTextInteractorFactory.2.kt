package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetFinishingTextInteractor

internal object GetFinishingTextInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Uses FinishingTypeModel, not DocumentTypeModel, fixed to IDENTIFICATION. Passed parameters
     * cannot change it.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = GetFinishingTextInteractor(
        type = FinishingTypeModel.IDENTIFICATION,
        repository = scope.get<CommonRepository>()
    )
}
