package ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Every transition returns a copy, so any field it does not name keeps its previous value, and
 * flags and messages from earlier steps carry over. isIdle is false by default, and every
 * transition sets it false again.
 */
data class ConfirmOrderCodeViewState(
    /**
     * Начальное состояние активации
     */
    val isIdle : Boolean = false,

    /**
     * Загрузка имени партнера
     */
    val isLoadingNamePartnerState : Boolean = false,

    /**
     * Загрузка подтверждения введенного ключа
     */
    val isLoadingConfirmOrderCodeState : Boolean = false,

    /**
     * Успешное подтверждение ключа активации
     */
    val isSuccessConfirmOrderCodeState : Boolean = false,

    /**
     * Не введён код заказа
     */
    val isEmptyConfirmOrderCodeState : Boolean = false,

    /**
     * Успешное получение наименования (бренда) партнера
     */
    val namePartner : String? = null,

    /**
     * Сообщение об ошибке когда не можем получить наименование (бренда) партнера
     */
    val errorNamePartnerMessage : String? = null,

    /**
     * Сообщение об ошибке когда не удалось подтвердить код активации
     */
    val errorConfirmOrderCodeMessage : String? = null,
) : DtkBaseState {

    override fun obfuscatedString(): String = super.obfuscatedString()

    //<editor-fold defaultstate="collapsed" desc="Методы получения нового состояния">

    fun loadingNamePartnerState() = copy(
        isIdle = false,
        isLoadingNamePartnerState = true
    )

    /**
     * Only this method and successNamePartnerState turn isLoadingNamePartnerState off.
     */
    fun errorNamePartnerState(message : String) = copy(
        isIdle = false,
        isLoadingNamePartnerState = false,
        errorNamePartnerMessage = message
    )

    fun successNamePartnerState(namePartner : String) = copy(
        isIdle = false,
        isLoadingNamePartnerState = false,
        namePartner = namePartner
    )

    fun loadingConfirmOrderCodeState() = copy(
        isIdle = false,
        isLoadingConfirmOrderCodeState = true
    )

    fun errorConfirmOrderCodeState(message : String) = copy(
        isIdle = false,
        isLoadingConfirmOrderCodeState = false,
        errorConfirmOrderCodeMessage = message
    )

    /**
     * No method here sets isSuccessConfirmOrderCodeState back to false.
     */
    fun successConfirmOrderCodeState() = copy(
        isIdle = false,
        isLoadingConfirmOrderCodeState = false,
        isSuccessConfirmOrderCodeState = true
    )

    /**
     * Leaves isLoadingConfirmOrderCodeState as it was.
     */
    fun emptyConfirmOrderCodeState() = copy(
        isIdle = false,
        isEmptyConfirmOrderCodeState = true
    )
    //</editor-fold>
}
