package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.StepPreviewScanDocViewModel

/**
 * Фабрика создания [StepPreviewScanDocViewModel] для Koin.
 */
internal object StepPreviewScanDocViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [StepPreviewScanDocViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [StepPreviewScanDocViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // The view model needs only StepUseCase. A new instance is built on every invoke, and
        // holder is ignored, so injection-time parameters never reach it.
        return StepPreviewScanDocViewModel(scope.get<StepUseCase>())
    }

}
