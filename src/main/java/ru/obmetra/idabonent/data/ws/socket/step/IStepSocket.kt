package ru.obmetra.idabonent.data.ws.socket.step

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

/**
 * Сокеты на каждый шаг
 */

interface IStepSocket {

    /**
     * Подписываемся на пуш
     */
    fun subscribe(idRoom: String, hash: String)

    /**
     * Отписываемся
     */
    fun unsubscribe(hash: String)

    /**
     * Внешнее событие
     */
    fun onStep(): Flow<ActivationModel?>

}
