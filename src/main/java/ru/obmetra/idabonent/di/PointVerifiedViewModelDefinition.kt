/*
 * Builds PointVerifiedViewModel for Koin; it is the only definition here that injects three use
 * cases.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.CreateSalePointUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetVerificationRequestUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.PointVerifiedViewModel

internal object PointVerifiedViewModelDefinition : Function2<Scope, ParametersHolder, PointVerifiedViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PointVerifiedViewModel =
        PointVerifiedViewModel(
            scope.get<GetVerificationRequestUseCase>(),
            scope.get<CreateSalePointUseCase>(),
            scope.get<StepUseCase>()
        )
}
