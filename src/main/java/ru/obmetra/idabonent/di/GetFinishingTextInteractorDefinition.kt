package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetFinishingTextInteractor

/**
 * type is fixed to ACTIVATION, so every instance built here uses that type. Another
 * finishing type would need its own definition.
 */
internal object GetFinishingTextInteractorDefinition :
        Function2<Scope, ParametersHolder, GetFinishingTextInteractor> {

    override fun invoke(scope: Scope, definitionParameters: ParametersHolder) =
        GetFinishingTextInteractor(
            type = FinishingTypeModel.ACTIVATION,
            repository = scope.get<CommonRepository>()
        )
}
