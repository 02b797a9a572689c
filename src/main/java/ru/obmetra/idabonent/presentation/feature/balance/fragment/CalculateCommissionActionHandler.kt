/*
 * Exposes the view model's commission calculation as a suspend function over the action, so it can
 * be used wherever an action-to-result lambda is expected.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment

import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceAction

/**
 * Maps a [BalanceAction.GetCalculateCommissionAction] to the
 * commission calculation of [BalanceViewModel].
 */
internal class CalculateCommissionActionHandler(
    private val model: BalanceViewModel,
) : suspend (BalanceAction.GetCalculateCommissionAction) -> Any? {
    override suspend fun invoke(action: BalanceAction.GetCalculateCommissionAction): Any? =
        model.calculateCommission(action.param)
}
