/*
 * Recognizes lines of text on video frames and reports them, with a stability status and a
 * warning, after each frame. Languages are set on the service itself. Text types, the translation
 * dictionary, and the switches for recognition, frame merging and CJK vertical text go through
 * ExtendedSettings, each switch with a matching getter.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Point;

/**
 * Captures lines of text from video frames.
 */
public interface ITextCaptureService extends IRecognitionService {
	final class CharInfo {
		public final int ForegroundColor;
		public final int BackgroundColor;
		public final Point[] Quadrangle;

		public CharInfo(int foregroundColor, int backgroundColor, Point[] quadrangle) {
			ForegroundColor = foregroundColor;
			BackgroundColor = backgroundColor;
			Quadrangle = quadrangle;
		}
	}

	final class TextLine {
		public final String Text;
		public final Point[] Quadrangle;
		/**
		 * This holds per-character colors and an outline, and is a separate type from the
		 * data-capture CharInfo, which holds a Rect and attributes instead.
		 */
		public final CharInfo[] CharInfo;
		public final boolean IsRTL;

		public TextLine(String text, Point[] quadrangle, CharInfo[] charInfo, boolean isRTL) {
			Text = text;
			Quadrangle = quadrangle;
			CharInfo = charInfo;
			IsRTL = isRTL;
		}
	}

	interface Callback extends IRecognitionService.Callback {
		/**
		 * @param lines the recognized lines, or null while none are ready
		 */
		void onFrameProcessed(TextLine[] lines, ResultStabilityStatus status, Warning warning);
	}

	interface ExtendedSettings extends IRecognitionService.ExtendedSettings {
		void setTextTypes(TextCapture.TextType... textTypes);

		void setTranslationDictionary(String dictionaryName);

		void setRecognitionEnabled(boolean enable);

		boolean isRecognitionEnabled();

		void setFrameMergingEnabled(boolean enable);

		boolean isFrameMergingEnabled();

		void setCJKVerticalTextEnabled(boolean enable);

		boolean isCJKVerticalTextEnabled();
	}

	void setRecognitionLanguage(Language... languages);

	/**
	 * This is a covariant override, so callers get the text-capture settings type without a cast.
	 */
	@Override
	ExtendedSettings getExtendedSettings();
}
