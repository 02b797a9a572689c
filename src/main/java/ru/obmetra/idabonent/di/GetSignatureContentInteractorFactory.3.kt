package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetSignatureContentInteractor

/**
 * Needs two bindings: CardRepository under SERVICE_QUALIFIER and the default CommonRepository.
 * Both must be registered.
 */
internal object GetSignatureContentInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The type is fixed to IDENTIFICATION, as in the other text interactors.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder) = GetSignatureContentInteractor(
        type = DocumentTypeModel.IDENTIFICATION,
        repository = scope.get(CardRepository::class, RepositoryModule.SERVICE_QUALIFIER),
        commonRepository = scope.get<CommonRepository>()
    )
}
