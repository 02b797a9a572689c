package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.ContractViewModel

/**
 * Фабрика создания [ContractViewModel] для Koin.
 */
internal object ContractViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [ContractViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [ContractViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // GetActivationUseCase comes last here but second in AgreementViewModelFactory. Each call
        // follows its own constructor, so argument positions cannot be copied between factories. A
        // missing definition makes scope.get throw.
        return ContractViewModel(
            scope.get<GetContractTextUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>(),
            scope.get<GetActivationUseCase>()
        )
    }
}
