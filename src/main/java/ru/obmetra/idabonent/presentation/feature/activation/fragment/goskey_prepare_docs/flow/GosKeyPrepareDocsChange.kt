package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.flow

/**
 * Изменение стейта [ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.GosKeyPrepareDocsFragment]
 */
sealed class GosKeyPrepareDocsChange {

    /**
     * Состояние загрузки
     */
    object LoadingChange : GosKeyPrepareDocsChange()

    /**
     * Шаг завершен
     */
    object CompletedStepChange : GosKeyPrepareDocsChange()

    /**
     * Состояние ошибки
     *
     * @param message сообщение
     */
    data class ErrorChange(val message: String) : GosKeyPrepareDocsChange()
}
