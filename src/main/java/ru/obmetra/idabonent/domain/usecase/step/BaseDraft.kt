/*
 * Holds the output each step has produced so far, keyed by its BaseStep value, and exposes typed
 * views of it. Each view property looks the key up on every access and casts the entry to the
 * matching BaseStepOutData subtype. With a safe cast, a missing or wrongly typed entry yields
 * null. The map is public and mutable, so writers put entries straight into outDataMap, and clear
 * empties it for reuse.
 */
package ru.obmetra.idabonent.domain.usecase.step

/**
 * The default argument builds a fresh map per instance, so drafts created without one never share
 * state.
 */
class BaseDraft(val outDataMap: MutableMap<BaseStep, BaseStepOutData> = mutableMapOf()) {

    /**
     * Empties the map in place, so any other holder of this outDataMap reference sees it emptied
     * too.
     */
    fun clear() {
        this.outDataMap.clear()
    }

    val missingDataOutData: BaseStepOutData.MissingDataOutData?
        get() = outDataMap[BaseStep.MISSING_DATA] as? BaseStepOutData.MissingDataOutData

    val tariffOutData: BaseStepOutData.TariffOutData?
        get() = outDataMap[BaseStep.TARIFF] as? BaseStepOutData.TariffOutData

    val resultOperatorOutData: BaseStepOutData.OperatorOutData?
        get() = outDataMap[BaseStep.OPERATOR] as? BaseStepOutData.OperatorOutData

    val contactDataOutData: BaseStepOutData.ContactDataOutData?
        get() = outDataMap[BaseStep.CONTACT_DATA] as? BaseStepOutData.ContactDataOutData

    val smsCodeOutData: BaseStepOutData.SmsCodeOutData?
        get() = outDataMap[BaseStep.SMS_CODE] as? BaseStepOutData.SmsCodeOutData

    val complianceOutData: BaseStepOutData.ComplianceOutData?
        get() = outDataMap[BaseStep.COMPLIANCE] as? BaseStepOutData.ComplianceOutData

    val resultSelectIdentificationOutData: BaseStepOutData.SelectIdentificationOutData?
        get() = outDataMap[BaseStep.SELECT_IDENTIFICATION] as? BaseStepOutData.SelectIdentificationOutData

    val scanFaceOutData: BaseStepOutData.ScanFaceOutData?
        get() = outDataMap[BaseStep.SCAN_FACE] as? BaseStepOutData.ScanFaceOutData

    val scanDocumentOutData: BaseStepOutData.ScanDocumentOutData?
        get() = outDataMap[BaseStep.SCAN_DOCUMENT] as? BaseStepOutData.ScanDocumentOutData

    val resultDocumentOutData: BaseStepOutData.ResultScanDocumentOutData?
        get() = outDataMap[BaseStep.RESULT_SCAN_DOCUMENT] as? BaseStepOutData.ResultScanDocumentOutData

    val addressRegistrationOutData: BaseStepOutData.AddressRegistrationOutData?
        get() = outDataMap[BaseStep.INPUT_ADDRESS_DOCUMENT] as? BaseStepOutData.AddressRegistrationOutData

    /**
     * Reads the PHOTO_DOCUMENT key, yet expects a ScanRegistrationOutData entry there.
     */
    val photoDocumentOutData: BaseStepOutData.ScanRegistrationOutData?
        get() = outDataMap[BaseStep.PHOTO_DOCUMENT] as? BaseStepOutData.ScanRegistrationOutData

    val resultInputEmailOrPhoneOutData: BaseStepOutData.InputEmailOrPhoneOutData?
        get() = outDataMap[BaseStep.INPUT_E_MAIL_OR_PHONE] as? BaseStepOutData.InputEmailOrPhoneOutData

    val scanBarcodeOutData: BaseStepOutData.ScanBarcodeOutData?
        get() = outDataMap[BaseStep.SCAN_BARCODE] as? BaseStepOutData.ScanBarcodeOutData

    /**
     * Unlike the others this uses a plain cast, so reading it before a DESC_SCAN_BARCODE entry is
     * stored throws instead of returning null.
     */
    val descScanBarcodeOutData: BaseStepOutData.DescScanBarcodeOutData
        get() = outDataMap[BaseStep.DESC_SCAN_BARCODE] as BaseStepOutData.DescScanBarcodeOutData
}
