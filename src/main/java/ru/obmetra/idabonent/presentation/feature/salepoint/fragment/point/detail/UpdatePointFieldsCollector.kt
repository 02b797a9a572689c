/*
 * Adapts an untyped upstream of point field lists to a typed collector, and skips nulls on the
 * way.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

/**
 * Drops a null field list and passes every other value on as the list of point fields.
 */
internal class UpdatePointFieldsCollector(private val downstream: FlowCollector<List<PointFieldModel>>)
	: FlowCollector<Any?>
{
	@Suppress("UNCHECKED_CAST")
	override suspend fun emit(value: Any?)
	{
		// The cast is unchecked because of erasure. A value that is not a list fails here, but a
		// list with other elements passes and fails only where its elements are used.
		if (value != null) downstream.emit(value as List<PointFieldModel>)
	}
}
