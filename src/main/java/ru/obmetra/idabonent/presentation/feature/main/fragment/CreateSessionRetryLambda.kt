package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class CreateSessionRetryLambda(
    private val viewModel: MainViewModel,
    private val param: CreateSessionParam,
) : suspend (FlowCollector<MainChange>, Throwable, Long) -> Boolean {

    override suspend operator fun invoke(
        p1: FlowCollector<MainChange>, p2: Throwable, attempt: Long,
    ): Boolean {
        // The attempt count is not passed on; the view model decides from the error and
        // param.isReadySubjectChannel, and may emit through p1.
        return viewModel.checkRetryCreateSession(p2, p1, param.isReadySubjectChannel)
    }
}
