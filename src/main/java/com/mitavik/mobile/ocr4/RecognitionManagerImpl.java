/*
 * Implements RecognitionManager by forwarding each call to the recognition context from
 * getContext(). Image operations also pass along the configuration fixed at construction and a
 * trailing null. Settings such as the external recognizer and the thread count go to the context
 * at once. The translation dictionary name is only kept here until translate uses it.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.rtr.Engine.LicenseException;

import java.io.IOException;

/**
 * Runs each operation on its own recognition context with the configuration it was created with.
 */
class RecognitionManagerImpl extends RecognitionContextHolderImpl implements RecognitionManager {
	/**
	 * Receives the native timers (name and milliseconds) of an operation.
	 */
	public interface TimersListener {
		void onTimerResult(String name, int timeSpent);
	}

	/**
	 * Fixed for the manager's lifetime; every image operation hands this same object to the
	 * context.
	 */
	private final RecognitionConfiguration _configuration;
	/**
	 * Null until setDictionary is called; translate passes whatever value is set at the time of
	 * the call.
	 */
	private String _translationDictionaryName;

	public RecognitionManagerImpl(RecognitionConfiguration configuration) throws LicenseException {
		super();
		_configuration = configuration;
	}

	@Override
	public void setExternalRecognizer(String externalRecognizer) {
		getContext().setExternalRecognizer(externalRecognizer);
	}

	@Override
	public void setRecognizerThreadsCount(int threadsCount) {
		getContext().setRecognizerThreadsCount(threadsCount);
	}

	@Override
	public void setDictionary(String translationDictionaryName) {
		_translationDictionaryName = translationDictionaryName;
	}

	@Override
	public MocrLayout recognizeText(Bitmap image, MocrImageRegion region, RecognitionCallback callback)
			throws LicenseException, IOException {
		// Both recognizeText overloads call into the context alike, and Java picks the Bitmap or
		// NV21Image version by the argument's type.
		return getContext().recognizeText(_configuration, image, region, callback, null);
	}

	@Override
	public MocrLayout recognizeText(NV21Image image, MocrImageRegion region, RecognitionCallback callback)
			throws LicenseException, IOException, ImageLoadingFailedException {
		return getContext().recognizeText(_configuration, image, region, callback, null);
	}

	@Override
	public MocrTextAreasOnPhoto findTextOnPhoto(Bitmap image, RecognitionCallback callback)
			throws LicenseException, IOException {
		return getContext().findTextOnPhoto(_configuration, image, callback, null);
	}

	@Override
	public MocrTextAreasOnPhoto findTextOnVideo(NV21Image image, boolean preferMI, RecognitionCallback callback)
			throws LicenseException, IOException, ImageLoadingFailedException {
		return getContext().findTextOnVideo(_configuration, image, preferMI, callback, null);
	}

	@Override
	public MocrBusinessCard recognizeBusinessCard(Bitmap image, MocrImageRegion region, RecognitionCallback callback)
			throws LicenseException, IOException {
		return getContext().recognizeBusinessCard(_configuration, image, region, callback, null);
	}

	@Override
	public boolean isSearchSmallTextModeEnabled() {
		return getContext().isSearchSmallTextModeEnabled();
	}

	@Override
	public Point[] calculateFieldQuadrangle(Point[] points) {
		// The native call takes the points as x, y pairs and writes the four vertices of the
		// field's quadrangle.
		int[] boundingRegion = new int[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			boundingRegion[2 * i] = points[i].x;
			boundingRegion[2 * i + 1] = points[i].y;
		}
		// The native call fills eight ints, read back as four x, y pairs. So
		// [0,0,100,0,100,50,0,50] becomes (0,0), (100,0), (100,50), (0,50).
		int[] quad = new int[8];
		getContext().nativeCalculateFieldQuadrangle(quad, boundingRegion);
		Point[] result = new Point[4];
		for (int i = 0; i < 4; i++) {
			result[i] = new Point(quad[2 * i], quad[2 * i + 1]);
		}
		return result;
	}

	@Override
	public String translate(String text, InternalTranslationResult result) throws IOException {
		// Uses the dictionary name current at call time; the context fills result's mapping.
		return getContext().translateText(text, _translationDictionaryName, result);
	}

	@Override
	public void detectColorsInTextAreas(MocrTextAreasOnPhoto textAreasOnPhoto) {
		getContext().detectColorsInTextAreas(textAreasOnPhoto);
	}

	@Override
	public Boolean performMotionCorrectionWithContext(NV21Image currentFrame, NV21Image referenceFrame,
			MocrTextAreasOnPhoto textAreasOnPhoto, boolean isVideo, int currentDetectionContextId)
			throws LicenseException, ImageLoadingFailedException {
		// Unlike performMotionCorrectionSetCurrentFrameAsNewReference, this call also passes the
		// configuration.
		return getContext().performMotionCorrectionWithContext(_configuration, currentFrame, referenceFrame,
				textAreasOnPhoto, isVideo, currentDetectionContextId);
	}

	@Override
	public void performMotionCorrectionSetCurrentFrameAsNewReference() {
		getContext().performMotionCorrectionSetCurrentFrameAsNewReference();
	}
}
