package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor

internal object GetSignatureContentInteractorFactory : (Scope, ParametersHolder) -> GetSignatureContentInteractor {
    /**
     * Needs both repositories. CardRepository must be resolved with CARD_QUALIFIER and
     * CommonRepository by type alone; the document type stays SIM, like the text factories.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSignatureContentInteractor =
        GetSignatureContentInteractor(
            DocumentTypeModel.SIM,
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER),
            scope.get<CommonRepository>()
        )
}
