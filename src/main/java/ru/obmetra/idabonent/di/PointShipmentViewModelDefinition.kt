/*
 * Creates PointShipmentViewModel for Koin from use cases resolved from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UploadSalePointSimUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.PointShipmentViewModel

internal object PointShipmentViewModelDefinition : Function2<Scope, ParametersHolder, PointShipmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointShipmentViewModel =
        PointShipmentViewModel(
            scope.get<UploadSalePointSimUseCase>(),
            scope.get<StepUseCase>()
        )
}
