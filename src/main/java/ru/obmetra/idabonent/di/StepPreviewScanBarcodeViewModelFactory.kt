/*
 * Builds a StepPreviewScanBarcodeViewModel from GetTypeScanBarcodeUseCase and StepUseCase, both
 * taken from the Koin scope. The object matches Koin's definition function shape.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.StepPreviewScanBarcodeViewModel

object StepPreviewScanBarcodeViewModelFactory : (Scope, ParametersHolder) -> StepPreviewScanBarcodeViewModel {
    /**
     * Injection parameters are ignored, and each call yields a new instance.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = StepPreviewScanBarcodeViewModel(
        getScanTypeBarcodeUseCase = scope.get<GetTypeScanBarcodeUseCase>(),
        stepUseCase = scope.get<StepUseCase>()
    )
}
