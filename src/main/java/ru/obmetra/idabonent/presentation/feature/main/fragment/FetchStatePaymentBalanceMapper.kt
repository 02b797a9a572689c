/*
 * Reduces a CommissionModel to its state and returns whatever the view model's checkStatePayment
 * makes of it.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import ru.obmetra.idabonent.domain.model.payment.CommissionModel

class FetchStatePaymentBalanceMapper(
    private val viewModel: MainViewModel,
) {

    suspend fun map(commissionModel: CommissionModel) =
        viewModel.checkStatePayment(commissionModel.state)
}
