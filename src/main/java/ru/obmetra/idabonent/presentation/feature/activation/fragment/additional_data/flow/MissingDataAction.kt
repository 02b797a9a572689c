package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmMissingDataParam

/**
 * Действия
 */
sealed class MissingDataAction : DtkBaseAction {

    /**
     * Действие. Получение данных
     */
    object GetMissingDataDataAction : MissingDataAction()

    /**
     * Действие. Проверка формы
     */
    class ValidateMissingDataAction(val param: ConfirmMissingDataParam) : MissingDataAction()

    /**
     * Действие. Отправка формы
     */
    class SendMissingDataAction(val data: List<FieldOutModel>) : MissingDataAction()
}
