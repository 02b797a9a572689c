package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel

/**
 * Builds a ConfirmPhotoRegistrationViewModel. GetActivationUseCase comes first here, so keep the
 * argument order aligned with this constructor, not the contract factory's.
 */
internal object ConfirmPhotoRegistrationViewModelFactory : Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfirmPhotoRegistrationViewModel {
        // Every lookup runs again on each invoke call.
        return ConfirmPhotoRegistrationViewModel(
            scope.get<GetActivationUseCase>(),
            scope.get<ConfirmPhotoRegistrationUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
