package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor

/**
 * Combines the CARD_QUALIFIER CardRepository with the default CommonRepository and fixes the type
 * to SIM. Both must be resolvable or construction fails.
 */
object GetSignatureContentInteractorFactory : (Scope, ParametersHolder) -> GetSignatureContentInteractor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSignatureContentInteractor =
        GetSignatureContentInteractor(DocumentTypeModel.SIM, scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER), scope.get<CommonRepository>())
}
