/*
 * Declares the operations on one recognition context. They cover text recognition on bitmaps or
 * NV21 frames, finding text on a photo or video, business cards, translation, colour detection and
 * motion correction. Long operations report progress, detected rotation and early layout through
 * RecognitionCallback; the enums it receives arrive from native code as ordinals.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.rtr.Engine.LicenseException;

import java.io.IOException;

/**
 * Recognition operations on one recognition context, with the configuration given at creation.
 */
public interface RecognitionManager extends RecognitionContextHolder {
	/**
	 * Order is part of the native contract: native code passes the ordinal.
	 */
	enum RecognitionWarning {
		/**
		 * Ordinal 3 maps to ProbablyBadImage, and 5 to SmallTextSize.
		 */
		NoWarning,
		SlowRecognition,
		SureWrongLanguages,
		ProbablyBadImage,
		ProbablyWrongLanguages,
		SmallTextSize
	}

	/**
	 * Order is part of the native contract: native code passes the ordinal.
	 */
	enum RotationType {
		/**
		 * Ordinal 1 is CLOCKWISE, and 3 is COUNTERCLOCKWISE.
		 */
		NO_ROTATION,
		CLOCKWISE,
		UPSIDE_DOWN,
		COUNTERCLOCKWISE
	}

	interface RecognitionCallback {
		/**
		 * @return true to stop the recognition
		 */
		boolean onRecognitionProgress(int progress, RecognitionWarning warning);

		void onRotationTypeDetected(RotationType rotationType);

		void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo prebuiltLayoutInfo);
	}

	/**
	 * Filled by native translation: mapping[i] is the index in the source text of the i-th
	 * character of the translation.
	 */
	final class InternalTranslationResult {
		/**
		 * For example, mapping[2] = 5 means the third translated character comes from source index
		 * 5.
		 */
		public int[] mapping;
	}

	void setExternalRecognizer(String externalRecognizer);

	void setRecognizerThreadsCount(int threadsCount);

	/**
	 * Only stores the name in the implementation; it is used by the next translate call.
	 */
	void setDictionary(String translationDictionaryName);

	/**
	 * Work is limited to the region's rectangles, and the callback can stop the run by returning
	 * true.
	 */
	MocrLayout recognizeText(Bitmap image, MocrImageRegion region, RecognitionCallback callback)
			throws LicenseException, IOException;

	MocrLayout recognizeText(NV21Image image, MocrImageRegion region, RecognitionCallback callback)
			throws LicenseException, IOException, ImageLoadingFailedException;

	MocrTextAreasOnPhoto findTextOnPhoto(Bitmap image, RecognitionCallback callback)
			throws LicenseException, IOException;

	MocrTextAreasOnPhoto findTextOnVideo(NV21Image image, boolean preferMI, RecognitionCallback callback)
			throws LicenseException, IOException, ImageLoadingFailedException;

	MocrBusinessCard recognizeBusinessCard(Bitmap image, MocrImageRegion region, RecognitionCallback callback)
			throws LicenseException, IOException;

	boolean isSearchSmallTextModeEnabled();

	/**
	 * Takes any number of points and returns exactly four vertices.
	 */
	Point[] calculateFieldQuadrangle(Point[] points);

	String translate(String text, InternalTranslationResult result) throws IOException;

	void detectColorsInTextAreas(MocrTextAreasOnPhoto textAreasOnPhoto);

	Boolean performMotionCorrectionWithContext(NV21Image currentFrame, NV21Image referenceFrame,
			MocrTextAreasOnPhoto textAreasOnPhoto, boolean isVideo, int currentDetectionContextId)
			throws LicenseException, ImageLoadingFailedException;

	void performMotionCorrectionSetCurrentFrameAsNewReference();
}
