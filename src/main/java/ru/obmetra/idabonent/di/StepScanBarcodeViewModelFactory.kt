/*
 * Builds a StepScanBarcodeViewModel from the barcode confirmation and scan-type use cases,
 * StepUseCase and the IStepSocket. All of them are resolved by type from the Koin scope when the
 * definition is invoked.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTypeScanBarcodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.StepScanBarcodeViewModel

object StepScanBarcodeViewModelFactory : (Scope, ParametersHolder) -> StepScanBarcodeViewModel {
    /**
     * A missing binding for any of the four types makes the lookup throw before the view model is
     * constructed.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = StepScanBarcodeViewModel(
        confirmBarcodeUseCase = scope.get<ConfirmBarcodeUseCase>(),
        getTypeScanBarcodeUseCase = scope.get<GetTypeScanBarcodeUseCase>(),
        stepUseCase = scope.get<StepUseCase>(),
        stepSocket = scope.get<IStepSocket>()
    )
}
