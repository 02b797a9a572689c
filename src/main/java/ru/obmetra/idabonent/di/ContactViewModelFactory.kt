/*
 * Builds a ContactViewModel for Koin by resolving its six dependencies from the given scope. The
 * parameters holder is required by the Function2 signature but is never read.
 */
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

internal object ContactViewModelFactory : Function2<Scope, ParametersHolder, ContactViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContactViewModel {
        // Arguments are positional, so their order must match the constructor's. If a type is not
        // registered in the scope, get throws when the view model is created.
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
