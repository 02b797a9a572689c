package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetOfferTextInteractor

/**
 * Зависимость GetOfferTextInteractor.
 */
private object GetOfferTextInteractorDefinition : Function2<Scope, ParametersHolder, GetOfferTextInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetOfferTextInteractor {
        // CommonRepository is taken from the unqualified binding in the same scope.
        val repository = scope.get<CommonRepository>()
        // The document type is fixed to DocumentTypeModel.INTERNET, so every instance from this
        // definition serves that offer text.
        return GetOfferTextInteractor(DocumentTypeModel.INTERNET, repository)
    }
}
