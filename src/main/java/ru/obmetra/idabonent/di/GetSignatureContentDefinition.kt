/*
 * Koin definition that builds the signature-content interactor from two repositories and the
 * INTERNET document type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor

/** Доступ к сценарию получения <b>содержимого для наложения подписи</b>
 * @see [GetSignatureContentInteractor].*/
internal object GetSignatureContentDefinition : Function2<Scope, ParametersHolder, GetSignatureContentInteractor> {
    /**
     * The two repositories come from different bindings: cardRepository from the SERVICE_QUALIFIER
     * one and commonRepository from the unqualified one, each resolved by its own parameter type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetSignatureContentInteractor(
            type = DocumentTypeModel.INTERNET,
            cardRepository = scope.get(RepositoryModule.SERVICE_QUALIFIER),
            commonRepository = scope.get()
        )
}
