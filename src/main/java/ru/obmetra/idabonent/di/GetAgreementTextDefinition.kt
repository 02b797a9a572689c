/*
 * Koin definition that builds the agreement-text interactor, tied to the INTERNET document type
 * and the default repository.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetAgreementTextInteractor

/** Доступ к сценарию получения <b>текста соглашения</b>
 * @see [GetAgreementTextInteractor].*/
internal object GetAgreementTextDefinition : Function2<Scope, ParametersHolder, GetAgreementTextInteractor> {
    /**
     * Every interactor from this definition is built with DocumentTypeModel.INTERNET, and its
     * repository comes from the unqualified binding.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetAgreementTextInteractor(
            type = DocumentTypeModel.INTERNET,
            repository = scope.get()
        )
}
