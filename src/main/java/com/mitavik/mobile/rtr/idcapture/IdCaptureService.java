/*
 * Runs ID data capture on a background thread created by each start call, feeds that thread camera
 * frames and posts results back through the callback. start validates the frame size, stops any
 * earlier task, allocates a direct buffer sized for an NV21 frame and launches a RecognitionTask;
 * stop interrupts and joins it. Frames arrive in one of two ways. When FrameCacheSize is positive,
 * submitFrame fills a bounded queue. Otherwise the task asks the callback to fill the shared
 * buffer and waits until submitRequestedFrame hands the same array back. The engine is loaded once
 * in the constructor and reused by every session a task creates.
 */
package com.mitavik.mobile.rtr.idcapture;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Log;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;
import com.mitavik.mobile.rtr.IDataCaptureService;
import com.mitavik.mobile.rtr.IRecognitionService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;

public final class IdCaptureService implements IDataCaptureService, IDataCaptureService.ExtendedSettings {
    /**
     * Upper bound, in pixels, for both the frame width and the frame height that start accepts.
     */
    private static final int MAX_SIZE = 10_000;
    private static boolean isNativeLibLoaded;

    /**
     * Non-null only in queued mode; null means the task requests each frame from the callback
     * instead.
     */
    private ArrayBlockingQueue<byte[]> frameCache = null;

    private final Context context;
    private final Engine recognitionContext;
    private final String profile;

    /**
     * Stays null if the bundle failed to load, and run then returns at once without recognizing
     * anything.
     */
    private IdCaptureSession.IdCaptureEngine engine;

    private final Callback callback;

    /**
     * Created on the constructing thread, so results and errors are posted to that thread's
     * looper.
     */
    private final Handler handler;

    private static native boolean nativeIsIdCaptureScheme(String name, Engine engine);

    private static native boolean nativeCheckValidSchemeName(String name);

    public IdCaptureService(Context context, Engine recognitionContext, String profile, Callback callback) {
        // The profile name is checked before any bundle is loaded. A load failure is reported
        // through onError rather than thrown, so the object is still built.
        if (!nativeCheckValidSchemeName(profile))
            throw new IllegalArgumentException("Unknown profile name");
        this.recognitionContext = recognitionContext;
        try {
            this.engine = IdCaptureSession.getEngine(context, recognitionContext, profile);
        } catch (IOException e) {
            callback.onError(e);
        }
        this.context = context;
        this.profile = profile;
        this.callback = callback;
        handler = new Handler();
    }

    public static DataCapture.DataScheme[] getDataSchemesForProfile(String profile, Context context, Engine recognitionContext) {
        try {
            return IdCaptureSession.getSchemes(profile, context, recognitionContext);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load schemes");
        }
    }

    public static boolean isIdCaptureScheme(String name, Engine rtrContext) {
        return nativeIsIdCaptureScheme(name, rtrContext);
    }

    private void setFrameCacheSize(Object value) {
        // A positive size replaces any existing queue with an empty one, which drops frames
        // already queued. Zero or less removes the queue and switches the task to requesting
        // frames.
        int frameCacheSize = (Integer) value;
        if (frameCacheSize > 0)
            this.frameCache = new ArrayBlockingQueue<>(frameCacheSize);
        else if (frameCache != null) {
            this.frameCache.clear();
            this.frameCache = null;
        }
    }

    @Override
    public IDataCaptureProfileBuilder configureDataCaptureProfile() {
        throw new UnsupportedOperationException("The profile is already configured");
    }

    @Override
    public void finalize() throws Throwable {
        // Frees the native engine that this service's sessions share when the service is
        // garbage-collected.
        if (this.engine != null) this.engine.free();
        super.finalize();
    }

    @Override
    public ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public int getProcessingThreadsCount() {
        return 1;
    }

    @Override
    public void setAreaOfInterest(Rect areaOfInterest) {
        // Reads the field once, so a concurrent stop that clears task cannot null it between the
        // check and the call. Before start there is no task, and the area is then ignored.
        RecognitionTask task = this.task;
        if (task != null) task.setAreaOfInterest(areaOfInterest);
    }

    private IRecognitionService.DebugLog debugLog;

    @Override
    public void setDebugLog(IRecognitionService.DebugLog debugLog) {
        this.debugLog = debugLog;
    }

    // "CaptureSceneType" is accepted but has no effect
    @Override
    public void setNamedProperty(String name, Object value) {
        if (name == null)
            throw new IllegalArgumentException("Argument 'name' is null");
        else if (name.equals("FrameCacheSize"))
            setFrameCacheSize(value);
        else if (!name.equals("CaptureSceneType"))
            throw new IllegalArgumentException("Unknown property name");
    }

    @Override
    public void setProcessingThreadsCount(int count) {
        // Recognition always runs on a single thread
    }

    private RecognitionTask task;

    /**
     * Owns one recognition thread and its session. Width, height and orientation are fixed at
     * creation; the area of interest can be changed later through setAreaOfInterest.
     */
    public class RecognitionTask implements Runnable {
        private final int width;
        private final int height;
        private final int orientation;
        private final Rect areaOfInterest;
        private final String profile;
        private final Context context;

        private IdCaptureSession session;
        private Thread thread;

        public RecognitionTask(String profile, Context context, int width, int height, int orientation, Rect areaOfInterest) {
            this.profile = profile;
            this.context = context;

            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.areaOfInterest = areaOfInterest;
        }

        public void cancel() {
            if (thread != null)
                thread.interrupt();
        }

        public void execute() {
            thread = new Thread(this);
            thread.start();
        }

        public void join() {
            if (thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException ignore) {
                }
            }
        }

        public void publishException(Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }

        public void publishResult(DataCaptureResults result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler thread. Results from a task that has since been stopped
                    // or replaced are dropped, while errors are still delivered.
                    if (task == RecognitionTask.this)
                        callback.onFrameProcessed(result.scheme, result.fields, result.stability, result.warning);
                }
            });
        }

        @Override
        public void run() {
            if (engine == null) return;
            // Requires initialized license for the thread, which runs recognition
            try {
                recognitionContext.getLicense().initThread(context);
                // The session is created on the recognition thread and freed in the finally block,
                // so it lives only as long as the loop.
                session = new IdCaptureSession(profile, engine, width, height, orientation);
                session.setAreaOfInterest(areaOfInterest);
                while (!thread.isInterrupted()) {
                    try {
                        if (frameCache != null) {
                            // Blocks until submitFrame queues a frame, then copies it into the
                            // start of the direct buffer that the session reads.
                            byte[] frame = frameCache.take();
                            System.arraycopy(frame, 0, buffer.array(), 0, frame.length);
                        }
                        else {
                            synchronized (IdCaptureService.this) {
                                // A fresh latch for each frame, created under the same lock that
                                // submitRequestedFrame uses to count it down.
                                frameLatch = new CountDownLatch(1);
                            }
                            callback.onRequestLatestFrame(buffer.array());
                            // Waits until submitRequestedFrame returns the same array. An
                            // interrupt from cancel ends the wait and the loop.
                            frameLatch.await();
                        }
                        try {
                            if (debugLog!=null) {
                                 String fileName = debugLog.onSaveImageBufferNV21(width, height, orientation, areaOfInterest, buffer.array(),
                                         buffer.array().length);
                                 if (fileName!=null)
                                     debugLog.onAttachDebugInfo(fileName, "");
                            }
                            DataCaptureResults result = session.processYUVFrame(buffer);
                            publishResult(result);
                        } catch (Exception e) {
                            publishException(e);
                        }
                    } catch (InterruptedException e) {
                        break;
                    } catch (Exception e) {
                        publishException(e);
                        break;
                    }
                }
            } catch (Exception e) {
                publishException(e);
            } finally {
                // Deinitialize thread when the recognition is finished or stopped
                recognitionContext.getLicense().deinitThread();
                if (session != null) session.free();
            }
        }

        public void setAreaOfInterest(Rect areaOfInterest) {
            IdCaptureSession session = this.session;
            if (session != null) session.setAreaOfInterest(areaOfInterest);
        }
    }

    @Override
    public void start(int videoFrameWidth, int videoFrameHeight, int videoFrameOrientation, Rect areaOfInterest) {
        if (videoFrameWidth <= 0 || videoFrameWidth > MAX_SIZE)
            throw new IllegalArgumentException("Illegal width");
        if (videoFrameHeight <= 0 || videoFrameHeight > MAX_SIZE)
            throw new IllegalArgumentException("Illegal height");
        if (videoFrameOrientation % 90 != 0)
            throw new IllegalArgumentException("The orientation of the video frame should be a multiple of 90.");
        // Maps any multiple of 90 into 0..270. For example, -90 gives (-90 + 360) % 360 = 270, and
        // 450 gives 90.
        int normalizedOrientation = ((videoFrameOrientation % 360) + 360) % 360;
        // Only one task runs at a time: the old one is stopped and joined before the buffer is
        // replaced.
        stop();
        task = new RecognitionTask(profile, context, videoFrameWidth, videoFrameHeight, normalizedOrientation, areaOfInterest);
        int frameSize = videoFrameWidth * videoFrameHeight;
        // Sizes the buffer for NV21: full-resolution luma plus interleaved chroma at half height,
        // with the width rounded up to even. For 1920x1080 that is 2073600 + 1920*540 = 3110400
        // bytes; for 641x481 the chroma part is 642*241.
        int chromaWidth = (videoFrameWidth + 1) / 2 * 2;
        int chromaHeight = (videoFrameHeight + 1) / 2;
        int chromaSize = chromaWidth * chromaHeight;
        buffer = ByteBuffer.allocateDirect(frameSize + chromaSize);
        if (debugLog != null)
            debugLog.onBeginSeries();
        task.execute();
    }

    @Override
    public void stop() {
        // Joining ensures the thread has freed its session and deinitialized the license before
        // the task is cleared.
        if (task != null) {
            task.cancel();
            task.join();
            if (debugLog != null)
                debugLog.onEndSeries();
            task = null;
        }
    }

    @Override
    public void submitFrame(Image frame) {
        throw new IllegalArgumentException("Not supported");
    }

    private CountDownLatch frameLatch;
    private ByteBuffer buffer;

    @Override
    public void submitRequestedFrame(byte[] frame) {
        // Only the exact array handed out in onRequestLatestFrame releases the waiting task. Any
        // other array is logged, and the task keeps waiting.
        if ((buffer != null) && (frame == buffer.array())) {
            synchronized (this) {
                frameLatch.countDown();
            }
        } else
            Log.w("RecognitionService",
                    "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
    }

    @Override
    public void submitFrame(byte[] frame) {
        // Ignored unless FrameCacheSize is positive. offer drops the frame instead of blocking
        // when the queue is full.
        if (frameCache != null)
            frameCache.offer(frame);
    }
}
