package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.usecase.activation.DisableEsiaUserSignatureInteractor

internal object DisableEsiaUserSignatureInteractorFactory :
    Function2<Scope, ParametersHolder, DisableEsiaUserSignatureInteractor> {

    /**
     * Resolved in the same scope, so it receives the ConfirmUserSignatureInteractor instance that
     * this ViewModel scope already holds.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): DisableEsiaUserSignatureInteractor =
        DisableEsiaUserSignatureInteractor(
            scope.get<ConfirmUserSignatureUseCase>()
        )

}
