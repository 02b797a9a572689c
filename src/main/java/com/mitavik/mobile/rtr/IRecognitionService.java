/*
 * The base for the video capture services. start fixes the frame width, height, orientation and
 * area of interest, frames then flow in by either of the two paths, and stop ends the session.
 * Results come through each subtype's own Callback, which extends the one here. ExtendedSettings
 * adds thread count, named properties and a DebugLog.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Rect;
import android.media.Image;

/**
 * A service that recognizes video frames on worker threads. Frames are either pushed with
 * submitFrame or requested through Callback.onRequestLatestFrame and returned with
 * submitRequestedFrame.
 */
public interface IRecognitionService {
	/**
	 * Order is part of the contract: it matches the merger's confidence statuses by ordinal.
	 */
	enum ResultStabilityStatus {
		/**
		 * NotReady has ordinal 0 and Stable has ordinal 5, so inserting a value would shift every
		 * value after it.
		 */
		NotReady,
		Tentative,
		Verified,
		Available,
		TentativelyStable,
		Stable
	}

	enum Warning {
		RecognitionIsSlow,
		ProbablyLowQualityImage,
		ProbablyWrongLanguage,
		WrongLanguage,
		TextTooSmall
	}

	interface Callback {
		/**
		 * The service asks for the latest frame to be written into the given buffer and passed
		 * back to submitRequestedFrame.
		 */
		void onRequestLatestFrame(byte[] buffer);

		void onError(Exception exception);
	}

	/**
	 * Receives the frames and results of a capture session, for debugging.
	 */
	interface DebugLog {
		/**
		 * onBeginSeries and onEndSeries bracket the saved images and debug info of one series.
		 */
		void onBeginSeries();

		/**
		 * @return the id of the saved image, or null
		 */
		String onSaveImageBufferNV21(int width, int height, int orientation, Rect truncateRect,
				byte[] originalYUV, int originalYUVBufferSize);

		void onAttachDebugInfo(String imageId, String resultDescription);

		void onEndSeries();
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);

		void setProcessingThreadsCount(int threadsCount);

		int getProcessingThreadsCount();

		void setDebugLog(DebugLog debugLog);
	}

	void start(int width, int height, int orientation, Rect areaOfInterest);

	void stop();

	void submitFrame(byte[] frame);

	void submitFrame(Image frame);

	void submitRequestedFrame(byte[] frame);

	void setAreaOfInterest(Rect areaOfInterest);

	ExtendedSettings getExtendedSettings();
}
