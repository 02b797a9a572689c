package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetFinishingTextInteractor

/**
 * The finishing type is fixed to IDENTIFICATION here; the passed parameters do not change it.
 */
private object GetFinishingTextInteractorDefinition: (Scope, ParametersHolder) -> GetFinishingTextInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetFinishingTextInteractor(FinishingTypeModel.IDENTIFICATION, scope.get<CommonRepository>())
}
