package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

/**
 * Emits LoadingVerifiedSmsCodeChange once to the receiving collector. It can be called inside any
 * flow builder of PointVerifiedSmsChange.
 */
internal suspend inline fun FlowCollector<PointVerifiedSmsChange>.emitLoadingVerifiedSmsCode() {
    emit(PointVerifiedSmsChange.LoadingVerifiedSmsCodeChange)
}
