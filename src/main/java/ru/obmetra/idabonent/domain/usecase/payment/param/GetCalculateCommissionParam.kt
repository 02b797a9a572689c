/*
 * Pairs a cost string with a commission model; cost is a mutable var.
 */
package ru.obmetra.idabonent.domain.usecase.payment.param

import ru.obmetra.idabonent.domain.model.payment.CommissionModel

data class GetCalculateCommissionParam(
    var cost: String,
    val commission: CommissionModel,
)
