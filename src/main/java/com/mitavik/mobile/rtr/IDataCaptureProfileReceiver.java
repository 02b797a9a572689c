/*
 * A package-private sink for a checked profile. Languages arrive as engine RecognitionLanguage
 * values rather than Language, and the custom field comes through separate id, name, regex and
 * validator setters. Only the languages and the document type can be read back.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.RecognitionLanguage;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * What DataCaptureProfileBuilder.checkAndApply writes the checked profile into.
 */
interface IDataCaptureProfileReceiver {
	/**
	 * It takes a HashSet, so callers must build one, while the getter promises only a Set.
	 */
	void setLanguages(HashSet<RecognitionLanguage> languages);

	Set<RecognitionLanguage> getLanguages();

	void setTextTypes(EnumSet<TextCapture.TextType> textTypes);

	FrameMerger.DataCaptureDocumentType getDocumentType();

	void setDocumentType(FrameMerger.DataCaptureDocumentType documentType);

	void setSchemeId(String schemeId);

	void setSchemeName(String schemeName);

	void setCustomFieldId(String fieldId);

	void setCustomFieldName(String fieldName);

	void setCustomRegExp(String regExp);

	void setCustomOnValidate(IDataCaptureProfileBuilder.Predicate<String> onValidate);

	void setVerticalEuropeanRotation(int rotation);

	void setFindTextExtendedOptions(int findTextExtendedOptions);
}
