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
 * Koin definition for ConfirmDataDocumentViewModel. Because it is a plain function object, it can
 * be passed wherever Koin expects a definition lambda.
 */
internal object ConfirmDataDocumentViewModelFactory : (Scope, ParametersHolder) -> ConfirmDataDocumentViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfirmDataDocumentViewModel {
        // The arguments are positional, so their order must match the constructor's parameter
        // order.
        return ConfirmDataDocumentViewModel(
            scope.get<GetStateAuthUserUseCase>(),
            scope.get<ConfirmDataDocumentUseCase>(),
            scope.get<GetCodeCountryUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
