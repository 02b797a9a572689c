/*
 * Koin definition object for MnpTransferDateViewModel; Function2<Scope, ParametersHolder, T> is
 * the same type as Koin's definition lambda, so this object can be passed wherever module code
 * expects one.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.MnpTransferDateUseCase
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.MnpTransferDateViewModel

internal object MnpTransferDateViewModelDefinition : Function2<Scope, ParametersHolder, MnpTransferDateViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MnpTransferDateViewModel =
        MnpTransferDateViewModel(
            scope.get<MnpTransferDateUseCase>()
        )
}
