/*
 * Turns a MainAction flow into a CreateSessionParam flow. It wraps each collector in a new
 * CreateSessionParamCollector, which casts every value, so upstream should pass through
 * CreateSessionFilterFlow first.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction

class CreateSessionParamFlow(private val upstream: Flow<MainAction>) : Flow<CreateSessionParam> {

    override suspend fun collect(collector: FlowCollector<CreateSessionParam>) {
        upstream.collect(CreateSessionParamCollector(collector))
    }
}
