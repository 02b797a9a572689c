package ru.obmetra.idabonent.di

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.usecase.activation.DisableEsiaUserSignatureInteractor

internal object DisableEsiaUserSignatureInteractorFactory : Lambda<DisableEsiaUserSignatureInteractor>(2), Function2<Scope, ParametersHolder, DisableEsiaUserSignatureInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DisableEsiaUserSignatureInteractor {
        // Depends on the ConfirmUserSignatureUseCase contract rather than a repository. Whichever
        // definition binds that type, without a qualifier, becomes verifyOtpCodeUseCase.
        return DisableEsiaUserSignatureInteractor(
            verifyOtpCodeUseCase = scope.get<ConfirmUserSignatureUseCase>()
        )
    }
}
