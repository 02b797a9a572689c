/*
 * Builds the data-scheme descriptions a capture profile exposes: one DataScheme per profile, with
 * an id, a name and an array of DataFieldInfo entries. The public entry points resolve a profile
 * id or a document type to a DataCaptureProfile. The private dispatcher then sends BUSINESS_CARDS
 * down a separate path because its fields are nested. Business-card fields carry component
 * sub-fields named by DataCaptureUtils. Other profiles get a flat list, with tags from
 * getTagsForProfile and names from DataCaptureUtils.getDataFieldIdName for the profile's document
 * type. Every call builds new arrays.
 */
package com.mitavik.mobile.rtr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.FrameMerger;

class DataSchemesListings {

    private DataSchemesListings() {
    }

    /**
     * Lists the sub-field tags of a business-card field, in the order they appear in the component
     * array. Fax and mobile reuse the BCR_Phone_* tags; getBcrComponentIdName maps all three
     * families to the same Ids, so the names would match either way. Fields without parts, such as
     * BCR_Email or BCR_Text, return null.
     */
    @Nullable
    private static FrameMerger.DataCaptureFieldTag[] getBcrComponentTagsForFieldTag(FrameMerger.DataCaptureFieldTag fieldTag) {
        switch (fieldTag) {
            case BCR_Address:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_ZipCode,
                        FrameMerger.DataCaptureFieldTag.BCR_Country,
                        FrameMerger.DataCaptureFieldTag.BCR_City,
                        FrameMerger.DataCaptureFieldTag.BCR_StreetAddress,
                        FrameMerger.DataCaptureFieldTag.BCR_Region
                };
            case BCR_Fax:
            case BCR_Phone:
            case BCR_Mobile:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Prefix,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_CountryCode,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Code,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Body,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Extension
                };
            case BCR_Job:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_JobPosition,
                        FrameMerger.DataCaptureFieldTag.BCR_JobDepartment
                };
            case BCR_Name:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_FirstName,
                        FrameMerger.DataCaptureFieldTag.BCR_MiddleName,
                        FrameMerger.DataCaptureFieldTag.BCR_LastName,
                        FrameMerger.DataCaptureFieldTag.BCR_ExtraName,
                        FrameMerger.DataCaptureFieldTag.BCR_Title,
                        FrameMerger.DataCaptureFieldTag.BCR_Degree
                };
            default:
                return null;
        }
    }

    /**
     * Converts a profile's tags to flat field entries, keeping their order and passing null
     * components. Null tags (the CUSTOM and INDEXES profiles) give a null array rather than an
     * empty one.
     */
    @Nullable
    private static DataCapture.DataFieldInfo[] getDataFieldInfo(@NonNull FrameMerger.DataCaptureDocumentType documentType, @Nullable FrameMerger.DataCaptureFieldTag[] dataFieldTags) {
        if (dataFieldTags == null) {
            return null;
        }

        DataCapture.DataFieldInfo[] dataFields = new DataCapture.DataFieldInfo[dataFieldTags.length];
        for (int i = 0; i < dataFieldTags.length; i++) {
            FrameMerger.DataCaptureFieldTag fieldName = dataFieldTags[i];
            DataCaptureUtils.NamedId id = DataCaptureUtils.getDataFieldIdName(documentType, fieldName);
            // A null here means the tag does not fit the document type, which is how an IBAN or
            // None mismatch shows. DriverLicense_RU_New and MRZ mismatches throw
            // IllegalArgumentException inside the lookup before reaching this check.
            if (id == null) {
                throw new IllegalStateException("Data profile scheme creation error");
            }

            dataFields[i] = new DataCapture.DataFieldInfo(id.Id, id.Name, null);
        }
        return dataFields;
    }

    /**
     * Returns null for fields with no components, so the caller's DataFieldInfo gets null rather
     * than an empty component array.
     */
    @Nullable
    private static DataCapture.DataFieldInfo[] getDataFieldInfoComponentsInfoForBcr(FrameMerger.DataCaptureFieldTag fieldName) {
        FrameMerger.DataCaptureFieldTag[] componentTags = getBcrComponentTagsForFieldTag(fieldName);
        if (componentTags == null)
            return null;

        DataCapture.DataFieldInfo[] components = new DataCapture.DataFieldInfo[componentTags.length];
        for (int j = 0; j < componentTags.length; j++) {
            DataCaptureUtils.NamedId componentId = DataCaptureUtils.getBcrComponentIdName(componentTags[j]);
            components[j] = new DataCapture.DataFieldInfo(componentId.Id, componentId.Name, null);
        }
        return components;
    }

    /**
     * Relies on profile.getType() naming the document type whose lookup understands the profile's
     * tags. BUSINESS_CARDS must not reach here, because getTagsForProfile throws for it.
     */
    @Nullable
    private static DataCapture.DataFieldInfo[] getDataFieldInfoForProfile(@NonNull DataCaptureProfile profile) {
        return getDataFieldInfo(profile.getType(), getTagsForProfile(profile));
    }

    /**
     * Builds the ten business-card fields in fixed order, each with its components. For example,
     * BCR_Phone becomes Id "Phone" with the components PhonePrefix, PhoneCountryCode, PhoneCode,
     * PhoneBody and PhoneExtension. BCR_Email becomes Id "Email", name "E-mail", with components
     * null. Every listed tag is handled by getBcrDataFieldIdName, so id is never null here.
     */
    private static DataCapture.DataFieldInfo[] getDataFieldsInfoForBcr() {
        FrameMerger.DataCaptureFieldTag[] bcrFields = new FrameMerger.DataCaptureFieldTag[]{
                FrameMerger.DataCaptureFieldTag.BCR_Phone,
                FrameMerger.DataCaptureFieldTag.BCR_Fax,
                FrameMerger.DataCaptureFieldTag.BCR_Mobile,
                FrameMerger.DataCaptureFieldTag.BCR_Email,
                FrameMerger.DataCaptureFieldTag.BCR_Web,
                FrameMerger.DataCaptureFieldTag.BCR_Address,
                FrameMerger.DataCaptureFieldTag.BCR_Name,
                FrameMerger.DataCaptureFieldTag.BCR_Company,
                FrameMerger.DataCaptureFieldTag.BCR_Job,
                FrameMerger.DataCaptureFieldTag.BCR_Text,
        };

        DataCapture.DataFieldInfo[] dataFields = new DataCapture.DataFieldInfo[bcrFields.length];
        for (int i = 0; i < bcrFields.length; i++) {
            FrameMerger.DataCaptureFieldTag fieldTag = bcrFields[i];
            DataCaptureUtils.NamedId id = DataCaptureUtils.getBcrDataFieldIdName(fieldTag);

            DataCapture.DataFieldInfo[] components = getDataFieldInfoComponentsInfoForBcr(fieldTag);
            dataFields[i] = new DataCapture.DataFieldInfo(id.Id, id.Name, components);
        }
        return dataFields;
    }

    /**
     * Wraps the business-card fields in a single scheme that takes its id and name from the
     * BUSINESS_CARDS profile.
     */
    private static DataCapture.DataScheme[] getDataSchemesForBcr() {
        DataCapture.DataFieldInfo[] dataFields = getDataFieldsInfoForBcr();
        DataCaptureProfile bcrProfile = DataCaptureProfile.BUSINESS_CARDS;
        return new DataCapture.DataScheme[]{new DataCapture.DataScheme(bcrProfile.getId(), bcrProfile.getName(), dataFields)};
    }

    /**
     * Builds exactly one scheme; for CUSTOM and INDEXES its field array is null.
     */
    private static DataCapture.DataScheme[] getDataSchemesForNonBcrProfile(@NonNull DataCaptureProfile profile) {
        DataCapture.DataFieldInfo[] dataFields = getDataFieldInfoForProfile(profile);
        return new DataCapture.DataScheme[]{new DataCapture.DataScheme(profile.getId(), profile.getName(), dataFields)};
    }

    /**
     * Returns data schemes list for given profile.
     */
    public static DataCapture.DataScheme[] getDataSchemesForProfile(@Nullable String profileId) {
        // Any id that getProfileForId cannot resolve to a profile ends in
        // IllegalArgumentException.
        DataCaptureProfile profile = DataCaptureProfile.getProfileForId(profileId);
        if (profile == null)
            throw new IllegalArgumentException("Cannot resolve schemes for profile");

        return getDataSchemesForProfile(profile);
    }

    @Nullable
    private static FrameMerger.DataCaptureFieldTag[] getTagsForProfile(@NonNull DataCaptureProfile profile) {
        // Supplies the flat tag list for each profile. BUSINESS_CARDS throws because its nested
        // fields come from getDataFieldsInfoForBcr, and the dispatcher keeps it away from here.
        // CUSTOM and INDEXES have no fixed fields and return null. A profile without a case here
        // fails with IllegalStateException.
        switch (profile) {
            case BUSINESS_CARDS:
                throw new IllegalArgumentException();
            case DRIVER_LICENSE_RU:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_LastName,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_GivenName,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_BirthDate,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_BirthPlace,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_IssuingDate,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_ExpiryDate,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_IssuingPlace,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_DocumentNumber,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_RegistrationPlace
                };
            case MRZ:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.MRZ_DocumentType,
                        FrameMerger.DataCaptureFieldTag.MRZ_DocumentSubtype,
                        FrameMerger.DataCaptureFieldTag.MRZ_IssuingCountry,
                        FrameMerger.DataCaptureFieldTag.MRZ_LastName,
                        FrameMerger.DataCaptureFieldTag.MRZ_GivenName,
                        FrameMerger.DataCaptureFieldTag.MRZ_DocumentNumber,
                        FrameMerger.DataCaptureFieldTag.MRZ_Nationality,
                        FrameMerger.DataCaptureFieldTag.MRZ_BirthDate,
                        FrameMerger.DataCaptureFieldTag.MRZ_Sex,
                        FrameMerger.DataCaptureFieldTag.MRZ_ExpiryDate,
                        FrameMerger.DataCaptureFieldTag.MRZ_PersonalNumber,
                        FrameMerger.DataCaptureFieldTag.MRZ_OptionalData
                };
            case IBAN:
                return new FrameMerger.DataCaptureFieldTag[]{FrameMerger.DataCaptureFieldTag.IBAN};
            case CUSTOM:
            case INDEXES:
                return null;
            default:
                throw new IllegalStateException("Unknown profile");
        }
    }

    /**
     * Returns data schemes list for given document type.
     */
    public static DataCapture.DataScheme[] getDataSchemesForProfile(@Nullable FrameMerger.DataCaptureDocumentType documentType) {
        // Works like the string overload but resolves the profile through getProfileForType; an
        // unresolved type throws IllegalArgumentException.
        DataCaptureProfile profile = DataCaptureProfile.getProfileForType(documentType);
        if (profile == null)
            throw new IllegalArgumentException("Cannot resolve schemes for profile");

        return getDataSchemesForProfile(profile);
    }

    /**
     * The single branch point between the nested business-card path and the flat path; both return
     * a one-element array.
     */
    private static DataCapture.DataScheme[] getDataSchemesForProfile(@NonNull DataCaptureProfile profile) {
        return profile == DataCaptureProfile.BUSINESS_CARDS ? getDataSchemesForBcr() : getDataSchemesForNonBcrProfile(profile);
    }
}
