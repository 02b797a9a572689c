/*
 * Each collect starts a fresh collection of upstream, wrapping the caller's collector so every
 * Unit item reaches it as CompleteStepChange.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailChange

internal class CompleteStepChangeFlow(private val upstream: Flow<Any>): Flow<PointDetailChange.CompleteStepChange>{

	override suspend fun collect(collector: FlowCollector<PointDetailChange.CompleteStepChange>)
	{
		// Suspends until upstream completes; exceptions from upstream or the cast propagate to the
		// caller.
		upstream.collect(CompleteStepChangeCollector(collector))
	}
}
