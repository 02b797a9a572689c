package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.ConfirmPhotoRegistrationViewModel

/**
 * Koin calls this with the requesting scope and parameters. The Function2 shape matches Koin's
 * definition type, so this object can be registered in place of a lambda.
 */
object ConfirmPhotoRegistrationViewModelFactory : Function2<Scope, ParametersHolder, ConfirmPhotoRegistrationViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmPhotoRegistrationViewModel {
        // Arguments are positional and must follow the constructor's order. If a type has no
        // binding, scope.get throws when the view model is created.
        return ConfirmPhotoRegistrationViewModel(
            scope.get<GetActivationUseCase>(),
            scope.get<ConfirmPhotoRegistrationUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
