package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetActivationUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.AgreementViewModel

/**
 * Фабрика создания [AgreementViewModel] для Koin.
 */
internal object AgreementViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [AgreementViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [AgreementViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // The contract view model also gets GetActivationUseCase. Whether the two share one
        // instance depends on how that definition is registered in Koin, not on this factory.
        return AgreementViewModel(
            scope.get<GetAgreementTextUseCase>(),
            scope.get<GetActivationUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
