/*
 * Builds a GetOfferTextInteractor for Koin from the scope's CommonRepository, fixing the document
 * type to DocumentTypeModel.KEY.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetOfferTextInteractor

internal object GetOfferTextInteractorDefinition: (Scope, ParametersHolder) -> GetOfferTextInteractor {
    /**
     * The parameters holder is ignored, so callers cannot pick another document type through this
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetOfferTextInteractor(DocumentTypeModel.KEY, scope.get<CommonRepository>())
}
