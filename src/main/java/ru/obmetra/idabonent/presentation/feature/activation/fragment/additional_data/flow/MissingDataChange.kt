package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow

/**
 * Изменения состояния
 */
sealed class MissingDataChange {

    /**
     * Изменения состояния. Загрузка данных
     */
    object LoadingChange : MissingDataChange()

    /**
     * Изменения состояния. Контакт валиден
     */
    object ValidateContactChange : MissingDataChange()

    /**
     * Изменения состояния. Контакт не валиден
     */
    object NonValidateContactChange : MissingDataChange()

    /**
     * Изменения состояния. Получен список недостающих полей
     */
    class SuccessGetFieldsStepChange(val data: List<String>) : MissingDataChange()

    /**
     * Изменения состояния. Успешное подтверждение
     */
    object SuccessConfirmChange : MissingDataChange()

    /**
     * Изменения состояния. Ошибка обработки запроса
     */
    class ErrorChange(val message: String) : MissingDataChange()
}
