/*
 * Holds the immutable screen state for loading commission data and country codes and for creating
 * an invoice. Each transition method returns a copy that clears isIdle and changes only its own
 * fields, so all other values carry over from the previous state. Loading and invoice-waiting
 * flags are independent, so both can be true at once.
 */
package ru.obmetra.idabonent.presentation.feature.balance.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.payment.CommissionModel
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

data class BalanceViewState(

    val isIdle: Boolean = false,

    val isLoadingData: Boolean = false,

    val isActualCost: Boolean = false,

    val isAwaitingCreateInvoice: Boolean = false,

    val commission: CommissionModel? = null,

    val calculateCommission: Double? = null,

    val invoice: InvoiceModel? = null,

    val codeCountries: List<CodeCountryModel>? = null,

    val errorMessage: String? = null,

) : DtkBaseState {

    /**
     * Clears both in-progress flags but keeps any loaded commission, country codes and invoice, so
     * earlier data stays visible beside the error.
     */
    fun errorState(message: String): BalanceViewState = copy(
        isIdle = false,
        isLoadingData = false,
        isAwaitingCreateInvoice = false,
        errorMessage = message,
    )

    fun actualCost(): BalanceViewState = copy(
        isIdle = false,
        isActualCost = true
    )

    fun dontActualCost(): BalanceViewState = copy(
        isIdle = false,
        isActualCost = false
    )

    fun awaitCreateInvoice(): BalanceViewState = copy(
        isIdle = false,
        isAwaitingCreateInvoice = true
    )

    fun successCreateInvoice(model: InvoiceModel): BalanceViewState = copy(
        isIdle = false,
        isAwaitingCreateInvoice = false,
        invoice = model
    )

    fun awaitData(): BalanceViewState = copy(
        isIdle = false,
        isLoadingData = true
    )

    /**
     * Ends the data load and clears any earlier error message; isAwaitingCreateInvoice is left as
     * it was.
     */
    fun successData(model: CommissionModel, codes: List<CodeCountryModel>): BalanceViewState = copy(
        isIdle = false,
        isLoadingData = false,
        commission = model,
        codeCountries = codes,
        errorMessage = null,
    )

    fun withCommission(calculateCommission: Double): BalanceViewState = copy(
        isIdle = false,
        calculateCommission = calculateCommission
    )

    /**
     * A null calculateCommission means no commission figure is to be shown.
     */
    fun withoutCommission(): BalanceViewState = copy(
        isIdle = false,
        calculateCommission = null
    )
}
