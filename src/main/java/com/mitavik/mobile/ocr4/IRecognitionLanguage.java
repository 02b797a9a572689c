/*
 * Common view of built-in and user languages; RecognitionData reads hasDictionary and getFileName
 * from it.
 */
package com.mitavik.mobile.ocr4;

/**
 * A recognition language: a built-in one or one given by the user.
 */
public interface IRecognitionLanguage {
	int getLanguageId();

	String getFileName();

	String getInternalName();

	boolean hasDictionary();

	boolean hasKeywords();

	boolean isAvailableInFastMode();

	boolean isAvailableInAccurateMode();
}
