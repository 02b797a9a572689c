/*
 * Builds a ConfirmPhotoRegistrationViewModel for Koin from four scope lookups. Internal visibility
 * keeps the factory inside its module, and the params argument is ignored.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel

internal object ConfirmPhotoRegistrationViewModelCreator : (Scope, ParametersHolder) -> ConfirmPhotoRegistrationViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfirmPhotoRegistrationViewModel {
        // Arguments are positional, so the four lookups must stay in the constructor's parameter
        // order. Reordering them would no longer line up each resolved type with the parameter
        // that expects it.
        return ConfirmPhotoRegistrationViewModel(
            scope.get<GetActivationUseCase>(),
            scope.get<ConfirmPhotoRegistrationUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
