/*
 * The video-frame counterpart of single-shot data capture: after each frame the callback gets the
 * matched scheme, its fields, a stability status and a warning.
 */
package com.mitavik.mobile.rtr;

/**
 * Captures the fields of a data scheme (a document profile) from video frames.
 */
public interface IDataCaptureService extends IRecognitionService {
	interface Callback extends IRecognitionService.Callback {
		/**
		 * @param scheme the recognized scheme, or null while none is recognized
		 * @param fields its fields, or null
		 */
		void onFrameProcessed(DataCapture.DataScheme scheme, DataCapture.DataField[] fields,
				ResultStabilityStatus status, Warning warning);
	}

	interface ExtendedSettings extends IRecognitionService.ExtendedSettings {
	}

	/**
	 * Starts the configuration of a custom profile; applied by checkAndApply.
	 */
	IDataCaptureProfileBuilder configureDataCaptureProfile();

	/**
	 * This is a covariant override, so callers get the data-capture settings type without a cast.
	 */
	@Override
	ExtendedSettings getExtendedSettings();
}
