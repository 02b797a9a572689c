package ru.obmetra.idabonent.presentation.feature.main.fragment.flow

import ru.obmetra.idabonent.domain.model.ErrorModel
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.domain.model.common.FeatureModel
import ru.obmetra.idabonent.domain.model.common.HistoryModel

/**
 * The set of changes (updates) for the user view state.
 * Every single change is the representation of the view state update for a specific part of the state.
 */
sealed class MainChange {
//region CreateSession
    object AwaitCreateSession : MainChange()
    data class SessionCreated(val model: SessionModel) : MainChange()
    data class FailCreateSession(val errorModel: ErrorModel) : MainChange()
    /**
     * Unlike FailCreateSession, the error model is optional and defaults to null, so this change
     * can be emitted without any error.
     */
    data class FailRetryCreateSession(val errorModel: ErrorModel? = null) : MainChange()
//endregion

//region UpdateSession
    object AwaitUpdateSession : MainChange()
    data class SessionUpdated(val model: SessionModel) : MainChange()
    data class FailUpdateSession(val errorModel: ErrorModel) : MainChange()
    /**
     * A payload-free singleton, so every emission is the same instance and equal to the previous
     * one.
     */
    object NoRequiredUpdateSession : MainChange()
//endregion

//region AccountApi
    object AwaitReplenishBalanceState : MainChange()
    object StateReplenishBalanceActive : MainChange()
    object StateReplenishBalanceInactive : MainChange()
    object StateReplenishBalanceDev : MainChange()
    data class FailGetStateReplenishBalance(val errorModel: ErrorModel) : MainChange()
//endregion

//region ActivaterOfFeatureFlag
    /**
     * Модели функций приложения, доступные для активации; отсутствующие функции равны null.
     */
    data class SuccessStateActivation(
        val simModel: FeatureModel.SimFeatureModel?,
        val simSellerModel: FeatureModel.SimSellerFeatureModel?,
        val eSimModel: FeatureModel.EsimFeatureModel?,
        val keyModel: FeatureModel.KeyFeatureModel?,
        val networkModel: FeatureModel.NetworkFeatureModel?,
        val identModel: FeatureModel.IdentFeatureModel?,
        val linkPaymentModel: FeatureModel.PaymentLinkFeatureModel?,
        val salePointModel: FeatureModel.SalePointFeatureModel?,
    ) : MainChange()

    data class FailGetStateActivation(val errorModel: ErrorModel) : MainChange()
//endregion

//region UpdatePushToken
    object AwaitUpdatePushToken : MainChange()
    /**
     * Kept apart from FailUpdatePushToken because this outcome carries no ErrorModel.
     */
    object EmptyPushToken : MainChange()
    object PushTokenUpdated : MainChange()
    data class FailUpdatePushToken(val errorModel: ErrorModel) : MainChange()
//endregion

//region HistoryOfActivation
    /**
     * Загрузка и отображение последнего статуса активации пользователя.
     */
    object LoadLastActivationStatus : MainChange()
    /**
     * Only this change carries the HistoryModel to display. DisableLastActivationStatus has no
     * payload.
     */
    data class EnableLastActivationStatus(val model: HistoryModel) : MainChange()
    object DisableLastActivationStatus : MainChange()
//endregion
}
