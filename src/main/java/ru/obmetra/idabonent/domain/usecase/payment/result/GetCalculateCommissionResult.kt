/*
 * Three outcomes of a commission calculation; only WithCommission carries a value, a Double
 * amount.
 */
package ru.obmetra.idabonent.domain.usecase.payment.result

sealed class GetCalculateCommissionResult {
    data class WithCommission(val commission: Double) : GetCalculateCommissionResult()
    object WithoutCommission : GetCalculateCommissionResult()
    object DontCalculateCommission : GetCalculateCommissionResult()
}
