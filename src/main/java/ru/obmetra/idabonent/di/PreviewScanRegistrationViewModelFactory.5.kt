package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.PreviewScanRegistrationViewModel

/**
 * Фабрика создания [PreviewScanRegistrationViewModel] для Koin.
 */
internal object PreviewScanRegistrationViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [PreviewScanRegistrationViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [PreviewScanRegistrationViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // This is built the same way as StepPreviewScanDocViewModel, from StepUseCase alone. If
        // the scope has no definition for that use case, scope.get throws and creation fails.
        return PreviewScanRegistrationViewModel(scope.get<StepUseCase>())
    }
}
