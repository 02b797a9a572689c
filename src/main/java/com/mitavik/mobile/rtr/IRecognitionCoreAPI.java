/*
 * Recognizes text in one Bitmap, returning blocks of lines, and translates plain strings. Area,
 * languages, orientation detection, text types and the translation dictionary are set through
 * getTextRecognitionSettings. The callback reports progress, warnings, the detected orientation
 * and errors.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.Closeable;
import java.io.IOException;

/**
 * Single-shot text recognition and translation.
 */
public interface IRecognitionCoreAPI extends Closeable {
	enum Warning {
		RecognitionIsSlow,
		ProbablyLowQualityImage,
		ProbablyWrongLanguage,
		WrongLanguage,
		TextTooSmall
	}

	final class TextBlock {
		public final TextCapture.TextLine[] TextLines;

		public TextBlock(TextCapture.TextLine[] textLines) {
			TextLines = textLines;
		}
	}

	/**
	 * The translated text; Mapping[i] is the index in the source of the i-th translated character.
	 */
	final class TranslationResult {
		public final String Text;
		/**
		 * For example, a Mapping of {0, 0, 2} means the first two translated characters come from
		 * source character 0 and the third from character 2.
		 */
		public final int[] Mapping;

		public TranslationResult(String text, int[] mapping) {
			Text = text;
			Mapping = mapping;
		}
	}

	interface TextRecognitionCallback {
		/**
		 * @return true to stop the recognition
		 */
		boolean onProgress(int progress, Warning warning);

		/**
		 * @param orientation degrees the text is rotated counterclockwise
		 */
		void onTextOrientationDetected(int orientation);

		void onError(Exception exception);
	}

	interface TextRecognitionSettings {
		void setAreaOfInterest(Rect areaOfInterest);

		void setRecognitionLanguage(Language... languages);

		void setTextOrientationDetectionEnabled(boolean enabled);

		void setTextTypes(TextCapture.TextType... textTypes);

		void setTranslationDictionary(String dictionaryName);
	}

	interface ProcessingSettings {
		void setProcessingThreadsCount(int threadsCount);

		int getProcessingThreadsCount();
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);
	}

	TextBlock[] recognizeText(Bitmap image, TextRecognitionCallback callback);

	/**
	 * It takes no callback and reports failures by throwing the two declared checked exceptions.
	 */
	TranslationResult translate(String text) throws Engine.LicenseException, IOException;

	TextRecognitionSettings getTextRecognitionSettings();

	ProcessingSettings getProcessingSettings();

	ExtendedSettings getExtendedSettings();

	/**
	 * It is redeclared without IOException, so closing needs no catch.
	 */
	@Override
	void close();
}
