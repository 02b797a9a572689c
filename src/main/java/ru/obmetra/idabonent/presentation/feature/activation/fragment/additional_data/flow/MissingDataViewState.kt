package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel

/**
 * Состояние
 */
data class MissingDataViewState(

    val isIdle: Boolean = false,
    val contactData: ContactDataModel? = null,

    val isLoadingState: Boolean = false,

    val isEmptyOfferState: Boolean = false,
    val offer: String? = null,

    val isValidateContactState: Boolean = false,

    val missingFieldsState: List<String>? = null,

    val isLoadingConfirmState: Boolean = false,

    val isSuccessConfirmState: Boolean = false,

    val codeCountries: List<CodeCountryModel>? = null,

    val errorMessage: String? = null,

) : DtkBaseState {

    /**
     * Состояние. Ошибка
     */
    fun errorState(message: String) = copy(
        isIdle = false,
        isLoadingState = false,
        isLoadingConfirmState = false,
        errorMessage = message
    )

    /**
     * Состояние. Список недостающих полей
     */
    fun listFieldsState(missingFields: List<String>) =
        copy(isIdle = false, missingFieldsState = missingFields)

    /**
     * Состояние. Идет загрузка
     */
    fun loadingConfirmState() = copy(isIdle = false, isLoadingConfirmState = true)

    /**
     * Состояние. Идет загрузка
     */
    fun loadingOfferState() = copy(isIdle = false, isLoadingState = true)

    /**
     * Состояние. Успешное подтверждение
     */
    fun successConfirmState() = copy(
        isIdle = false,
        isLoadingConfirmState = false,
        isSuccessConfirmState = true
    )

    /**
     * Состояние. Контакт валиден/не валиден
     */
    fun validateOfferState(isValidate: Boolean) =
        copy(isIdle = false, isValidateContactState = isValidate)
}
