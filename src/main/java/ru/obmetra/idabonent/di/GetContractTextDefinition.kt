package ru.obmetra.idabonent.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor

/** Доступ к сценарию получения <b>текста договора</b>
 * @see [GetContractTextInteractor].*/
internal object GetContractTextDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Always requests the INTERNET contract text. The common repository is taken unqualified, and
     * the parameters argument is never read.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetContractTextInteractor(
            documentType = DocumentTypeModel.INTERNET,
            commonRepository = scope.get()
        )
}
