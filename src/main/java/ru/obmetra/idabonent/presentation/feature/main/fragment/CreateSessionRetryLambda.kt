package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class CreateSessionRetryLambda(
    private val viewModel: MainViewModel,
    private val param: CreateSessionParam,
) : suspend (FlowCollector<MainChange>, Throwable, Long) -> Boolean {

    override suspend operator fun invoke(
        collector: FlowCollector<MainChange>, error: Throwable, attempt: Long,
    ): Boolean {
        // The attempt count is not passed on; the view model decides from the error and
        // param.isReadySubjectChannel, and may emit through collector.
        return viewModel.checkRetryCreateSession(error, collector, param.isReadySubjectChannel)
    }
}
