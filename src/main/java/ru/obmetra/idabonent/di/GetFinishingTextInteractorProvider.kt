/*
 * Provides a GetFinishingTextInteractor that is always fixed to the activation finishing type and
 * reads through the CommonRepository resolved from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetFinishingTextInteractor

object GetFinishingTextInteractorProvider :
    Function2<Scope, ParametersHolder, GetFinishingTextInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetFinishingTextInteractor {
        // FinishingTypeModel.ACTIVATION is hard-coded here, so this provider cannot produce any
        // other finishing variant. The CommonRepository is fetched with no qualifier.
        return GetFinishingTextInteractor(
            FinishingTypeModel.ACTIVATION,
            scope.get<CommonRepository>()
        )
    }
}
