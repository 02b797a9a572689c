/*
 * Runs camera text recognition on a pool of worker threads, and handles each worker's frame
 * hand-off. start() validates the frame geometry and stops any running session. It then creates
 * the workers; each worker allocates one NV21 buffer and registers its single-slot queue under
 * that buffer's array. To get a frame, a worker lends its buffer, asks the callback for the latest
 * frame if nothing is pending, and blocks. submitFrame or submitRequestedFrame fills that buffer
 * and wakes the worker. Property setters change the engine configuration; changing the recognizer
 * restarts a running session, and invalidate() tells subclasses that settings have changed.
 */
package com.mitavik.mobile.rtr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.ImageLoadingFailedException;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionContext;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

/* package */ abstract class RecognitionService implements IRecognitionService, IRecognitionService.ExtendedSettings
{
	/**
	 * Keyed by the byte[] object itself, because arrays use identity equality and hashing. A
	 * lookup finds a worker's queue only when the caller passes back the exact array that worker
	 * registered.
	 */
	private final ConcurrentHashMap<byte[], BlockingQueue<byte[]>> queuesMap = new ConcurrentHashMap<>();

	protected Context context;
	protected Callback callback;
	protected Handler handler;

	protected int width;
	protected int height;
	protected int orientation;
	protected Rect areaOfInterest;
	/**
	 * Reset to null by doBeforeStart() each time a session starts.
	 */
	protected String prevImageId;

	private final EngineImpl engine;

	private int numberOfThreads = 0;
	private boolean started = false;

	/**
	 * Upper bound for both frame width and height accepted by start().
	 */
	private static final int MAX_SIZE = 32512;
	private DebugLog debugLog;

	/**
	 * Volatile so that worker threads see each increment made by invalidate() without taking its
	 * lock.
	 */
	protected volatile int invalidateCounter = 0;
	private Worker[] workers;
	protected CyclicBarrier waitAllWorkersBarrier;

	protected int findTextExtendedOptions = 0; // Extra options for TextFinder

	// Serializes start() and stop(); frame submission does not take this lock.
	private final Object externalLock = new Object();

	/**
	 * Buffers that workers have lent out and are waiting on; submitFrame(Image) takes one from
	 * here to fill. Its capacity equals the worker count.
	 */
	private ArrayBlockingQueue<ByteBuffer> buffers;
	/**
	 * Reset to zero by both start() and stop().
	 */
	protected AtomicInteger frameId = new AtomicInteger(0);

	protected volatile boolean shouldUseDaToFindText = false;
	private volatile TextCapture.CaptureSceneType captureSceneType = TextCapture.CaptureSceneType.NaturalScene;
	private boolean textOrientationDetectionEnabled = false;

	protected volatile RecognitionCoreAPI.RecognitionMode recognitionModeInternal;

	private RecognitionCoreAPI.RecognitionMode recognitionMode = RecognitionCoreAPI.RecognitionMode.Auto;
	private String externalRecognizerSettings = null;

	/**
	 * Non-null only after FrameCacheSize is set to a positive value. While it is set, workers read
	 * frames from this queue instead of their own queue.
	 */
	private ArrayBlockingQueue<byte[]> frameCache = null;

	// Main interface methods/////////////////////////////
	public RecognitionService(Context context, EngineImpl engine, Callback callback)
	{
		// The constructor calls new Handler() with no Looper argument, so it must run on a thread
		// that has a Looper. Every callback posted through handler runs on that thread.
		this.context = context;
		this.engine = engine;
		this.recognitionModeInternal = RecognitionCoreAPI.getInternalRecognitionMode(
				recognitionMode, engine);
		handler = new Handler();
		this.callback = callback;
		setDebugLog(null);
	}

	// Overridables//////////////////
	public abstract Worker doCreateWorker(int workerIndex);

	public abstract void doInvalidate();

	/**
	 * Frame fields are ready at this point.
	 */
	public void doBeforeStart()
	{
		prevImageId = null;
	}

	public void doOnStop()
	{
	}

	// Public and protected methods//////////////////////////
	public EngineImpl getEngine()
	{
		return engine;
	}

	/**
	 * Builds the configuration from the current fields and the arguments, and gets a manager from
	 * the engine. A null result becomes a NullPointerException. Each manager is limited to one
	 * recognizer thread; parallel work comes from the worker threads.
	 */
	public RecognitionManager createRecognitionManager(Set<RecognitionLanguage> languages,
			String userPatternsName, Collection<IRecognitionLanguage> userPatterns,
			boolean allowVerticalTextDetection, int verticalEuropeanRotation,
			int findTextExtendedOptions, Set<TextCapture.TextType> textTypes)
			throws Engine.LicenseException, RuntimeException
	{
		RecognitionConfiguration cfg = createRecognitionConfiguration(languages, userPatternsName,
				userPatterns, allowVerticalTextDetection, verticalEuropeanRotation,
				findTextExtendedOptions, textTypes);
		RecognitionManager recognitionManager = getEngine().instance().getRecognitionManager(cfg);
		if (recognitionManager == null) {
			throw new NullPointerException("Failed to create recognition manager");
		}

		// Apply recognition configuration options.
		String externalRecognizer = getExternalRecognizer();
		if (externalRecognizer != null) {
			recognitionManager.setExternalRecognizer(externalRecognizer);
		}
		recognitionManager.setRecognizerThreadsCount(1);

		return recognitionManager;
	}

	/**
	 * Validates the rectangle against the frame as displayed after rotation, then stores a copy so
	 * later changes to the caller's Rect have no effect. Example: width 1280, height 720,
	 * orientation 90 gives bounds 720 wide by 1280 tall, so right=1000 is rejected.
	 */
	public void copyAreaOfInterest(Rect areaOfInterest, int width, int height, int orientation)
	{
		if (areaOfInterest == null) {
			this.areaOfInterest = null;
		} else {
			int rotatedWidth = width;
			int rotatedHeight = height;
			if (orientation % 180 == 90) {
				rotatedWidth = height;
				rotatedHeight = width;
			}
			if (areaOfInterest.left < 0 || areaOfInterest.left >= areaOfInterest.right
					|| areaOfInterest.right > rotatedWidth || areaOfInterest.top < 0
					|| areaOfInterest.top >= areaOfInterest.bottom
					|| areaOfInterest.bottom > rotatedHeight) {
				throw new IllegalArgumentException("Illegal area of interest");
			}
			this.areaOfInterest = new Rect(areaOfInterest);
		}
	}

	// Property interface implementation//////////////////////////////
	@Override
	public ExtendedSettings getExtendedSettings()
	{
		return this;
	}

	@Override
	public void setAreaOfInterest(Rect areaOfInterest)
	{
		// The settings are invalidated only when the stored rectangle actually changes.
		// Objects.equals treats null to null as no change.
		Rect prev = this.areaOfInterest;
		copyAreaOfInterest(areaOfInterest, width, height, orientation);
		boolean needToInvalidate = !Objects.equals(prev, this.areaOfInterest);
		if (needToInvalidate) {
			invalidate();
		}
	}

	@Override
	public int getProcessingThreadsCount() {
		return numberOfThreads;
	}

	@Override
	public void setProcessingThreadsCount(int threadsCount) {
		// Stored only. The worker count is derived from this value at the next start().
		if (threadsCount < 0 || threadsCount > 64) {
			throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
		}
		this.numberOfThreads = threadsCount;
	}

	@Override
	public void start(int width, int height, int orientation, Rect areaOfInterest) {
		if (width <= 0 || width > MAX_SIZE) {
			throw new IllegalArgumentException("Illegal width");
		}
		if (height <= 0 || height > MAX_SIZE) {
			throw new IllegalArgumentException("Illegal height");
		}
		// The multiple-of-90 check runs before normalization, so negative values pass. For
		// example, -90 becomes (-90 % 360 + 360) % 360 = 270.
		if (orientation % 90 != 0) {
			throw new IllegalArgumentException(
					"The orientation of the video frame should be a multiple of 90.");
		}
		orientation = (orientation % 360 + 360) % 360;

		synchronized (externalLock) {
			// stop() takes externalLock again. Java monitors are reentrant, so the nested lock
			// does not block.
			stop();
			started = true;

			// A missing INTERNET permission is reported asynchronously through the callback, and
			// startup still continues.
			if (ContextCompat.checkSelfPermission(context,
					Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(new SecurityException(
								"MITAVIK RTR SDK requires INTERNET permission with the current license. "
										+ "See documentation for details"));
					}
				});
			}

			// Geometry must be stored before doCreateWorker, because each Worker starts its thread
			// immediately and sizes its buffer from these fields.
			copyAreaOfInterest(areaOfInterest, width, height, orientation);
			this.width = width;
			this.height = height;
			this.orientation = orientation;
			doBeforeStart();

			debugLog.onBeginSeries();

			queuesMap.clear();
			frameId.set(0);

			// The buffer pool and the barrier are both sized to the worker count, so every worker
			// can lend one buffer, and the barrier trips only when all workers arrive.
			workers = new Worker[getProcessingThreadsCountInternal()];
			buffers = new ArrayBlockingQueue<>(workers.length);
			waitAllWorkersBarrier = new CyclicBarrier(workers.length);
			for (int i = 0; i < workers.length; i++) {
				workers[i] = doCreateWorker(i);
			}
		}
	}

	@SuppressWarnings("EmptyCatchBlock")
	@Override
	public void stop()
	{
		// A worker cannot join its own thread, so a stop requested from a worker is posted to the
		// handler thread and runs there.
		if (workers != null) {
			for (Worker worker : workers) {
				if (worker.isCurrentThread()) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							stop();
						}
					});
					return;
				}
			}
		}
		started = false;

		synchronized (externalLock) {
			if (workers != null) {
				for (Worker worker : workers) {
					// All workers are interrupted first so that they unwind in parallel; then each
					// is joined in turn.
					worker.interrupt();
				}
				for (Worker worker : workers) {
					try {
						worker.join();
					} catch (InterruptedException e) {
					}
				}
				// Runs after the joins, so errors that workers posted while unwinding from the
				// interrupt are dropped rather than delivered.
				handler.removeCallbacksAndMessages(null);
				doOnStop();
				queuesMap.clear();
				workers = null;

				debugLog.onEndSeries();
			}
			frameId.set(0);
		}
	}

	@Override
	public void submitFrame(byte[] frame) {
		if (frameCache != null) {
			frameCache.offer(frame);
		}
	}

	@Override
	public void submitRequestedFrame(byte[] frame) {
		if (workers != null) {
			// The lookup works only with the same array handed out in onRequestLatestFrame. Since
			// each queue holds one element, an extra submission before the worker takes the first
			// one is dropped.
			BlockingQueue<byte[]> queue = queuesMap.get(frame);
			if (queue != null) {
				queue.offer(frame);
			} else {
				Log.w("RecognitionService", "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
			}
		}
	}

	@Override
	public void submitFrame(Image frame) {
		if (workers != null) {
			if (frame.getFormat() != ImageFormat.YUV_420_888) {
				callback.onError(new IllegalArgumentException(
						"Only YUV420_888 image is supported"));
				return;
			}

			// When no worker is waiting, no buffer is available and the frame is skipped.
			ByteBuffer buffer = buffers.poll();
			if (buffer != null) {
				ByteBuffer ybuf = frame.getPlanes()[0].getBuffer();
				ByteBuffer ubuf = frame.getPlanes()[1].getBuffer();
				ByteBuffer vbuf = frame.getPlanes()[2].getBuffer();
				// The native fill converts the three YUV_420_888 planes into the pooled buffer,
				// using the pixel count of the Image itself.
				nativeFillBufferFromYUV(buffer, ybuf, ubuf, vbuf, frame.getWidth() * frame.getHeight());
				BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
				if (queue != null) {
					queue.offer(buffer.array());
				}
			}
		}
	}

	public boolean shouldUseDaToFindText()
	{
		String externalRecognizer = getExternalRecognizer();
		if (externalRecognizer != null) {
			return true;
		}
		return shouldUseDaToFindText
				|| ((captureSceneType == TextCapture.CaptureSceneType.Document));
	}

	private RecognitionConfiguration createRecognitionConfiguration(
			Set<RecognitionLanguage> recognitionLanguages, String userPatternsName,
			Collection<IRecognitionLanguage> userPatterns, boolean allowVerticalTextDetection,
			int verticalEuropeanRotation, int findTextExtendedOptions, Set<TextCapture.TextType> textTypes)
	{
		RecognitionConfiguration cfg = new RecognitionConfiguration();
		// User patterns and their name must both be given or both be null. When they are given,
		// the built-in language set is replaced by an empty set.
		if (userPatterns == null && userPatternsName == null) {
			cfg.setRecognitionLanguages(recognitionLanguages);
		} else if (userPatterns != null && userPatternsName != null) {
			cfg.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
			cfg.setUserRecognitionLanguages(userPatternsName, userPatterns);
		} else {
			throw new IllegalArgumentException(
					"Arguments 'userLanguages' and 'userPatternsName' must be both null or both "
							+ "not null");
		}

		if (shouldUseDaToFindText()) {
			// In this case we use Document Analysis to find text instead of Image Analysis, so
			// image resolution detection and barcode search are turned off.
			cfg.setImageResolution(0);
			cfg.setBarcodeTypes(0);
		}
		cfg.setTextTypes(textTypes);
		cfg.setFindMultipleAreasMode(RecognitionConfiguration.FindMultipleAreasMode.FMA_All);
		cfg.setProhibitVerticalText(!allowVerticalTextDetection);
		cfg.setVerticalEuropeanRotation(verticalEuropeanRotation);
		cfg.setFindTextExtendedOptions(findTextExtendedOptions);
		if (areaOfInterest != null) {
			cfg.setFindTextCustomSearchRegion(RecognitionContext.getRegionFromAreaOfInterest(
					areaOfInterest));
		}
		// Only bit 2 is ever added here; the other option bits keep the configuration's own
		// values.
		int oldImageProcessingOptions = cfg.getImageProcessingOptions();
		// Flag 2 enables text orientation detection
		int imageProcessingOptions = textOrientationDetectionEnabled
				? (oldImageProcessingOptions | 2) :
				oldImageProcessingOptions;
		cfg.setImageProcessingOptions(imageProcessingOptions);

		return cfg;
	}

	private void setExternalRecognizer(String value)
	{
		// The recognizer string is stored, and the mode is derived from it. Restarting a running
		// session rebuilds the workers, so a thread count tied to the new mode takes effect.
		this.externalRecognizerSettings = RecognitionCoreAPI.filterExternalRecognizer(value);
		this.recognitionMode = RecognitionCoreAPI.getRecognitionModeFromExternalRecognizer(value);
		this.recognitionModeInternal = RecognitionCoreAPI.getInternalRecognitionMode(
				recognitionMode, this.engine);

		if (this.started) {
			start(this.width, this.height, this.orientation, this.areaOfInterest);
		}
	}

	private String getExternalRecognizer()
	{
		// An explicit setting takes precedence over the default string for the RecPageCompact
		// mode; otherwise null is returned.
		if (externalRecognizerSettings != null) {
			return externalRecognizerSettings;
		}
		if (recognitionModeInternal == RecognitionCoreAPI.RecognitionMode.RecPageCompact) {
			return "RecPage_";
		}
		return null;
	}

	private int getProcessingThreadsCountInternal()
	{
		return RecognitionCoreAPI.getProcessingThreadsCountInternal(recognitionModeInternal,
				numberOfThreads);
	}

	private void setFindTextExtendedOptionFlag(Object value, int flag)
	{
		if (!(value instanceof Boolean)) {
			throw new IllegalArgumentException("Expected Boolean value");
		}
		boolean initialValue = (Boolean) value;
		int currentOptions = findTextExtendedOptions;
		if (initialValue) {
			// Setting a flag is always done with OR. Clearing uses XOR only when the bit is
			// already set, because XOR on a clear bit would set it. Example: options 22 with flag
			// 16 and false gives 22 ^ 16 = 6.
			findTextExtendedOptions |= flag; // set flag
		} else if ((currentOptions & flag) != 0) {
			findTextExtendedOptions ^= flag; // remove flag
		}
	}

	private boolean castToBoolean(Object value)
	{
		if (!(value instanceof Boolean)) {
			throw new IllegalArgumentException("Expected Boolean value");
		}
		return (Boolean) value;
	}

	@Override
	public void setDebugLog(DebugLog debugLog)
	{
		// A null log is replaced with a no-op log, so the rest of the class calls debugLog without
		// null checks. Its onSaveImageBufferNV21 returns null, which leaves currentImageId null.
		if (debugLog == null) {
			this.debugLog = new DebugLog() {
				@Override
				public void onBeginSeries()
				{
				}

				@Override
				public String onSaveImageBufferNV21(int width, int height, int orientation,
						Rect aoi, byte[] nv21, int dataSize)
				{
					return null;
				}

				@Override
				public void onAttachDebugInfo(String sourceId, String debugInfo)
				{
				}

				@Override
				public void onEndSeries()
				{
				}
			};
		} else {
			this.debugLog = debugLog;
		}
	}

	private void setCaptureSceneType(Object value)
	{
		if (!(value instanceof TextCapture.CaptureSceneType)) {
			throw new IllegalArgumentException("Expected TextCapture.CaptureSceneType value");
		}
		captureSceneType = (TextCapture.CaptureSceneType)value;
	}

	private void setFrameCacheSize(Object value)
	{
		// A non-Integer value fails the cast, and null fails unboxing. A positive size replaces
		// any existing cache along with frames already queued in it.
		int size = (Integer)value;
		if (size > 0) {
			frameCache = new ArrayBlockingQueue<>(size);
		} else if (frameCache != null) {
			frameCache.clear();
			frameCache = null;
		}
	}

	private void setRecognizer(Object value)
	{
		// The settings are invalidated only when the stored recognizer actually changes. A null
		// value clears the recognizer only if one is set.
		if (value == null) {
			if (externalRecognizerSettings != null) {
				setExternalRecognizer(null);
				invalidate();
			}
		} else if (value instanceof String) {
			if (!value.equals(externalRecognizerSettings)) {
				setExternalRecognizer((String)value);
				invalidate();
			}
		} else {
			throw new IllegalArgumentException(
					"'Value' argument should be string for 'Recognizer' property");
		}
	}

	private void setShouldUseDaToFindText(Object value)
	{
		shouldUseDaToFindText = castToBoolean(value);
	}

	private void setTextOrientationDetectionEnabled(Object value)
	{
		textOrientationDetectionEnabled = castToBoolean(value);
	}

	@Override
	public void setNamedProperty(String name, Object value)
	{
		if (name == null) {
			throw new IllegalArgumentException("Argument 'name' is null");
		}

		// Each property name maps to one setter. Only Recognizer triggers invalidation or a
		// restart; the other properties are stored for later use.
		switch (name) {
			case "Recognizer":
				setRecognizer(value);
				break;
			case "TextOrientationDetectionEnabled":
				setTextOrientationDetectionEnabled(value);
				break;
			case "UseDocumentAnalysisToFindText":
				setShouldUseDaToFindText(value);
				break;
			case "DisableHighResolutionImagesDownsampling":
				setFindTextExtendedOptionFlag(value, 16);
				break;
			case "FrameCacheSize":
				setFrameCacheSize(value);
				break;
			case "CaptureSceneType":
				setCaptureSceneType(value);
				break;
			default:
				throw new IllegalArgumentException("Unknown property name");
		}
	}

	public void invalidate()
	{
		// Has no effect when no session is running. The counter increment and doInvalidate() run
		// together under this object's monitor.
		if (workers != null) {
			synchronized (this) {
				invalidateCounter += 1;
				doInvalidate();
			}
		}
	}

	// Worker block////////////////////////////////////////////////////////////////
	private native void nativeFillBufferFromYUV(ByteBuffer buffer, ByteBuffer ybuf, ByteBuffer ubuf, ByteBuffer vbuf, int pixelCount);

	/**
	 * One worker owns one thread, one NV21 buffer and one single-slot queue. The thread starts in
	 * the constructor, and run() allocates and registers the buffer on that thread.
	 */
	public abstract class Worker implements Runnable
	{
		protected final int index;
		private final Thread thread;
		/**
		 * Capacity 1 means at most one frame can be pending for this worker.
		 */
		private final BlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(1);
		private ByteBuffer buffer;
		protected String currentImageId;

		public abstract void doWork() throws Exception;

		public Worker(int index)
		{
			this.index = index;
			this.thread = new Thread(this);
			this.thread.start();
		}

		/**
		 * Computes the NV21 size as a full-size Y plane plus an interleaved VU plane at half
		 * height with an even row width. Example: 641x481 gives 642*241 + 641*481 = 463043 bytes;
		 * 640x480 gives 460800.
		 */
		public ByteBuffer allocateNewImageBuffer(int width, int height)
		{
			int alignedWidth = 2 * ((width + 1) / 2);
			return ByteBuffer.allocateDirect(alignedWidth * ((height + 1) / 2) + width * height);
		}

		public void attachDebugInfo(boolean testFullImage,
				MocrTextAreasOnPhoto result, String prevDebugInfoId,
				FrameMergerResult.MergeConfidenceStatus status, MocrTextAreasOnPhoto mergedResult)
		{
			StringBuilder debugInfoBuilder = new StringBuilder();
			if (testFullImage) {
				debugInfoBuilder.append("SEARCH_SMALL_TEXT\r\n");
			}
			if (result != null) {
				debugInfoBuilder.append(String.format("RECOGNIZED_CHECKSUM %s\r\n", checkSum(result)));
			}
			// A null previous id writes MERGED_AFTER NULL, while an empty string writes no line.
			// The record is sent only when at least one line was added, and it is tagged with the
			// id from the last saved image.
			if (prevDebugInfoId == null) {
				debugInfoBuilder.append("MERGED_AFTER NULL\r\n");
			} else {
				String debugInfoId = prevDebugInfoId;
				if (debugInfoId.length() > 0) {
					debugInfoBuilder.append(String.format("MERGED_AFTER %s\r\n", debugInfoId));
				}
			}
			if (status != null) {
				debugInfoBuilder.append("MERGED_STATUS ");
				debugInfoBuilder.append(status.name());
				debugInfoBuilder.append("\r\n");
			}
			if (mergedResult != null) {
				debugInfoBuilder.append(String.format("MERGED_CHECKSUM %s\r\n", checkSum(mergedResult)));
			}
			String debugInfo = debugInfoBuilder.toString();
			if (debugInfo.length() > 0) {
				debugLog.onAttachDebugInfo(currentImageId, debugInfo);
			}
		}

		public void checkIsInterrupted() throws InterruptedException
		{
			// Converts the thread's interrupt flag into an exception, so doWork unwinds when
			// stop() interrupts the workers.
			if (isInterrupted()) {
				throw new InterruptedException();
			}
		}

		public ByteBuffer getNextBuffer(boolean requestedFrame) throws InterruptedException {
			// With a cache set, this blocks until a submitted frame arrives and copies it into the
			// worker's own buffer. The copy uses the submitted array's length.
			if (frameCache != null) {
				byte[] data = frameCache.take();
				if (data != null) {
					System.arraycopy(data, 0, buffer.array(), 0, data.length);
					return buffer;
				}
			}
			BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
			// The queue is missing once queuesMap has been cleared, and that is treated as a
			// request to stop.
			if (queue == null) {
				throw new InterruptedException();
			}

			// A new frame is requested only when none is already pending. The callback fills the
			// buffer's own array.
			if (requestedFrame && queue.isEmpty()) {
				callback.onRequestLatestFrame(buffer.array());
			}

			// Lending the buffer before blocking lets submitFrame(Image) find and fill it.
			buffers.offer(buffer);

			// Waiting for new frame submitted to original queue attached to this buffer's array
			queue.take();
			return buffer;
		}

		public NV21Image getNextImage() throws InterruptedException, ImageLoadingFailedException
		{
			ByteBuffer buffer = getNextBuffer(true);
			// The buffer is handed to the debug log before the image is built, which sets
			// currentImageId for later attachDebugInfo calls.
			saveImageBufferNV21(width, height, orientation, areaOfInterest, buffer);
			NV21Image image = new NV21Image(buffer, width, height, orientation);

			return image;
		}

		public void interrupt()
		{
			thread.interrupt();
		}

		public boolean isCurrentThread()
		{
			return thread == Thread.currentThread();
		}

		public boolean isInterrupted()
		{
			return thread.isInterrupted();
		}

		public void join() throws InterruptedException
		{
			thread.join();
		}

		public void postOnError(final Exception e)
		{
			if (callback != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(e);
					}
				});
			}
		}

		@Override
		public void run()
		{
			// Background priority keeps recognition from competing with the UI thread.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			buffer = allocateNewImageBuffer(width, height);
			queuesMap.put(buffer.array(), queue);
			try {
				checkIsInterrupted();
				doWork();
			} catch (Exception e) {
				// Every exception is posted to the callback, including the InterruptedException
				// raised on stop; stop() drops those from the handler queue after joining.
				postOnError(e);
			}
		}

		public void saveImageBufferNV21(int width, int height, int orientation, Rect aoi,
				ByteBuffer buffer)
		{
			// The full buffer capacity is passed as the data size, and the returned id becomes
			// currentImageId.
			currentImageId = debugLog.onSaveImageBufferNV21(width, height, orientation, aoi,
					buffer.array(), buffer.capacity());
		}

		public void sleep(long ms) throws InterruptedException
		{
			// Thread.sleep throws when the thread is interrupted, so a sleeping worker also ends
			// on stop().
			Thread.sleep(ms);
		}

		public class RecognitionCallback implements RecognitionManager.RecognitionCallback {
			/**
			 * Holds the warning from the most recent progress report.
			 */
			public RecognitionManager.RecognitionWarning Warning;

			@Override
			public boolean onRecognitionProgress(int progress,
					RecognitionManager.RecognitionWarning warning) {
				Warning = warning;
				// Returning true tells the recognizer to abort, so an interrupt from stop() also
				// cancels recognition already in progress.
				return thread.isInterrupted(); // indicate to recognizer that it should be interrupted
			}

			@Override
			public void onPrebuiltWordsInfoReady(
					MocrPrebuiltLayoutInfo mocrPrebuiltLayoutInfo) {
			}

			@Override
			public void onRotationTypeDetected(
					RecognitionManager.RotationType rotationType) {
			}
		}

		private String checkSum(MocrTextAreasOnPhoto result)
		{
			// Adds each character's code point and rectangle coordinates, with int overflow
			// wrapping. Example: one character 'A' (65) at (1, 2, 3, 4) gives 75.
			int sum = 0;
			if (result != null) {

				for (MocrTextAreaOnPhoto textArea : result.getTextAreas()) {
					for (MocrTextLine textLine : textArea.getTextLines()) {
						for (MocrCharacter symbol : textLine.getCharacters()) {
							sum += symbol.getUnicode();
							Rect rect = symbol.getRect();
							sum += rect.left + rect.top + rect.right + rect.bottom;
						}
					}
				}
			}
			return Integer.toString(sum);
		}
	}
}
