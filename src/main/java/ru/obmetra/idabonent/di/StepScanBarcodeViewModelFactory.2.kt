package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.StepScanBarcodeViewModel

/**
 * Фабрика создания [StepScanBarcodeViewModel] для Koin.
 */
internal object StepScanBarcodeViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [StepScanBarcodeViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [StepScanBarcodeViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // IStepSocket is a data-layer type resolved directly. It must be registered in the same
        // Koin graph as the use cases, or scope.get throws when this view model is created.
        return StepScanBarcodeViewModel(
            scope.get<ConfirmBarcodeUseCase>(),
            scope.get<GetTypeScanBarcodeUseCase>(),
            scope.get<StepUseCase>(),
            scope.get<IStepSocket>()
        )
    }
}
