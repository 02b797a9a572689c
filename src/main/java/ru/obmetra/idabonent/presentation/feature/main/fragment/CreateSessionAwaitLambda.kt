/*
 * Supplies a suspend function value that emits exactly one MainChange.AwaitCreateSession into
 * whatever collector it is given, and nothing else.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class CreateSessionAwaitLambda : suspend (FlowCollector<MainChange>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<MainChange>) {
        collector.emit(MainChange.AwaitCreateSession)
    }
}
