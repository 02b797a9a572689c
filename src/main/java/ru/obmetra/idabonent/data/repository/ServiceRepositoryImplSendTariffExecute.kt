/*
 * Sends a tariff id through the repository's api, maps a successful Service reply to one
 * ActivationModel for the collector, and hands failures to throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.data.ws.dto.activation.service.Service
import ru.obmetra.idabonent.data.ws.response.BaseResponse
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

/** Отправка тарифа: одно сетевое событие и маппинг. */
internal suspend fun ServiceRepositoryImpl.executeSendTariff(
  idTariff: Int?,
  collector: FlowCollector<ActivationModel>,
) {
  try {
    val response: BaseResponse<Service> = api.sendTariff(idTariff)
    if (response.isSuccess()) {
      // A success with null data emits nothing, so the flow ends empty.
      response.data?.run {
        val model = serviceMapper.map(this)
        collector.emit(model)
      }
    } else {
      val error = response.error
      error.throwException(Throwable())
    }
  } catch (e: Throwable) {
    // The exception raised in the else branch is also caught here, so every failure is passed to
    // throwException.
    e.printStackTrace()
    e.throwException()
  }
}
