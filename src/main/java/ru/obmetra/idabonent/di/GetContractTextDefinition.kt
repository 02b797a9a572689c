/*
 * Koin definition that builds the contract-text interactor with the INTERNET document type.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetContractTextInteractor

/** Доступ к сценарию получения <b>текста договора</b>
 * @see [GetContractTextInteractor].*/
internal object GetContractTextDefinition : Function2<Scope, ParametersHolder, GetContractTextInteractor> {
    /**
     * Each call constructs a new interactor; the repository comes from the default, unqualified
     * binding, and Koin throws if that binding is absent.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetContractTextInteractor(
            type = DocumentTypeModel.INTERNET,
            repository = scope.get()
        )
}
