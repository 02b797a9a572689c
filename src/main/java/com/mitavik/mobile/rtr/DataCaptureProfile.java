/*
 * Lists the predefined capture profiles, each pairing a string id and a display name with a
 * document type, and looks up a profile by id or by type.
 */
package com.mitavik.mobile.rtr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.FrameMerger;

enum DataCaptureProfile {
    BUSINESS_CARDS("BusinessCards", "Business Cards", FrameMerger.DataCaptureDocumentType.BCR),
    INDEXES("INDEXES","Indexes",FrameMerger.DataCaptureDocumentType.FieldsByIndex),
    IBAN("IBAN", "IBAN", FrameMerger.DataCaptureDocumentType.IBAN),
    MRZ("MRZ", "MRZ of passport", FrameMerger.DataCaptureDocumentType.MRZ),
    DRIVER_LICENSE_RU("DriverLicense_RU", "Водительское удостоверение РФ", FrameMerger.DataCaptureDocumentType.DriverLicense_RU_New),
    CUSTOM("CUSTOM", "Custom", FrameMerger.DataCaptureDocumentType.Custom);

    private final String id;
    private final String name;
    private final FrameMerger.DataCaptureDocumentType type;

    DataCaptureProfile(String id, String name, FrameMerger.DataCaptureDocumentType type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Nullable
    public static DataCaptureProfile getProfileForId(@Nullable String id) {
        for (DataCaptureProfile profile : values()) {
            // A null or unmatched id never equals a profile id, so the method then returns null.
            if (profile.id.equals(id)) {
                return profile;
            }
        }
        return null;
    }


    @Nullable
    public static DataCaptureProfile getProfileForType(@Nullable FrameMerger.DataCaptureDocumentType type) {
        for (DataCaptureProfile profile : values()) {
            // Returns the first profile with that type, or null for null or an unlisted type; each
            // type appears once in this list.
            if (profile.type.equals(type)) {
                return profile;
            }
        }
        return null;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public FrameMerger.DataCaptureDocumentType getType() {
        return type;
    }
}
