/*
 * Callable that returns the view model's mode-and-count flow, ignoring its Unit argument.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow

internal class ShipmentChangeObserver(
	private val viewModel : PointScanBarcodeViewModel,
) : suspend (Unit) -> Flow<*> {

	override suspend operator fun invoke(unit : Unit) = viewModel.observableModeAndCount()

}
