/*
 * Koin definition for PointScanBarcodeViewModel.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.GetSalePointSimUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.PointScanBarcodeViewModel

internal object PointScanBarcodeViewModelDefinition : Function2<Scope, ParametersHolder, PointScanBarcodeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointScanBarcodeViewModel =
        PointScanBarcodeViewModel(
            scope.get<GetSalePointSimUseCase>(),
            scope.get<StepUseCase>()
        )
}
