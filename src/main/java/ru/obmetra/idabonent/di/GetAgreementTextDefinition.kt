package ru.obmetra.idabonent.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetAgreementTextInteractor

/** Доступ к сценарию получения <b>текста соглашения</b>
 * @see [GetAgreementTextInteractor].*/
internal object GetAgreementTextDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Agreement text is always fetched for INTERNET documents through the unqualified common
     * repository. Parameters are not passed on.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetAgreementTextInteractor(
            documentType = DocumentTypeModel.INTERNET,
            commonRepository = scope.get()
        )
}
