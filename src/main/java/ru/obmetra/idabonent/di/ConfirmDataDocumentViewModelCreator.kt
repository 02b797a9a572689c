/*
 * Builds a ConfirmDataDocumentViewModel for Koin from five bindings looked up by type in the scope
 * the definition runs in. Nothing is taken from the ParametersHolder.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataDocumentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateAuthUserUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result.ConfirmDataDocumentViewModel

/**
 * The Function2<Scope, ParametersHolder, T> shape matches a Koin definition lambda with Scope as
 * its receiver, so the object itself can be handed over as the definition.
 */
object ConfirmDataDocumentViewModelCreator : Function2<Scope, ParametersHolder, ConfirmDataDocumentViewModel> {

    /**
     * Each invoke call constructs a new view model, while the single object is reused for every
     * resolution.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmDataDocumentViewModel = ConfirmDataDocumentViewModel(
        getStateAuthUserUseCase = scope.get<GetStateAuthUserUseCase>(),
        confirmDataDocumentUseCase = scope.get<ConfirmDataDocumentUseCase>(),
        getCodeCountryUseCase = scope.get<GetCodeCountryUseCase>(),
        confirmUserSignatureUseCase = scope.get<FakeConfirmUserSignatureInteractor>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
