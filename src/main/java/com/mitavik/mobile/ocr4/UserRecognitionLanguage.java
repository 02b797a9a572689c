/*
 * Describes a language supplied by the user, with every value fixed at construction. Whether it
 * has a dictionary follows from its file name, and it never has keywords.
 */
package com.mitavik.mobile.ocr4;

/**
 * A user language: its id, and the file name of its dictionary (null when it has none).
 */
public final class UserRecognitionLanguage implements IRecognitionLanguage {
	private final int _languageId;
	private final String _fileName;
	private final boolean _isAvailableInFastMode;
	private final boolean _isAvailableInAccurateMode;
	private final String _internalName;

	/**
	 * Short form: available in both modes, with a null internal name.
	 */
	public UserRecognitionLanguage(int languageId, String fileName) {
		this(languageId, fileName, true, true, null);
	}

	public UserRecognitionLanguage(int languageId, String fileName, boolean isAvailableInFastMode,
			boolean isAvailableInAccurateMode, String internalName) {
		_languageId = languageId;
		_fileName = fileName;
		_isAvailableInFastMode = isAvailableInFastMode;
		_isAvailableInAccurateMode = isAvailableInAccurateMode;
		_internalName = internalName;
	}

	@Override
	public int getLanguageId() {
		return _languageId;
	}

	@Override
	public String getFileName() {
		return _fileName;
	}

	@Override
	public String getInternalName() {
		return _internalName;
	}

	/**
	 * True exactly when a file name was given, so new UserRecognitionLanguage(20, null) has no
	 * dictionary.
	 */
	@Override
	public boolean hasDictionary() {
		return _fileName != null;
	}

	@Override
	public boolean hasKeywords() {
		return false;
	}

	@Override
	public boolean isAvailableInFastMode() {
		return _isAvailableInFastMode;
	}

	@Override
	public boolean isAvailableInAccurateMode() {
		return _isAvailableInAccurateMode;
	}
}
