package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectTariffParam
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetActivationWithTariffParam

/**
 * Действия на тарифном плане
 */
sealed class TariffAction : DtkBaseAction {

    /**
     * Получение информации по тарифам
     */
    object GetTariffInfoAction : TariffAction()

    /**
     * Отправка информации о тарифе
     */
    data class SendTariffInfoAction(val param: GetActivationWithTariffParam) : TariffAction()

    /**
     * Отправка информации о завершении этапа
     */
    data class SendCompletedStepAction(val model: ActivationModel) : TariffAction()

    /**
     * Отправка информации об отвязке аккаунта
     */
    object SendUnlinkAction : TariffAction()

    /**
     * Отправка информации подтверждения выбора тарифа
     */
    data class SendSelectTariffAction(val param: ConfirmSelectTariffParam) : TariffAction()
}
