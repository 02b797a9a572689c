/*
 * Lists every document field, each pairing a numeric id, a text label and a display string
 * resource. typeByLabel turns an incoming label back into its entry, or null when no entry has
 * that label. The _EX, _RU and _MRZ entries reuse the id and string resource of their base field.
 * Only the label tells them apart.
 */
package ru.obmetra.idabonent.domain.model.document

import androidx.annotation.StringRes
import ru.obmetra.idabonent.R

/**
 * id is not unique: FIRST_NAME, FIRST_NAME_EX and FIRST_NAME_MRZ all carry 0x01. So code that must
 * find one exact entry has to go by label, which differs for every entry.
 */
enum class FieldDocumentModel(val id: Int, val label: String, @StringRes val nameResId: Int) {
    FIRST_NAME(0x01, "FirstName", R.string.first_name),
    LAST_NAME(0x00, "LastName", R.string.last_name),
    FIRST_NAME_EX(0x01, "FirstName_EX", R.string.first_name),
    LAST_NAME_EX(0x00, "LastName_EX", R.string.last_name),
    NUMBER(0x03, "Number", R.string.number),
    SERIES(0x02, "Series", R.string.series),
    ADDRESS(0x0B, "Address", R.string.address),
    CITIZENSHIP(0x0F, "Citizenship", R.string.nationality),
    DATE_OF_ISSUE(0x04, "DateOfIssue", R.string.date_of_issue),
    ISSUED_BY(0x03, "IssuedBy", R.string.issued_by),
    ISSUED_BY_RU(0x03, "IssuedBy_RU", R.string.issued_by),
    DEPARTMENT_CODE(0x05, "DepartmentCode", R.string.department_code),
    PLACE_OF_BIRTH(0x0A, "PlaceOfBirth", R.string.place_of_birth),
    PLACE_OF_BIRTH_RU(0x0A, "PlaceOfBirth_RU", R.string.place_of_birth),
    SEX(0x08, "Sex", R.string.sex),
    MIDDLE_NAME(0x07, "MiddleName", R.string.middle_name),
    DATE_OF_BIRTH(0x09, "DateOfBirth", R.string.date_of_birth),
    DATE_OF_EXPIRY(0x0C, "DateOfExpiry", R.string.date_of_expiry),
    PIN(0x0D, "PIN", R.string.pin),
    PERSONAL_CODE(0x0E, "PersonalCode", R.string.personal_code),
    NATIONALITY(0x06, "Nationality", R.string.nationality),

    /**
     * MRZ variants keep their plain counterpart's id and string resource, differing only in the
     * _MRZ label suffix.
     */
    FIRST_NAME_MRZ(0x01, "FirstName_MRZ", R.string.first_name),
    LAST_NAME_MRZ(0x00, "LastName_MRZ", R.string.last_name),
    NUMBER_MRZ(0x03, "Number_MRZ", R.string.number),
    SERIES_MRZ(0x02, "Series_MRZ", R.string.series),
    NATIONALITY_MRZ(0x06, "Nationality_MRZ", R.string.nationality),
    SEX_MRZ(0x08, "Sex_MRZ", R.string.sex),
    DATE_OF_EXPIRY_MRZ(0x0C, "DateOfExpiry_MRZ", R.string.date_of_expiry),
    DATE_OF_BIRTH_MRZ(0x09, "DateOfBirth_MRZ", R.string.date_of_birth),
    PERSONAL_CODE_MRZ(0x0E, "PersonalCode_MRZ", R.string.personal_code);

    companion object {
        fun typeByLabel(label: String): FieldDocumentModel? {
            // Scans entries in declaration order with exact, case-sensitive comparison.
            // "firstName" matches nothing and yields null rather than FIRST_NAME.
            for (model in values()) if (model.label == label) return model
            return null
        }
    }
}
