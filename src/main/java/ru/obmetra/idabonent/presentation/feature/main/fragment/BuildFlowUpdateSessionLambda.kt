/*
 * Wraps the view model's session update as a suspend function value: invoking it with an
 * UpdateSessionParam returns the view model's Flow of MainChange unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.session.param.UpdateSessionParam
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainChange

internal class BuildFlowUpdateSessionLambda(
    private val viewModel: MainViewModel,
) : suspend (UpdateSessionParam) -> Flow<MainChange> {

    override suspend operator fun invoke(param: UpdateSessionParam): Flow<MainChange> {
        return viewModel.updateSession(param)
    }
}
