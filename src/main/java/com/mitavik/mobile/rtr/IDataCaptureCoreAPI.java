/*
 * Extracts profile fields from one Bitmap. The caller picks a profile, or builds one with
 * configureDataCaptureProfile, and sets the area, languages and text types through
 * getDataCaptureSettings. It then calls extractDataFromImage with a Callback that receives
 * progress, the detected orientation and errors. Thread count and named properties live in
 * separate settings objects. The result is a tree of DataField values, each with its text, outline
 * and per-character data.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.Closeable;

/**
 * Single-shot data capture: extracts the fields of a profile from an image.
 */
public interface IDataCaptureCoreAPI extends Closeable {
	/**
	 * These are the same five values as IRecognitionService.Warning, but in a distinct type, so a
	 * value of one can't be passed where the other is expected.
	 */
	enum Warning {
		RecognitionIsSlow,
		ProbablyLowQualityImage,
		ProbablyWrongLanguage,
		WrongLanguage,
		TextTooSmall
	}

	final class CharInfo {
		public final Rect Rect;
		public final Point[] Quadrangle;
		public final int Attributes;

		public CharInfo(Rect rect, Point[] quadrangle, int attributes) {
			Rect = rect;
			Quadrangle = quadrangle;
			Attributes = attributes;
		}
	}

	final class DataField {
		public final String Id;
		public final String Name;
		public final String Text;
		public final Point[] Quadrangle;
		public final CharInfo[] CharInfo;
		/**
		 * These are nested fields of the same type, so a field can be walked recursively.
		 */
		public final DataField[] Components;
		public final TextCapture.TextLine[] TextLines;

		public DataField(String id, String name, String text, Point[] quadrangle, CharInfo[] charInfo,
				DataField[] components, TextCapture.TextLine[] textLines) {
			Id = id;
			Name = name;
			Text = text;
			Quadrangle = quadrangle;
			CharInfo = charInfo;
			Components = components;
			TextLines = textLines;
		}
	}

	interface Callback {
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

	interface DataCaptureSettings {
		void setProfile(String profile);

		void setAreaOfInterest(Rect areaOfInterest);

		void setRecognitionLanguage(Language... languages);

		void setTextOrientationDetectionEnabled(boolean enabled);

		void setTextTypes(TextCapture.TextType... textTypes);
	}

	interface ProcessingSettings {
		void setProcessingThreadsCount(int threadsCount);

		int getProcessingThreadsCount();
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);
	}

	/**
	 * @return the fields found, or null when recognition failed (the error goes to the callback)
	 */
	DataField[] extractDataFromImage(Bitmap image, Callback callback);

	IDataCaptureProfileBuilder configureDataCaptureProfile();

	DataCaptureSettings getDataCaptureSettings();

	ProcessingSettings getProcessingSettings();

	ExtendedSettings getExtendedSettings();

	/**
	 * It is redeclared without a throws clause, so callers can close it, or use it in
	 * try-with-resources, without catching IOException.
	 */
	@Override
	void close();
}
