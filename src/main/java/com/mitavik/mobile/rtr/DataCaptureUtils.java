/*
 * Translates recognition field tags from FrameMerger into NamedId pairs, each holding a stable Id
 * key and a readable Name. Business-card fields and their sub-components have their own lookups.
 * getDataFieldIdName picks the lookup for the DriverLicense_RU_New, IBAN and MRZ document types.
 * Each lookup is a switch that builds a new NamedId on every call. Tags a lookup does not list
 * throw IllegalArgumentException, so callers must pass tags that belong to the matching lookup.
 */
package com.mitavik.mobile.rtr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.FrameMerger;

class DataCaptureUtils {
    public DataCaptureUtils() {}

    /**
     * Maps a business-card component tag to its NamedId. Phone, mobile and fax variants of the
     * same part share one result, so BCR_Fax_Body and BCR_Phone_Body both give Id "PhoneBody", and
     * the Id alone does not tell which number the part came from. Top-level field tags such as
     * BCR_Phone are not components and reach the default branch. A null tag fails with
     * NullPointerException from the enum switch.
     */
    @NonNull
    public static NamedId getBcrComponentIdName(FrameMerger.DataCaptureFieldTag componentTag) {
        switch (componentTag) {
            case BCR_FirstName:
                return new NamedId("FirstName", "First Name");
            case BCR_MiddleName:
                return new NamedId("MiddleName", "Middle Name");
            case BCR_LastName:
                return new NamedId("LastName", "Last Name");
            case BCR_ExtraName:
                return new NamedId("ExtraName", "Extra Name");
            case BCR_Title:
                return new NamedId("Title", "Title");
            case BCR_Degree:
                return new NamedId("Degree", "Degree");
            case BCR_Phone_Prefix:
            case BCR_Mobile_Prefix:
            case BCR_Fax_Prefix:
                return new NamedId("PhonePrefix", "Phone Prefix");
            case BCR_Phone_CountryCode:
            case BCR_Mobile_CountryCode:
            case BCR_Fax_CountryCode:
                return new NamedId("PhoneCountryCode", "Phone Country Code");
            case BCR_Phone_Code:
            case BCR_Mobile_Code:
            case BCR_Fax_Code:
                return new NamedId("PhoneCode", "Phone Code");
            case BCR_Phone_Body:
            case BCR_Mobile_Body:
            case BCR_Fax_Body:
                return new NamedId("PhoneBody", "Phone Body");
            case BCR_Phone_Extension:
            case BCR_Mobile_Extension:
            case BCR_Fax_Extension:
                return new NamedId("PhoneExtension", "Phone Extension");
            case BCR_ZipCode:
                return new NamedId("ZipCode", "Zip Code");
            case BCR_Country:
                return new NamedId("Country", "Country");
            case BCR_City:
                return new NamedId("City", "City");
            case BCR_StreetAddress:
                return new NamedId("StreetAddress", "Street Address");
            case BCR_Region:
                return new NamedId("Region", "Region");
            case BCR_JobPosition:
                return new NamedId("JobPosition", "Job Position");
            case BCR_JobDepartment:
                return new NamedId("JobDepartment", "Job Department");
            // The exception carries no message, so a stack trace is the only clue to which tag was
            // rejected.
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Maps a top-level business-card field tag to its NamedId. BCR_Name yields Id "FullName"
     * rather than "Name", and BCR_Email's display name is "E-mail". Component tags such as
     * BCR_City are rejected here because they belong to getBcrComponentIdName.
     */
    @NonNull
    public static NamedId getBcrDataFieldIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        switch (fieldTag) {
            case BCR_Address:
                return new NamedId("Address", "Address");
            case BCR_Company:
                return new NamedId("Company", "Company");
            case BCR_Email:
                return new NamedId("Email", "E-mail");
            case BCR_Fax:
                return new NamedId("Fax", "Fax");
            case BCR_Job:
                return new NamedId("Job", "Job");
            case BCR_Mobile:
                return new NamedId("Mobile", "Mobile");
            case BCR_Name:
                return new NamedId("FullName", "Full Name");
            case BCR_Phone:
                return new NamedId("Phone", "Phone");
            case BCR_Text:
                return new NamedId("Text", "Text");
            case BCR_Web:
                return new NamedId("Web", "Web");
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Chooses the lookup by document type and returns null in only two cases: IBAN with any tag
     * other than IBAN, and type None. For DriverLicense_RU_New and MRZ, a tag from the wrong
     * family throws IllegalArgumentException in the delegate instead of giving null. For example,
     * (MRZ, IBAN) throws, while (IBAN, MRZ_Sex) returns null. Any other document type throws here.
     */
    @Nullable
    public static NamedId getDataFieldIdName(FrameMerger.DataCaptureDocumentType documentType, FrameMerger.DataCaptureFieldTag fieldTag) {
        switch (documentType) {
            case DriverLicense_RU_New:
                return getDriverLicenseRUNewIdName(fieldTag);
            case IBAN:
                if (fieldTag == FrameMerger.DataCaptureFieldTag.IBAN) {
                    return new NamedId("IBAN", "IBAN");
                }
                return null;
            case MRZ:
                return getMRZIdName(fieldTag);
            case None:
                return null;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Maps the DriverLicense_RU_New tags, whose display names are Cyrillic while the Ids are
     * English. GivenName maps to the single combined Id "FirstNameMiddleName". The Ids "LastName",
     * "DateOfBirth" and "Number" also appear in the MRZ lookup, so an Id is unique only within one
     * document type.
     */
    @NonNull
    public static NamedId getDriverLicenseRUNewIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        switch (fieldTag) {
            case DriverLicense_RU_New_LastName:
                return new NamedId("LastName", "Фамилия");
            case DriverLicense_RU_New_GivenName:
                return new NamedId("FirstNameMiddleName", "Имя и отчество");
            case DriverLicense_RU_New_BirthDate:
                return new NamedId("DateOfBirth", "Дата рождения");
            case DriverLicense_RU_New_BirthPlace:
                return new NamedId("PlaceOfBirth", "Место рождения");
            case DriverLicense_RU_New_IssuingDate:
                return new NamedId("DateOfIssue", "Дата выдачи");
            case DriverLicense_RU_New_ExpiryDate:
                return new NamedId("DateOfExpiry", "Дата истечения срока действия");
            case DriverLicense_RU_New_IssuingPlace:
                return new NamedId("IssuedBy", "Выдан");
            case DriverLicense_RU_New_DocumentNumber:
                return new NamedId("Number", "Номер документа");
            case DriverLicense_RU_New_RegistrationPlace:
                return new NamedId("RegionOfResidence", "Место жительства");
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Maps MRZ tags. MRZ_GivenName becomes Id "FirstName", whereas the driver-licence given name
     * becomes "FirstNameMiddleName".
     */
    @NonNull
    public static NamedId getMRZIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        switch (fieldTag) {
            case MRZ_DocumentType:
                return new NamedId("DocumentType", "Document Type");
            case MRZ_DocumentSubtype:
                return new NamedId("DocumentSubtype", "Document Subtype");
            case MRZ_IssuingCountry:
                return new NamedId("IssuingCountry", "Issuing Country");
            case MRZ_LastName:
                return new NamedId("LastName", "Last Name");
            case MRZ_GivenName:
                return new NamedId("FirstName", "First Name");
            case MRZ_DocumentNumber:
                return new NamedId("Number", "Number");
            case MRZ_Nationality:
                return new NamedId("Nationality", "Nationality");
            case MRZ_BirthDate:
                return new NamedId("DateOfBirth", "Birth Date");
            case MRZ_Sex:
                return new NamedId("Sex", "Sex");
            case MRZ_ExpiryDate:
                return new NamedId("DateOfExpiry", "Expiry Date");
            case MRZ_PersonalNumber:
                return new NamedId("PersonalNumber", "Personal Number");
            case MRZ_OptionalData:
                return new NamedId("OptionalData", "Optional Data");
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Immutable pair of a machine key (Id) and a display label (Name). The constructor is private,
     * so only the enclosing class's lookups create instances, and each passes non-null literals.
     */
    public static class NamedId {
        @NonNull
        public final String Id;
        @NonNull
        public final String Name;

        private NamedId(@NonNull String id, @NonNull String name) {
            Id = id;
            Name = name;
        }
    }
}
