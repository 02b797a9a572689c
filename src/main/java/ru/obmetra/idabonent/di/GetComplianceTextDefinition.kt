/*
 * Koin definition that builds the compliance-text interactor for the INTERNET document type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor

/** Доступ к сценарию получения <b>текста соглашения о соответствии</b> для интернет-услуги.
 * @see [GetComplianceTextInteractor].*/
internal object GetComplianceTextDefinition : Function2<Scope, ParametersHolder, GetComplianceTextInteractor> {
    /**
     * The compliance, agreement and contract text definitions share this pattern: constant
     * DocumentTypeModel.INTERNET plus the unqualified repository, so changing the type means
     * changing each of them.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetComplianceTextInteractor(
            type = DocumentTypeModel.INTERNET,
            repository = scope.get()
        )
}
