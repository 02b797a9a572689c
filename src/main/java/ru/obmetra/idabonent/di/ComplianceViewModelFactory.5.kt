package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.compliance.ComplianceViewModel

/**
 * Фабрика создания [ComplianceViewModel] для Koin.
 */
internal object ComplianceViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [ComplianceViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [ComplianceViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // FakeConfirmUserSignatureInteractor is resolved by that exact type, so a definition bound
        // only to another type does not satisfy it. ContractViewModelFactory requests the same
        // type.
        return ComplianceViewModel(
            scope.get<GetComplianceTextUseCase>(),
            scope.get<FakeConfirmUserSignatureInteractor>(),
            scope.get<StepUseCase>()
        )
    }
}
