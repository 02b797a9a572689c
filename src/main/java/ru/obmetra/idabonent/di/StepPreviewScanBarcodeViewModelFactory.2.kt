package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.StepPreviewScanBarcodeViewModel

/**
 * Фабрика создания [StepPreviewScanBarcodeViewModel] для Koin.
 */
internal object StepPreviewScanBarcodeViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [StepPreviewScanBarcodeViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [StepPreviewScanBarcodeViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // StepScanBarcodeViewModelFactory also resolves GetTypeScanBarcodeUseCase, so both screens
        // depend on the same Koin binding for it.
        return StepPreviewScanBarcodeViewModel(scope.get<GetTypeScanBarcodeUseCase>(), scope.get<StepUseCase>())
    }
}
