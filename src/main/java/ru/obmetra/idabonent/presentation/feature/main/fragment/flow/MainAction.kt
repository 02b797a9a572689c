/*
 * Defines the requests the main screen flow accepts as one sealed hierarchy. Parameterless
 * requests are singleton objects, while session and push-token requests are data classes carrying
 * their inputs, including a channel handed on to whoever processes session creation.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment.flow

import kotlinx.coroutines.channels.Channel
import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class MainAction : DtkBaseAction {
    /**
     *  Action получить статус платежа
     */
    object GetStateReplenishBalanceAction: MainAction()

    /**
     * Создание сессии
     */
    data class CreateSessionAction(
        val networkType: String,
        val secret: String,
        val idPartner: Int,
        val appMarketId: Int,
        val isReadySubjectChannel: Channel<Boolean>,
    ) : MainAction()

    /**
     * Обновление сессии
     */
    data class UpdateSessionAction(
        val saveCode: String,
        val actualCode: String,
    ) : MainAction()

    /**
     * Обновление токена
     */
    data class UpdatePushTokenAction(
        val token: String,
    ) : MainAction()

    /**
     * Has no parameters, so one shared instance is dispatched every time activation state is
     * requested.
     */
    object GetStateActivationAction : MainAction()

    object LoadLastActivationStatusAction : MainAction()
}
