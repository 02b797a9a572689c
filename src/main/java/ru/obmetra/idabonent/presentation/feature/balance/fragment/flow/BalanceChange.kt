/*
 * Sealed set of changes that the reducer folds into BalanceViewState; cases with fields carry
 * data, and object cases are signals only.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment.flow

import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.payment.CommissionModel
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

/**
 * Описание событий формирования состояния
 *
 */
sealed class BalanceChange {

    object LoadingData : BalanceChange()

    /**
     * Pairs the commission with the country code list, as built by fetchLoadDataCombine.
     */
    class SuccessData(
        val commission: CommissionModel,
        val codes: List<CodeCountryModel>
    ) : BalanceChange()

    class WithCommission(val commission: Double) : BalanceChange()

    object WithoutCommission : BalanceChange()

    object DontCalculateCommission : BalanceChange()

    object ActualCost : BalanceChange()

    object DontActualCost : BalanceChange()

    object LoadingCreateInvoice : BalanceChange()

    class SuccessCreateInvoice(val model: InvoiceModel) : BalanceChange()

    /**
     * The message is the display text taken from a ResponseException.
     */
    class ErrorChange(val message: String) : BalanceChange()

}
