/*
 * Holds the screen state of a multi-step activation flow as an immutable data class of Boolean
 * flags: one flag for the idle or loading case and one flag per step. Each transition method
 * returns a new instance built with the data-class copy function instead of changing the receiver,
 * so anyone holding an older instance keeps its old values. Step transitions set isIdle to false
 * and raise their own flag. The stub transition raises isIdle and touches no step flag. No method
 * ever lowers a step flag, so which flags end up true depends on the instance a transition is
 * called on.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

/**
 * Every property defaults to false, so ActivationViewState() has no step selected and is not idle.
 * The class implements DtkBaseState from the architecture library's MVI package, so it can be
 * passed wherever that library expects a state type. As a data class, its equality and copy cover
 * every flag: two instances are equal only when all flags match. Worked example:
 * ActivationViewState().stepTariffScreenState() yields isStepTariffScreenState true and every
 * other flag false. Calling stepPaymentScreenState() on that result makes both
 * isStepTariffScreenState and isStepPaymentScreenState true, because copy keeps the tariff flag.
 */
data class ActivationViewState(
        val isIdle: Boolean = false,
        val isStepSmsCodeScreenState: Boolean = false,
        val isStepOrderCodeScreenState: Boolean = false,
        val isStepPromocodeScreenState: Boolean = false,
        val isStepTariffScreenState: Boolean = false,
        val isStepAgreementScreenState: Boolean = false,
        val isStepSelectIdentificationState: Boolean = false,
        val isStepMissingDataState: Boolean = false,
        val isStepScanFaceScreenState: Boolean = false,
        val isStepDescDocumentScreenState: Boolean = false,
        val isStepScanDocumentScreenState: Boolean = false,
        val isStepResultScanDocumentScreenState: Boolean = false,
        val isStepDescRegistrationScreenState: Boolean = false,
        val isStepScanRegistrationScreenState: Boolean = false,
        val isStepAddressRegistrationScreenState: Boolean = false,
        val isStepContractScreenState: Boolean = false,
        val isStepComplianceScreenState: Boolean = false,
        val isStepSignatureScreenState: Boolean = false,
        val isStepGosKeySignatureScreenState: Boolean = false,
        val isStepGosKeyPrepareDocsScreenState: Boolean = false,
        val isStepPaymentScreenState: Boolean = false,
        val isStepAcceptActivationScreenState: Boolean = false,
        val isStepActivationInProgressState: Boolean = false,
        val isStepActivationContractFailedState: Boolean = false,
        val isStepUnknownState: Boolean = false,
        val isStepDescBarcodeScreenState: Boolean = false,
        val isStepScanBarcodeScreenState: Boolean = false,
        val isStepEmailOrPhoneScreenState: Boolean = false,
        val isStepOperatorScreenState: Boolean = false,
        val isStepContactScreenState: Boolean = false,
        val isStepChooseCompanyScreenState: Boolean = false,
        val isStepSellerSignatureScreenState: Boolean = false,
) : DtkBaseState {

    /**
     * Ввод кода активации.
     */
    fun stepSmsCodeScreenState(): ActivationViewState =
            copy(isIdle = false, isStepSmsCodeScreenState = true)

    /**
     * Ввод номера заявки.
     */
    fun stepOrderCodeScreenState(): ActivationViewState =
            copy(isIdle = false, isStepOrderCodeScreenState = true)

    /**
     * Ввод промокода.
     */
    fun stepPromocodeScreenState(): ActivationViewState =
            copy(isIdle = false, isStepPromocodeScreenState = true)

    /**
     * Экран выбора тарифа.
     */
    fun stepTariffScreenState(): ActivationViewState =
            copy(isIdle = false, isStepTariffScreenState = true)

    /**
     * Экран выбора оферты.
     */
    fun stepAgreementScreenState(): ActivationViewState =
            copy(isIdle = false, isStepAgreementScreenState = true)

    /**
     * Экран выбора способа идентификации.
     */
    fun stepSelectIdentificationScreenState(): ActivationViewState =
            copy(isIdle = false, isStepSelectIdentificationState = true)

    /**
     * Выбор какие данные заполнить.
     */
    fun stepMissingDataScreenState(): ActivationViewState =
            copy(isIdle = false, isStepMissingDataState = true)

    /**
     * Снять лицо пользователя для верификации.
     */
    fun stepScanFaceScreenState(): ActivationViewState =
            copy(isIdle = false, isStepScanFaceScreenState = true)

    /**
     * Описание сканирования документа.
     */
    fun stepDescDocumentScreenState(): ActivationViewState =
            copy(isIdle = false, isStepDescDocumentScreenState = true)

    /**
     * Снимок паспорта.
     */
    fun stepScanDocumentScreenState(): ActivationViewState =
            copy(isIdle = false, isStepScanDocumentScreenState = true)

    /**
     * Результат сканирования паспорта.
     */
    fun stepResultScanDocumentScreenState(): ActivationViewState =
            copy(isIdle = false, isStepResultScanDocumentScreenState = true)

    /**
     * Экран описания процесса сканирования прописки.
     */
    fun stepDescRegistrationScreenState(): ActivationViewState =
            copy(isIdle = false, isStepDescRegistrationScreenState = true)

    /**
     * Экран отображения фотографии паспорта поверх страницы с пропиской.
     */
    fun stepScanRegistrationScreenState(): ActivationViewState =
            copy(isIdle = false, isStepScanRegistrationScreenState = true)

    /**
     * Экран ввода адреса прописки.
     */
    fun stepAddressRegistrationScreenState(): ActivationViewState =
            copy(isIdle = false, isStepAddressRegistrationScreenState = true)

    /**
     * Экран с договором.
     */
    fun stepContractScreenState(): ActivationViewState =
            copy(isIdle = false, isStepContractScreenState = true)

    /**
     * Установка алгоритмов.
     */
    fun stepComplianceScreenState(): ActivationViewState =
            copy(isIdle = false, isStepComplianceScreenState = true)

    /**
     * Экран подписи договора.
     */
    fun stepSignatureScreenState(): ActivationViewState =
            copy(isIdle = false, isStepSignatureScreenState = true)

    /**
     * Экран подписи договора.
     */
    fun stepGoskeySignatureScreenState(): ActivationViewState =
            copy(isIdle = false, isStepGosKeySignatureScreenState = true)

    /**
     * Экран подготовки документов к подписи договора.
     */
    fun stepGoskeyPrepareDocsScreenState(): ActivationViewState =
            copy(isIdle = false, isStepGosKeyPrepareDocsScreenState = true)

    /**
     * Экран внесения платежа.
     */
    fun stepPaymentScreenState(): ActivationViewState =
            copy(isIdle = false, isStepPaymentScreenState = true)

    /**
     * Экран с сообщением, что все заполнено и скоро придет активация.
     */
    fun stepAcceptActivationScreenState(): ActivationViewState =
            copy(isIdle = false, isStepAcceptActivationScreenState = true)

    /**
     * Экран с процессом активации.
     */
    fun stepActivationInProgressState(): ActivationViewState =
            copy(isIdle = false, isStepActivationInProgressState = true)

    // Like the other step transitions, this returns a copy with isIdle false and
    // isStepActivationContractFailedState true, and it carries every other step flag over from the
    // receiver unchanged. Only a call on a default instance gives a state where this failure flag
    // is the sole true value. A call on a state that already shows, for example,
    // isStepActivationInProgressState leaves that flag raised next to the failure flag.
    fun stepActivationContractFailedState(): ActivationViewState =
            copy(isIdle = false, isStepActivationContractFailedState = true)

    // Raises isStepUnknownState and clears isIdle in the copy, keeping every other step flag as it
    // was. This differs from stepStubScreenState below, which only raises isIdle and leaves step
    // flags alone. Calling stepUnknownState() and then stepStubScreenState() therefore yields a
    // copy where isIdle and isStepUnknownState are both true. Calling them in the reverse order
    // leaves isIdle false.
    fun stepUnknownState(): ActivationViewState =
            copy(isIdle = false, isStepUnknownState = true)

    /**
     * Экран в режиме ожидания / загрузки.
     */
    fun stepStubScreenState(): ActivationViewState =
            copy(isIdle = true)

    /**
     * Описание сканирования кода с документа.
     */
    fun stepDescBarcodeScreenState(): ActivationViewState =
            copy(isIdle = false, isStepDescBarcodeScreenState = true)

    /**
     * Сканирование кода с документа.
     */
    fun stepScanBarcodeScreenState(): ActivationViewState =
            copy(isIdle = false, isStepScanBarcodeScreenState = true)

    /**
     * Email или телефон для получения информации об активации.
     */
    fun stepEmailOrPhoneScreenState(): ActivationViewState =
            copy(isIdle = false, isStepEmailOrPhoneScreenState = true)

    /**
     * Экран выбора компании, предоставляющей услуги интернета.
     */
    fun stepOperatorScreenState(): ActivationViewState =
            copy(isIdle = false, isStepOperatorScreenState = true)

    /**
     * Экран запроcа контактных данных.
     */
    fun stepContactScreenState(): ActivationViewState =
            copy(isIdle = false, isStepContactScreenState = true)

    /**
     * Экран выбора компании, с которой будет заключен договор
     */
    fun stepChooseCompanyScreenState(): ActivationViewState =
            copy(isIdle = false, isStepChooseCompanyScreenState = true)

    /**
     * Экран подписи договора продавцом
     */
    fun stepSellerSignatureScreenState(): ActivationViewState =
            copy(isIdle = false, isStepSellerSignatureScreenState = true)
}
