package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel

/**
 * Sealed, so the four actions below are the whole set. Only SendCreateActivationAction is a data
 * class with value equality, and its coordinates may be null.
 */
sealed class EmailOrPhoneAction : DtkBaseAction {

    /**
     * Действие для загрузки телефона или почты
     */
    object LoadEmailOrPhoneAction : EmailOrPhoneAction()

    /**
     * Действие для загрузки кода страны
     */
    object GetCodeCountryAction : EmailOrPhoneAction()

    /**
     * Действие отправки данных для создания аккаунта
     */
    data class SendCreateActivationAction(
        val phone: String,
        val email: String,
        val latitude: Double?,
        val longitude: Double?
    ) : EmailOrPhoneAction()

    /**
     * Действие отправки данных для валидации
     */
    class SendValidateDataAction(val model: ContactDataModel) : EmailOrPhoneAction()

}
