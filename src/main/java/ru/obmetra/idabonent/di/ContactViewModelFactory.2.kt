package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmContactDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOfferTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.ContactViewModel

/**
 * Besides the use cases, this view model takes IStepSocket directly from the data layer, so the
 * scope must hold a definition of that interface.
 */
internal object ContactViewModelFactory : (Scope, ParametersHolder) -> ContactViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContactViewModel {
        // The socket is resolved last, after StepUseCase.
        return ContactViewModel(
            scope.get<GetOfferTextUseCase>(),
            scope.get<ConfirmContactDataUseCase>(),
            scope.get<GetCodeCountryUseCase>(),
            scope.get<ConfirmEmailOrPhoneUseCase>(),
            scope.get<StepUseCase>(),
            scope.get<IStepSocket>()
        )
    }
}
