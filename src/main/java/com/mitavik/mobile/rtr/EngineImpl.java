/*
 * Builds the public engine on top of the ocr4 engine. create reads the licence bytes, loads the
 * native library, makes the application's assets the only DataSource, and creates the ocr4 engine.
 * The services and core APIs made here get the application context, plus either this object or,
 * for ID capture, the ocr4 engine. unload destroys the ocr4 instance. Both the licence and the
 * data files are read fully into memory before use.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.content.res.AssetManager;

import com.mitavik.mobile.ocr4.DataSource;
import com.mitavik.mobile.ocr4.SizedInputStream;
import com.mitavik.mobile.rtr.idcapture.IdCaptureService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The engine: the recognition engine of ocr4 with the licence loaded into it, and the factory of
 * the services and core APIs. Data files are read from the application's assets.
 */
final class EngineImpl extends Engine implements Engine.EngineSettings {
	private final Context context;
	private final com.mitavik.mobile.ocr4.Engine engine;
	/**
	 * Null until setExternalAssetsPath is called; it is kept only so getExternalAssetsPath can
	 * return it.
	 */
	private String externalAssetsPath;

	private EngineImpl(Context context, com.mitavik.mobile.ocr4.Engine engine) {
		this.context = context;
		this.engine = engine;
	}

	/**
	 * Reads the licence from the application's asset at licensePath.
	 */
	static Engine create(Context context, String licensePath) throws IOException, LicenseException {
		final byte[] licenseData;
		// try-with-resources closes the asset stream even when reading fails; only the bytes leave
		// this block.
		try (InputStream stream = context.getAssets().open(licensePath)) {
			licenseData = readAll(stream);
		}
		return create(context, licenseData);
	}

	static Engine create(Context context, byte[] licenseData) throws IOException, LicenseException {
		if (licenseData == null) {
			throw new IllegalArgumentException("licenseData is null");
		}
		// Uses the application context, falling back to the given context when
		// getApplicationContext returns null. Every service built later receives this context.
		final Context applicationContext = context.getApplicationContext() != null
				? context.getApplicationContext() : context;
		// Loaded first, before any licence or ocr4 engine object is created.
		com.mitavik.mobile.ocr4.Engine.loadNativeLibrary();
		final License license = new InputStreamLicense(new ByteArrayInputStream(licenseData), licenseData.length);
		final List<DataSource> dataSources =
				Collections.<DataSource>singletonList(new AssetDataSource(applicationContext.getAssets()));
		final com.mitavik.mobile.ocr4.Engine engine;
		// If creation throws a LicenseException or a runtime exception, the licence is closed
		// before the exception is rethrown. On success the licence stays open, and getLicense
		// later reads it back from the ocr4 engine.
		try {
			engine = com.mitavik.mobile.ocr4.Engine.createInstance(applicationContext, dataSources, license);
		} catch (LicenseException | RuntimeException e) {
			license.close();
			throw e;
		}
		return new EngineImpl(applicationContext, engine);
	}

	private static byte[] readAll(InputStream stream) throws IOException {
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Reads in 8 KiB chunks until read returns -1. A 20000-byte asset is read as 8192, 8192
		// and 3616 bytes, and an empty one gives an empty array.
		final byte[] buffer = new byte[8 * 1024];
		int read;
		while ((read = stream.read(buffer)) >= 0) {
			output.write(buffer, 0, read);
		}
		return output.toByteArray();
	}

	public com.mitavik.mobile.ocr4.Engine instance() {
		return engine;
	}

	public File getNativeLibraryDir() {
		return new File(context.getApplicationInfo().nativeLibraryDir);
	}

	@Override
	public License getLicense() {
		return engine.getLicense();
	}

	@Override
	public IImageCaptureService createImageCaptureService(IImageCaptureService.Callback callback) {
		return new ImageCaptureService(context, this, callback);
	}

	@Override
	public ITextCaptureService createTextCaptureService(ITextCaptureService.Callback callback) {
		return new TextCaptureService(context, this, callback);
	}

	/**
	 * ID-document profiles go to the ID capture service, the others to the data capture service.
	 */
	@Override
	public IDataCaptureService createDataCaptureService(String captureMode, IDataCaptureService.Callback callback) {
		// A null mode skips the ID check and goes to DataCaptureService. Its BadSchemeException is
		// rethrown as an IllegalArgumentException with the same message and cause.
		if (captureMode != null && IdCaptureService.isIdCaptureScheme(captureMode, engine)) {
			return new IdCaptureService(context, engine, captureMode, callback);
		}
		try {
			return new DataCaptureService(context, this, captureMode, callback);
		} catch (DataCaptureService.BadSchemeException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	@Override
	public DataCapture.DataScheme[] getDataSchemesForProfile(String profileId) {
		// Same split as createDataCaptureService: ID-capture profiles go to IdCaptureService, and
		// all others, null included, go to DataSchemesListings.
		if (profileId != null && IdCaptureService.isIdCaptureScheme(profileId, engine)) {
			return IdCaptureService.getDataSchemesForProfile(profileId, context, engine);
		}
		return DataSchemesListings.getDataSchemesForProfile(profileId);
	}

	@Override
	public IImagingCoreAPI createImagingCoreAPI() {
		return new ImagingCoreAPI(this, context);
	}

	@Override
	public IRecognitionCoreAPI createRecognitionCoreAPI() {
		return new RecognitionCoreAPI(this);
	}

	@Override
	public IDataCaptureCoreAPI createDataCaptureCoreAPI() {
		return new DataCaptureCoreAPI(this);
	}

	@Override
	public Language[] getLanguagesAvailableForBcr() {
		return RecognitionCoreAPI.convertFromOcr(engine.getLanguagesAvailableForBcr());
	}

	@Override
	public Language[] getLanguagesAvailableForOcr() {
		return RecognitionCoreAPI.convertFromOcr(engine.getLanguagesAvailableForOcr());
	}

	@Override
	public void unload() {
		// Destroys the shared ocr4 instance through a static call, not only this wrapper's engine.
		com.mitavik.mobile.ocr4.Engine.destroyInstance();
	}

	@Override
	public EngineSettings getExtendedSettings() {
		return this;
	}

	@Override
	public void setExternalAssetsPath(String path) {
		externalAssetsPath = path;
		// The field is stored first, and then the path is passed on to the native side.
		nativeSetExternalAssetsPath(path);
	}

	@Override
	public String getExternalAssetsPath() {
		return externalAssetsPath;
	}

	/**
	 * Serves data files from the application's assets.
	 */
	private static final class AssetDataSource extends DataSource {
		private final AssetManager assets;

		AssetDataSource(AssetManager assets) {
			this.assets = assets;
		}

		@Override
		public SizedInputStream getSizedInputStream(String fileName) throws IOException {
			final byte[] data;
			try (InputStream stream = assets.open(fileName)) {
				data = readAll(stream);
			}
			return new SizedInputStream(new ByteArrayInputStream(data), data.length);
		}
	}
}
