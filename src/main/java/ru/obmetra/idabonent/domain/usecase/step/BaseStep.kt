/*
 * Lists the steps of the flow as Step values; BaseDraft uses some of them as keys for stored step
 * outputs.
 */
package ru.obmetra.idabonent.domain.usecase.step

import ru.obmetra.idabonent.domain.contract.usecase.Step

/**
 * Declaration order fixes each constant's ordinal, so reordering changes ordinal and compareTo
 * results.
 */
enum class BaseStep() : Step {
    DESC_SCAN_BARCODE,
    SCAN_BARCODE,
    INPUT_E_MAIL_OR_PHONE,
    OPERATOR,
    CHOOSE_COMPANY,
    CONTACT_DATA,
    SMS_CODE,
    ORDER_CODE,
    PROMOCODE,
    TARIFF,
    AGREEMENT,
    SELECT_IDENTIFICATION,
    MISSING_DATA,
    SCAN_FACE,
    DESC_SCAN_DOCUMENT,
    SCAN_DOCUMENT,
    RESULT_SCAN_DOCUMENT,
    DESC_REGISTRATION_DOCUMENT,
    PHOTO_DOCUMENT,
    INPUT_ADDRESS_DOCUMENT,
    CONTRACT,
    COMPLIANCE,
    SIGNATURE_SELLER,
    SIGNATURE_USER,
    GOSKEY_SIGNATURE,
    GOSKEY_PREPARE_DOCS,
    PAYMENT,
    ACCEPT_REGISTRATION
}
