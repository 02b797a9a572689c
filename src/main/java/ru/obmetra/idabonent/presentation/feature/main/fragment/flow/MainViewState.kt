/*
 * Holds the main screen's immutable view state and the transitions that produce it. Each
 * transition returns a new instance built with the data class copy, so callers replace the state
 * rather than change it. Every method except idleState sets isIdle to false. The boolean flags are
 * only ever switched on, except isRetryCreateSession, which sessionCreated turns off, so flags
 * build up across transitions until a fresh MainViewState is made.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.ErrorModel
import ru.obmetra.idabonent.domain.model.SessionModel
import ru.obmetra.idabonent.domain.model.common.FeatureModel
import ru.obmetra.idabonent.domain.model.common.HistoryModel

/**
 * The defaults form the starting state: no session, no feature models, no status or error, and
 * every flag false.
 */
data class MainViewState(
    val isIdle: Boolean = false,
    val isRetryCreateSession: Boolean = false,
    val isEmptyPushToken: Boolean = false,
    val isNoRequiredUpdateSession: Boolean = false,
    val isPaymentBalanceActive: Boolean = false,
    val isPaymentBalanceInactive: Boolean = false,
    val isPaymentBalanceDev: Boolean = false,
    val isSuccessStateActivation: Boolean = false,
    val session: SessionModel? = null,
    val simModel: FeatureModel.SimFeatureModel? = null,
    val simSellerModel: FeatureModel.SimSellerFeatureModel? = null,
    val eSimModel: FeatureModel.EsimFeatureModel? = null,
    val keyModel: FeatureModel.KeyFeatureModel? = null,
    val networkModel: FeatureModel.NetworkFeatureModel? = null,
    val identModel: FeatureModel.IdentFeatureModel? = null,
    val paymentLinkModel: FeatureModel.PaymentLinkFeatureModel? = null,
    val salePointModel: FeatureModel.SalePointFeatureModel? = null,
    val statusModel: HistoryModel? = null,
    val errorModel: ErrorModel? = null
) : DtkBaseState {
    /**
     * Only isIdle changes, so any earlier error, session and flags carry over into the idle state.
     */
    fun idleState(): MainViewState = copy(
        isIdle = true
    )

    fun errorState(errorModel: ErrorModel): MainViewState = copy(
        isIdle = false,
        errorModel = errorModel
    )

    /**
     * Called with no argument, errorModel becomes null, so failRetryCreateSession() after
     * errorState(e) drops e.
     */
    fun failRetryCreateSession(errorModel: ErrorModel? = null): MainViewState = copy(
        isIdle = false,
        isRetryCreateSession = true,
        errorModel = errorModel
    )

    fun failEmptyPushToken(): MainViewState = copy(
        isIdle = false,
        isEmptyPushToken = true
    )

    /**
     * Unlike sessionUpdated, this also clears isRetryCreateSession, so a successful retry ends the
     * retry state.
     */
    fun sessionCreated(session: SessionModel): MainViewState = copy(
        isIdle = false,
        isRetryCreateSession = false,
        session = session
    )

    fun sessionUpdated(session: SessionModel): MainViewState = copy(
        isIdle = false,
        session = session
    )

    fun noRequiredUpdateSession(): MainViewState = copy(
        isIdle = false,
        isNoRequiredUpdateSession = true
    )

    fun stateLastStatusActivation(lastStatusModel: HistoryModel): MainViewState = copy(
        isIdle = false,
        statusModel = lastStatusModel
    )

    /**
     * The three payment balance flags are independent, so calling statePaymentBalanceActive after
     * statePaymentBalanceInactive leaves both true.
     */
    fun statePaymentBalanceDev(): MainViewState = copy(
        isIdle = false,
        isPaymentBalanceDev = true
    )

    fun statePaymentBalanceActive(): MainViewState = copy(
        isIdle = false,
        isPaymentBalanceActive = true
    )

    fun statePaymentBalanceInactive(): MainViewState = copy(
        isIdle = false,
        isPaymentBalanceInactive = true
    )

    /**
     * All eight feature models are overwritten, so passing null for one clears any model set
     * earlier.
     */
    fun stateSuccessStateActivation(
        simModel: FeatureModel.SimFeatureModel?,
        simSellerModel: FeatureModel.SimSellerFeatureModel?,
        esimModel: FeatureModel.EsimFeatureModel?,
        keyModel: FeatureModel.KeyFeatureModel?,
        networkModel: FeatureModel.NetworkFeatureModel?,
        identModel: FeatureModel.IdentFeatureModel?,
        paymentLinkModel: FeatureModel.PaymentLinkFeatureModel?,
        salePointModel: FeatureModel.SalePointFeatureModel?
    ) = copy(
        isIdle = false,
        isSuccessStateActivation = true,
        simModel = simModel,
        simSellerModel = simSellerModel,
        eSimModel = esimModel,
        keyModel = keyModel,
        networkModel = networkModel,
        identModel = identModel,
        paymentLinkModel = paymentLinkModel,
        salePointModel = salePointModel
    )
}
