package ru.obmetra.idabonent.presentation.feature.balance.fragment

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Maps a [BalanceAction.LoadDataAction] to the data loading of
 * [BalanceViewModel]; the action itself carries nothing that is used.
 */
internal class LoadDataActionHandler(
    private val model: BalanceViewModel,
) : suspend (BalanceAction.LoadDataAction) -> Any? {
    /**
     * The action is only a trigger; every LoadDataAction causes a separate fetchLoadData call.
     */
    override suspend fun invoke(action: BalanceAction.LoadDataAction): Any? =
        model.fetchLoadData()
}
