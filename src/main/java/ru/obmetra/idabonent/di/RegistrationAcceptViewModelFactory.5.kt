package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetPaymentBalanceStateUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetStateFeatureUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.RegistrationAcceptViewModel

/**
 * Фабрика создания [RegistrationAcceptViewModel] для Koin.
 */
internal object RegistrationAcceptViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [RegistrationAcceptViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [RegistrationAcceptViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // The first argument is true for every instance built here, and holder is ignored, so a
        // caller cannot pass another value. The other three dependencies come from the scope.
        return RegistrationAcceptViewModel(
            true,
            scope.get<GetFinishingTextUseCase>(),
            scope.get<GetPaymentBalanceStateUseCase>(),
            scope.get<GetStateFeatureUseCase>(),
        )
    }
}
