/*
 * Lists the changes the reducer applies: loading, declined, confirmed with a model, or failed with
 * a message. The two cases without data are singletons.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow

import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel

sealed class ConfirmResolutionChange {
    object LoadingChange : ConfirmResolutionChange()
    object NotConfirmChange : ConfirmResolutionChange()
    class ConfirmChange(val model: AccountConfirmModel) : ConfirmResolutionChange()
    class ErrorChange(val message: String) : ConfirmResolutionChange()
}
