package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel

/**
 * Koin factory for ConfirmPhotoRegistrationViewModel. GetActivationUseCase is passed as
 * getDataUseCase. The signature interactor comes from the FakeConfirmUserSignatureInteractor
 * binding shared with the contract and compliance factories.
 */
object ConfirmPhotoRegistrationViewModelCreator : Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmPhotoRegistrationViewModel = ConfirmPhotoRegistrationViewModel(
        getDataUseCase = scope.get<GetActivationUseCase>(),
        photoRegistrationUseCase = scope.get<ConfirmPhotoRegistrationUseCase>(),
        confirmUserSignatureInteractor = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
