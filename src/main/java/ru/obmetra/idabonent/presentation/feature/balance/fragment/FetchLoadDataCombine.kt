package ru.obmetra.idabonent.presentation.feature.balance.fragment

import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.payment.CommissionModel
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Описание объединения данных
 *
 */

private fun fetchLoadDataCombine(
    t1: CommissionModel,
    t2: List<CodeCountryModel>
): BalanceChange = BalanceChange.SuccessData(t1, t2)
