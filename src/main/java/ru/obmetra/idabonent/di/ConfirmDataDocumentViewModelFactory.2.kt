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
 * Each invoke runs fresh lookups. Whether the use cases are shared between view models depends on
 * how those use cases are defined, not on this factory.
 */
object ConfirmDataDocumentViewModelFactory : Function2<Scope, ParametersHolder, ConfirmDataDocumentViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmDataDocumentViewModel {
        // Order tracks the constructor: auth state, document confirmation, country codes,
        // signature interactor, then StepUseCase.
        return ConfirmDataDocumentViewModel(
            scope.get<GetStateAuthUserUseCase>(),
            scope.get<ConfirmDataDocumentUseCase>(),
            scope.get<GetCodeCountryUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
