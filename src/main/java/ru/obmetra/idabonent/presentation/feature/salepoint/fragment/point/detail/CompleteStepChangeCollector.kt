/*
 * Turns each Unit item from upstream into the single CompleteStepChange object and emits it
 * downstream, one signal per item.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

internal class CompleteStepChangeCollector(private val downstream: FlowCollector<PointDetailChange.CompleteStepChange>)
	: FlowCollector<Any>
{
	override suspend fun emit(value: Any)
	{
		// Upstream must emit only Unit; any other item throws ClassCastException here before
		// anything is emitted.
		value as Unit
		downstream.emit(PointDetailChange.CompleteStepChange)
	}
}
