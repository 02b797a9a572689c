/*
 * HashSet of user languages; getUserRecognitionLanguageCollection returns the set itself, not a
 * copy.
 */
package com.mitavik.mobile.ocr4;

import java.util.Collection;
import java.util.HashSet;

public final class UserRecognitionLanguagesSet extends HashSet<UserRecognitionLanguage> {
	public Collection<UserRecognitionLanguage> getUserRecognitionLanguageCollection() {
		return this;
	}
}
