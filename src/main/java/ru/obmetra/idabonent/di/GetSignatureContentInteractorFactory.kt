/*
 * Creates a GetSignatureContentInteractor for Koin from a fixed document type and two repositories
 * pulled from the scope, ignoring the ParametersHolder.
 */
package ru.obmetra.idabonent.di


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor

internal object GetSignatureContentInteractorFactory : Function2<Scope, ParametersHolder, GetSignatureContentInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSignatureContentInteractor {
        // Unlike the sibling factories, the CardRepository lookup here uses SERVICE_QUALIFIER, so
        // it receives the binding under that qualifier rather than the one under CARD_QUALIFIER;
        // CommonRepository is resolved unqualified, and type is always DocumentTypeModel.KEY.
        return GetSignatureContentInteractor(
            type = DocumentTypeModel.KEY,
            cardRepository = scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER),
            commonRepository = scope.get<CommonRepository>()
        )
    }
}
