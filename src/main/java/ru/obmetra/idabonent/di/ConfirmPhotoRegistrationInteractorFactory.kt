/*
 * Builds a ConfirmPhotoRegistrationInteractor from the CardRepository bound under CARD_QUALIFIER,
 * a different binding from the SERVICE_QUALIFIER one used by the data-confirmation factories.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPhotoRegistrationInteractor

internal object ConfirmPhotoRegistrationInteractorFactory :
    Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationInteractor> {
    /**
     * The repository is passed as the constructor's first positional argument.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmPhotoRegistrationInteractor =
        ConfirmPhotoRegistrationInteractor(
            scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        )
}
