package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow

import ru.obmetra.idabonent.domain.model.activation.EmailOrPhoneModel
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

/**
 * Sealed, so the reducer's expression-bodied when stays exhaustive: adding a subclass here fails
 * compilation until the reducer handles it. ErrorChange and SuccessGetCodeCountryChange compare by
 * value; LoadContactDataChange compares by reference.
 */
sealed class EmailOrPhoneChange {

    /**
     * Изменение для успешной загрузки данных
     */
    class LoadContactDataChange(val model: EmailOrPhoneModel) : EmailOrPhoneChange()

    /**
     * Изменение загрузки запроса создания активации
     */
    object LoadingCreateActivationChange : EmailOrPhoneChange()

    /**
     * Изменение загрузки запроса кода страны
     */
    object LoadingGetCodeCountryChange : EmailOrPhoneChange()

    /**
     * Состояние для успешного создания активации
     */
    object SuccessCreateActivationChange : EmailOrPhoneChange()

    /**
     * Состояние для отображения валидации
     */
    object ValidateContactChange : EmailOrPhoneChange()

    /**
     * Состояние для отображения не валидации
     */
    object NonValidateContactChange : EmailOrPhoneChange()

    /**
     * Состояние для отображения ошибки
     */
    data class ErrorChange(val message: String) : EmailOrPhoneChange()

    /**
     * Состояние для отображения кода страны
     */
    data class SuccessGetCodeCountryChange(val model: List<CodeCountryModel>) :
        EmailOrPhoneChange()

}
