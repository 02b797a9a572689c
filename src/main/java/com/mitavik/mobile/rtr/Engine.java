package com.mitavik.mobile.rtr;

import android.content.Context;

import java.io.IOException;

/**
 * This class contains methods to access Real-Time Recognition SDK functionality.
 * Engine instance should be obtained by  {@link Engine#load} method and should be unloaded by  {@link Engine#unload} when it is not in use.
 */
public abstract class Engine {
	/**
	 * The exception that occurs when a valid license cannot be loaded
	 */
	public static final class LicenseException extends Exception {
		/**
		 * With no argument, getMessage() returns null.
		 */
		public LicenseException() {
		}
		public LicenseException(String message) {
			super(message);
		}
		/**
		 * Java sets the message to throwable.toString(), or null when throwable is null, and keeps
		 * throwable as the cause.
		 */
		public LicenseException(Throwable throwable) {
			super(throwable);
		}
	}

	/**
	 * Loads Real-Time Recognition SDK core.
	 * @param context A context object for accessing resources.
	 * @param licensePath A path to file that contains license for Real-Time Recognition SDK.
	 * @return An instance of {@link Engine}.
	 * @throws IOException
	 * @throws Engine.LicenseException
	 */
	public static Engine load(Context context, String licensePath) throws IOException, LicenseException {
		// The caller owns the returned Engine and must call unload when done. After unload the
		// instance is no longer valid. IOException and LicenseException from EngineImpl.create
		// pass straight through.
		return EngineImpl.create(context, licensePath);
	}

	/**
	 * Loads Real-Time Recognition SDK core.
	 * @param context A context object for accessing resources.
	 * @param licenseData An array containing data from license for Real-Time Recognition SDK.
	 * @return An instance of {@link Engine}.
	 * @throws IOException
	 * @throws Engine.LicenseException
	 */
	public static Engine load(Context context, byte[] licenseData) throws IOException, LicenseException {
		// Same as the path overload, but the license is read from the given bytes instead of a
		// file.
		return EngineImpl.create(context, licenseData);
	}

	/**
	 * Returns an instance of {@link License} that contains current license's parameters.
	 * @return An instance of {@link License}.
	 */
	public abstract License getLicense();

	/**
	 * Creates an instance of {@link IImageCaptureService} to perform a capture session.
	 * @param callback A callback for the result provided by the capture service.
	 * @return An instance of {@link IImageCaptureService}.
	 */
	public abstract IImageCaptureService createImageCaptureService(IImageCaptureService.Callback callback);

	/**
	 * Creates an instance of {@link ITextCaptureService} to perform a capture session.
	 * @param callback A callback for the result provided by the capture service.
	 * @return An instance of {@link ITextCaptureService}.
	 */
	public abstract ITextCaptureService createTextCaptureService(ITextCaptureService.Callback callback);
	
	/**
	 * Creates an instance of {@link IDataCaptureService} to perform a capture session.
	 * @param captureMode String specifying Data Capture mode.
	 * @param callback A callback for the result provided by the capture service.
	 * @return An instance of {@link IDataCaptureService}.
	 */
	public abstract IDataCaptureService createDataCaptureService(String captureMode, IDataCaptureService.Callback callback);

	/**
     * Returns data schemes list for given profile.
     */
    public abstract DataCapture.DataScheme[] getDataSchemesForProfile(String profileId);

	/**
	 * Returns an instance of {@link IImagingCoreAPI} which provides access to Imaging module functionality
	 * @return An instance of {@link IImagingCoreAPI}
	 */
	public abstract IImagingCoreAPI createImagingCoreAPI();

	/**
	 * Returns an instance of {@link IRecognitionCoreAPI} which provides access to Recognition module functionality
	 * @return An instance of {@link IRecognitionCoreAPI}
	 */
	public abstract IRecognitionCoreAPI createRecognitionCoreAPI();

	/**
	 * Returns an instance of {@link IDataCaptureCoreAPI} which provides access to Data Capture module functionality
	 * @return An instance of {@link IDataCaptureCoreAPI}
	 */
	public abstract IDataCaptureCoreAPI createDataCaptureCoreAPI();

	/**
	 * Returns an array of {@link Language} objects specifying languages available for Business Card Reader.
	 * @return an array of {@link Language} objects.
	 */
	public abstract Language[] getLanguagesAvailableForBcr();

	/**
	 * Returns an array of {@link Language} objects specifying languages available for Optical Character Recognition.
	 * @return an array of {@link Language} objects.
	 */
	public abstract Language[] getLanguagesAvailableForOcr();

	/**
	 * Unloads Real-Time Recognition SDK. After calling of this method the Engine object becomes not valid.
	 */
	public abstract void unload();
	
	/**
	 * Returns an instance of {@link EngineSettings} which provides access to Engine settings
	 * which are not directly related to any of 3 modules mentioned above.
	 * @return An instance of {@link EngineSettings}
	 */
	public abstract EngineSettings getExtendedSettings();
	
	/**
	 * Interface which provides access to engine settings which are not directly related to any of 3 modules:
	 * {@code ImagingCore}, {@code RecognitionCore} and {@code DataCaptureCore}
	 */
	public interface EngineSettings {
		/**
		 * Sets the path where external asset files are placed.
		 */
		void setExternalAssetsPath(String path);

		/**
		 * Returns value set by {@link EngineSettings#setExternalAssetsPath}
		 */
		String getExternalAssetsPath();
	};

	/**
	 * A public native instance method. Calling it before its native implementation is linked
	 * throws UnsatisfiedLinkError.
	 */
	public native void nativeSetExternalAssetsPath(String jNativeAssetPath);
}
