/*
 * Wraps one native frame merger that lives on this object's recognition context. A constructor
 * creates the merger, either empty or seeded with a document rectangle, earlier characters, block
 * rectangles, languages and a document type. After that, addFrame feeds each frame's layout or
 * text areas with its frame number, and getResult or getResultAsAreasOnPhoto reads back the merge
 * so far. Every call goes through getContext(), so all of them act on the same native merger.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.rtr.Engine.LicenseException;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

/**
 * Merges the recognition results of successive frames on its own recognition context.
 */
public final class FrameMerger extends RecognitionContextHolderImpl {
	/**
	 * Order is part of the native contract: native code receives the ordinal.
	 */
	public enum DataCaptureDocumentType {
		/**
		 * Ordinals run None 0, FieldsByIndex 1, Custom 2, BCR 3, IBAN 4, MRZ 5,
		 * DriverLicense_RU_New 6.
		 */
		None,
		FieldsByIndex,
		Custom,
		BCR,
		IBAN,
		MRZ,
		DriverLicense_RU_New
	}

	/**
	 * Order is part of the native contract: native code passes the ordinal.
	 */
	public enum DataCaptureFieldTag {
		/**
		 * Ordinals count from None = 0 across the whole list, so BCR_Name is 1, BCR_Phone is 8 and
		 * IBAN is 39.
		 */
		None,
		BCR_Name, BCR_FirstName, BCR_MiddleName, BCR_LastName, BCR_ExtraName, BCR_Title, BCR_Degree,
		BCR_Phone, BCR_Phone_CountryCode, BCR_Phone_Code, BCR_Phone_Body, BCR_Phone_Prefix, BCR_Phone_Extension,
		BCR_Fax, BCR_Fax_CountryCode, BCR_Fax_Code, BCR_Fax_Body, BCR_Fax_Prefix, BCR_Fax_Extension,
		BCR_Mobile, BCR_Mobile_CountryCode, BCR_Mobile_Code, BCR_Mobile_Body, BCR_Mobile_Prefix, BCR_Mobile_Extension,
		BCR_Email, BCR_Web, BCR_Address, BCR_ZipCode, BCR_Country, BCR_Region, BCR_City, BCR_StreetAddress,
		BCR_Company, BCR_Job, BCR_JobDepartment, BCR_JobPosition, BCR_Text,
		IBAN,
		MRZ_DocumentType, MRZ_DocumentSubtype, MRZ_IssuingCountry, MRZ_LastName, MRZ_GivenName,
		MRZ_DocumentNumber, MRZ_Nationality, MRZ_BirthDate, MRZ_Sex, MRZ_ExpiryDate, MRZ_PersonalNumber,
		MRZ_OptionalData,
		DriverLicense_RU_New_LastName, DriverLicense_RU_New_GivenName, DriverLicense_RU_New_BirthDate,
		DriverLicense_RU_New_BirthPlace, DriverLicense_RU_New_IssuingDate, DriverLicense_RU_New_ExpiryDate,
		DriverLicense_RU_New_IssuingPlace, DriverLicense_RU_New_DocumentNumber,
		DriverLicense_RU_New_RegistrationPlace
	}

	/**
	 * Creates an unseeded merger with every input null, and document type None, ordinal 0.
	 */
	public FrameMerger() throws LicenseException {
		super();
		getContext().nativeCreateFrameMergerWithParams(null, null, null, null, false, 0,
				DataCaptureDocumentType.None.ordinal());
	}

	public FrameMerger(Rect documentRect, Collection<MocrCharacter[]> lastOcrData, Collection<Rect> blockRects,
			String dataCaptureProfileName, IDataCaptureProfileBuilder.Predicate<String> bcrLanguagesSelector,
			String bcrLanguages, DataCaptureDocumentType documentType, Set<RecognitionLanguage> rtrLanguagesInfo)
			throws LicenseException, IOException {
		super();
		final RecognitionContext context = getContext();
		if (bcrLanguagesSelector != null) {
			context.setCustomOnValidate(bcrLanguagesSelector);
		}
		// Keywords are loaded only for BCR and only when languages are given; for any other type
		// rtrLanguagesInfo is ignored. Both this step and the selector are applied to the context
		// before the native merger is created.
		if (documentType == DataCaptureDocumentType.BCR && rtrLanguagesInfo != null) {
			context.loadKeywords(rtrLanguagesInfo);
		}
		// A null collection is passed as null. Otherwise it is copied into an array, for example
		// two character lines become a MocrCharacter[2][]. A null documentType is sent as None,
		// ordinal 0.
		context.nativeCreateFrameMergerWithParams(documentRect,
				lastOcrData != null ? lastOcrData.toArray(new MocrCharacter[0][]) : null,
				blockRects != null ? blockRects.toArray(new Rect[0]) : null,
				bcrLanguages, false, 0,
				(documentType != null ? documentType : DataCaptureDocumentType.None).ordinal());
	}

	public void addFrame(MocrLayout layout, int frameNumber) {
		getContext().nativeFrameMergerAddLayout(layout, frameNumber);
	}

	public void addFrame(MocrTextAreasOnPhoto textAreas, int frameNumber) {
		getContext().nativeFrameMergerAddTextAreas(textAreas, frameNumber);
	}

	public FrameMergerResult getResult() throws LicenseException {
		return getContext().frameMergerGetResult();
	}

	public FrameMergerResult getResultAsAreasOnPhoto() throws LicenseException {
		return getContext().frameMergerGetResultAsAreasOnPhoto();
	}
}
