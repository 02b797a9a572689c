/*
 * Lists the built-in languages, each with an explicit id, an optional file name and a bit set of
 * flags; every has, need or is query tests one bit. The group languages carry no DICTIONARY bit of
 * their own, and getDictionaryLanguagesForGroup names their member languages instead.
 */
package com.mitavik.mobile.ocr4;

import java.util.EnumSet;
import java.util.Set;

/**
 * Built-in recognition languages. The id is what native code receives; the file name names the
 * dictionary and keywords files of the language.
 */
public enum RecognitionLanguage implements IRecognitionLanguage {
	/**
	 * Ids are given explicitly, so reordering the constants leaves getLanguageId unchanged, though
	 * ordinal() and values() would change.
	 */
	Undefined(0, null, Flags.NONE),
	English(1, "English", Flags.EUROPEAN | Flags.DICTIONARY | Flags.KEYWORDS),
	Russian(2, "Russian", Flags.EUROPEAN | Flags.DICTIONARY | Flags.KEYWORDS),
	Byelorussian(3, "Byelorussian", Flags.EUROPEAN | Flags.DICTIONARY),
	Norwegian(4, "Norwegian", Flags.EUROPEAN | Flags.DICTIONARY),
	Digits(5, null, Flags.EUROPEAN),
	MRZ(6, null, Flags.NONE),
	Passport_RU(7, null, Flags.NONE),
	Passport_RU_Numbers(8, null, Flags.NONE),
	Passport_RU_RegExp(9, null, Flags.NONE),
	KoreanHanja(10, null, Flags.CJK | Flags.KOREAN_HANJA),
	WestEuropean(11, null, Flags.EUROPEAN | Flags.GROUP),
	Mixed(12, null, Flags.EUROPEAN | Flags.GROUP);

	/**
	 * Bits combine with |. English is 1|2|4 = 7. Byelorussian is 1|2 = 3, so it has a dictionary
	 * but no keywords. KoreanHanja is 8|16 = 24, so it needs CJK and Korean Hanja patterns but not
	 * European ones.
	 */
	private static final class Flags {
		static final int NONE = 0;
		static final int EUROPEAN = 1;
		static final int DICTIONARY = 2;
		static final int KEYWORDS = 4;
		static final int CJK = 8;
		static final int KOREAN_HANJA = 16;
		static final int GROUP = 32;
	}

	private final int _languageId;
	private final String _fileName;
	private final int _flags;

	RecognitionLanguage(int languageId, String fileName, int flags) {
		_languageId = languageId;
		_fileName = fileName;
		_flags = flags;
	}

	/**
	 * The languages whose dictionaries a group uses; a language that is not a group gives itself.
	 */
	public static Set<RecognitionLanguage> getDictionaryLanguagesForGroup(RecognitionLanguage language) {
		// Any language that is not a group, Undefined included, gets back a one-element set
		// holding itself.
		switch (language) {
			case WestEuropean:
				return EnumSet.of(English, Norwegian);
			case Mixed:
				return EnumSet.of(English, Russian);
			default:
				return EnumSet.of(language);
		}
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
		return name();
	}

	@Override
	public boolean hasDictionary() {
		return (_flags & Flags.DICTIONARY) != 0;
	}

	@Override
	public boolean hasKeywords() {
		return (_flags & Flags.KEYWORDS) != 0;
	}

	/**
	 * Every built-in language reports both modes as available.
	 */
	@Override
	public boolean isAvailableInFastMode() {
		return true;
	}

	@Override
	public boolean isAvailableInAccurateMode() {
		return true;
	}

	public boolean isCjk() {
		return (_flags & Flags.CJK) != 0;
	}

	public boolean isLanguagesGroup() {
		return (_flags & Flags.GROUP) != 0;
	}

	public boolean needEuropeanPatterns() {
		return (_flags & Flags.EUROPEAN) != 0;
	}

	public boolean needCjkPatterns() {
		return isCjk();
	}

	/**
	 * Always false, since no flag exists for it.
	 */
	public boolean needKoreanSpecificPatterns() {
		return false;
	}

	public boolean needKoreanHanjaPatterns() {
		return (_flags & Flags.KOREAN_HANJA) != 0;
	}
}
