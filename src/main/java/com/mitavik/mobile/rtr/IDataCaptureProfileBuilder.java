/*
 * Works as a fluent chain. The top level sets languages and text types and returns itself,
 * addScheme descends to a scheme builder, and its addField descends to a field builder.
 * checkAndApply ends the chain.
 */
package com.mitavik.mobile.rtr;

/**
 * Builds a custom data capture profile: one scheme with one field matched by a regular expression.
 * checkAndApply validates the profile and applies it to the service it came from.
 */
public interface IDataCaptureProfileBuilder {
	/**
	 * It has a single method, so a lambda can serve as the field validator.
	 */
	interface Predicate<T> {
		boolean test(T t);
	}

	/**
	 * Thrown by checkAndApply when the profile is not valid.
	 */
	class ProfileCheckException extends RuntimeException {
		public ProfileCheckException(String message) {
			super(message);
		}
	}

	interface IFieldBuilder {
		IFieldBuilder setName(String name);

		IFieldBuilder setRegEx(String regEx);

		IFieldBuilder setOnValidate(Predicate<String> onValidate);
	}

	interface ISchemeBuilder {
		ISchemeBuilder setName(String name);

		IFieldBuilder addField(String id);
	}

	IDataCaptureProfileBuilder setRecognitionLanguage(Language... languages);

	IDataCaptureProfileBuilder setTextTypes(TextCapture.TextType... textTypes);

	ISchemeBuilder addScheme(String id);

	void checkAndApply() throws ProfileCheckException;
}
