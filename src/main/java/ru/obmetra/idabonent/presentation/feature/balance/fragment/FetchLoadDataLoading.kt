package ru.obmetra.idabonent.presentation.feature.balance.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.presentation.feature.balance.fragment.flow.BalanceChange

/**
 * Описание отправка состояния загрузки
 *
 */
private suspend fun FlowCollector<BalanceChange>.emitLoadingData() =
    emit(BalanceChange.LoadingData)
