/*
 * Runs a pool of background worker threads that each own one frame buffer and process the frames
 * the caller hands in. start checks the frame geometry, stops any earlier run and creates the
 * workers. Each worker registers its buffer's array in a shared map keyed by array identity, and
 * puts the buffer into a free pool whenever it asks for the next frame. The submit methods take a
 * free buffer, fill it and wake only the worker that owns it; when no buffer is free the frame is
 * dropped. stop interrupts and joins the workers under the same lock as start, while subclasses
 * supply the worker logic and invalidation.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CyclicBarrier;

abstract class CaptureService implements IRecognitionService, IRecognitionService.ExtendedSettings {
    /**
     * Upper bound for both frame width and height; start accepts each only in the range 1 to this
     * value.
     */
    private static final int MAX_SIZE = 32512;
    /**
     * Requested worker count. 0 means one worker per available processor at the next start.
     */
    private int numberOfThreads = 0;
    protected Handler handler;
    private Context context;
    protected IRecognitionService.Callback callback;
    private EngineImpl engine;
    protected int width;
    protected int height;
    protected int orientation;
    protected Rect areaOfInterest;
    protected String prevImageId;
    private IRecognitionService.DebugLog debugLog;

    /**
     * Maps each worker's buffer array to that worker's one-slot queue. Arrays use identity
     * equality and hash codes, so only the exact array object a worker registered finds its queue;
     * a copy with the same bytes does not.
     */
    private ConcurrentHashMap<byte[], BlockingQueue<byte[]>> queuesMap = new ConcurrentHashMap<>();
    /**
     * Holds the buffers whose workers are waiting for data. Its capacity equals the worker count,
     * so every worker's buffer fits at once.
     */
    private ArrayBlockingQueue<ByteBuffer> buffers;
    private Worker[] workers;
    protected CyclicBarrier waitAllWorkersBarrier;

    protected final Object externalLock = new Object();
    protected volatile boolean updateLanguage;
    protected int invalidateCounter = 0;

    public CaptureService(@NonNull Context context, @NonNull EngineImpl engine, @NonNull Callback callback) {
        this.context = context;
        this.engine = engine;
        handler = new Handler();
        this.callback = callback;
        // Passing null installs a do-nothing log, so debugLog is never null when start, stop and
        // the workers call it.
        setDebugLog(null);
    }

    public abstract Worker doCreateWorker(int index);

    /**
     * Sizes a direct buffer for one frame as width*height luma bytes plus (height+1)/2 chroma rows
     * of evenWidth bytes. For 640x480 that is 307200 + 640*240 = 460800 bytes; for 5x3, evenWidth
     * is 6 and the size is 15 + 6*2 = 27.
     */
    public static ByteBuffer allocateNewImageBuffer(int width, int height) {
        // Full luma plane plus a chroma plane whose row width is rounded up to even
        int evenWidth = 2 * ((width + 1) / 2);
        return ByteBuffer.allocateDirect(width * height + evenWidth * ((height + 1) / 2));
    }

    public EngineImpl getEngine() {
        return engine;
    }

    /**
     * Clips a copy of the area to the frame, swapping width and height when the orientation is 90
     * or 270. For a 1280x720 frame at 90 the bounds are 720x1280, so (0,0,1000,1000) becomes
     * (0,0,720,1000). Rect.intersect leaves the copy unchanged when it does not overlap the
     * bounds, and null stays null.
     */
    private static Rect copyIntersectAreaOfInterest(Rect areaOfInterest, int width, int height, int orientation) {
        if (areaOfInterest != null) {
            int w = width;
            int h = height;

            if (orientation % 180 == 90) {
                int temp = w;
                w = h;
                h = temp;
            }

            Rect r2 = new Rect(areaOfInterest);
            r2.intersect(0, 0, w, h);

            return r2;
        }

        return null;
    }

    public void doBeforeStart() {
        prevImageId = null;
    }

    public void doBeforeStop() {

    }

    public void doOnStop() {

    }

    public abstract void doInvalidate();

    /**
     * Acts only while workers exist. The counter increment and doInvalidate run together under
     * this object's monitor.
     */
    public void invalidate() {
        if (null != workers) {
            synchronized (CaptureService.this) {
                ++invalidateCounter;
                doInvalidate();
            }
        }
    }

    @Override
    public ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public void setAreaOfInterest(Rect areaOfInterest) {
        // Rejects inverted rectangles; one with equal opposite edges still passes.
        if (null != areaOfInterest && (areaOfInterest.left > areaOfInterest.right || areaOfInterest.top > areaOfInterest.bottom)) {
            throw new IllegalArgumentException("Illegal area of interest");
        }
        Rect previousArea = this.areaOfInterest;
        // Clipped against the geometry of the last start; start later replaces this value with the
        // area passed to it.
        this.areaOfInterest = copyIntersectAreaOfInterest(areaOfInterest, width, height, orientation);
        // Objects.equals treats two nulls as equal, so invalidate runs only when the clipped
        // result actually changed.
        if (!Objects.equals(previousArea, this.areaOfInterest)) {
            invalidate();
        }

    }

    @Override
    public void setDebugLog(DebugLog debugLog) {
        if (null == debugLog) {
            debugLog = new DebugLog() {
                @Override
                public void onBeginSeries() {
                }

                @Override
                public void onAttachDebugInfo(String imageId, String resultDescription) {
                }

                @Override
                public void onEndSeries() {
                }

                @Override
                public String onSaveImageBufferNV21(int width, int height, int orientation, Rect truncateRect, byte[] originalYUV, int originalYUVBufferSize) {
                    return null;
                }
            };
        }
        this.debugLog = debugLog;
    }

    @Override
    public void setNamedProperty(@NonNull String name, Object value) {
        // Every name is rejected: null gets its own message, and any other name gets the
        // unknown-property error.
        if (name == null) {
            throw new IllegalArgumentException("Argument 'name' is null");
        }
        throw new IllegalArgumentException("Unknown property name");
    }

    @Override
    public void setProcessingThreadsCount(int n) {
        // The value only takes effect at the next start, when it sizes the worker array.
        if (n < 0 || n > 64) {
            throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
        }
        numberOfThreads = n;
    }

    @Override
    public int getProcessingThreadsCount() {
        return numberOfThreads;
    }

    @Override
    public void start(int width, int height, int orientation, Rect areaOfInterest) {

        if (width <= 0 || width > MAX_SIZE) {
            throw new IllegalArgumentException("Illegal width");
        }
        if (height <= 0 || height > MAX_SIZE) {
            throw new IllegalArgumentException("Illegal height");
        }
        // Negative multiples such as -90 pass this check and are normalized below.
        if (0 != orientation % 90) {
            throw new IllegalArgumentException("The orientation of the video frame should be a multiple of 90.");
        }

        // Maps the orientation into 0..359: -90 % 360 is -90, and 360 + -90 gives 270, while 450
        // becomes 90.
        orientation %= 360;
        orientation = orientation < 0 ? 360 + orientation : orientation;

        synchronized (externalLock) {
            // Ends any earlier run first, so a second start replaces the workers instead of adding
            // to them. Java monitors are reentrant, so stop can take externalLock again here.
            stop();

            // A missing INTERNET permission does not halt the start; the error is only posted to
            // the callback on the handler's thread.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new SecurityException("MITAVIK RTR SDK requires INTERNET permission with the current license. See documentation for details"));
                    }
                });
            }

            // Geometry is stored before the workers are created because each worker thread reads
            // width and height when it allocates its buffer.
            this.areaOfInterest = copyIntersectAreaOfInterest(areaOfInterest, width, height, orientation);
            this.width = width;
            this.height = height;
            this.orientation = orientation;

            doBeforeStart();

            debugLog.onBeginSeries();

            queuesMap.clear();

            int n = numberOfThreads;
            if (0 >= n) {
                n = Runtime.getRuntime().availableProcessors();
            }
            workers = new Worker[n];
            buffers = new ArrayBlockingQueue<ByteBuffer>(workers.length);
            waitAllWorkersBarrier = new CyclicBarrier(workers.length);
            updateLanguage = true;
            for (int i = 0; i < workers.length; ++i) {
                // Each Worker starts its thread in its constructor, so processing can begin before
                // this loop ends.
                workers[i] = doCreateWorker(i);
            }
        }
    }

    @Override
    public void stop() {
        // A worker calling stop would join its own thread and never return, so the call is
        // reposted to the handler and this invocation returns at once.
        if (null != workers) {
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
        synchronized (externalLock) {
            if (null != workers) {
                doBeforeStop();

                for (Worker w : workers) {
                    w.interrupt();
                }

                for (Worker w : workers) {
                    try {
                        w.join();
                    } catch (InterruptedException ignored) {
                    }
                }
                // Runs after the joins, so errors the workers posted while shutting down, such as
                // their InterruptedException, are discarded together with any other pending posts.
                handler.removeCallbacksAndMessages(null);

                doOnStop();

                // After this, submitRequestedFrame with an old array only logs a warning.
                queuesMap.clear();
                workers = null;

                debugLog.onEndSeries();
            }
        }
    }

    @Override
    public void submitFrame(byte[] yuv) {
        if (null != workers) {
            // Only a buffer whose worker is waiting can be taken; when every worker is busy the
            // frame is dropped.
            ByteBuffer buffer = buffers.poll();
            if (null == buffer) {
                return;
            }
            // Copies yuv.length bytes, so the array must be no longer than the buffer sized for
            // the started geometry.
            System.arraycopy(yuv, 0, buffer.array(), 0, yuv.length);
            // The identity lookup finds the queue of the worker that owns this buffer, and
            // offering the array wakes that worker.
            BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
            if (null != queue) {
                queue.offer(buffer.array());
            }

        }
    }

    @Override
    public void submitRequestedFrame(byte[] yuvBuffer) {
        if (null != workers) {
            // Only the exact array handed out by onRequestLatestFrame is found; any other array is
            // ignored with a warning.
            BlockingQueue<byte[]> queue = queuesMap.get(yuvBuffer);
            if (null != queue) {
                queue.offer(yuvBuffer);
            } else {
                Log.w(CaptureService.class.getSimpleName(), "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
            }
        }
    }

    @Override
    public void submitFrame(Image image) {
        if (null != workers) {
            // A wrong format is reported straight to the callback on the calling thread, not
            // through the handler.
            if (image.getFormat() != ImageFormat.YUV_420_888) {
                callback.onError(new IllegalArgumentException("Only YUV420_888 image is supported"));
                return;
            }
            ByteBuffer yuv = buffers.poll();
            if (null == yuv) {
                return;
            }
            ByteBuffer yByteBuffer = image.getPlanes()[0].getBuffer();
            ByteBuffer uByteBuffer = image.getPlanes()[1].getBuffer();
            ByteBuffer vByteBuffer = image.getPlanes()[2].getBuffer();
            // Native code packs the three planes into the free buffer; the last argument is the
            // image's pixel count.
            nativeFillBufferFromYUV(yuv, yByteBuffer, uByteBuffer, vByteBuffer, image.getWidth() * image.getHeight());
            BlockingQueue<byte[]> queue = queuesMap.get(yuv.array());
            if (null != queue) {
                queue.offer(yuv.array());
            }

        }
    }

    private native void nativeFillBufferFromYUV(ByteBuffer yuv, ByteBuffer yByteBuffer, ByteBuffer uByteBuffer, ByteBuffer vByteBuffer, int imageSize);

    public abstract class Worker implements Runnable {
        private BlockingQueue<byte[]> queue = new ArrayBlockingQueue<>(1);
        private ByteBuffer buffer;
        protected String currentImageId;

        protected final int index;
        protected final Thread thread;

        public Worker(int index) {
            this.index = index;
            // The thread is started from the constructor, and run allocates the buffer on that
            // thread.
            this.thread = new Thread(this);
            thread.start();
        }

        public abstract void doWork() throws Exception;

        /**
         * Empty descriptions are skipped. The id is the one returned for the last saved image and
         * is null with the default log.
         */
        public void attachDebugInfo(String resultDescription) {
            if (resultDescription.length() > 0) {
                debugLog.onAttachDebugInfo(currentImageId, resultDescription);
            }
        }

        /**
         * Reads the flag without clearing it, so a later blocking call still sees the interrupt.
         */
        public void checkIsInterrupted() throws InterruptedException {
            if (isInterrupted()) {
                throw new InterruptedException();
            }
        }

        /**
         * Returns the worker's buffer to the pool, then blocks until a submit call fills that
         * buffer and offers its array to this worker's queue. The first call is how the buffer
         * enters the pool at all. The latest-frame request is made only when no frame is already
         * queued. A missing map entry is reported as an interruption.
         */
        public ByteBuffer getNextBuffer(boolean requestLatest) throws InterruptedException {
            BlockingQueue<byte[]> queue = queuesMap.get(buffer.array());
            if (null == queue) {
                throw new InterruptedException();
            }
            if (requestLatest && queue.isEmpty()) {
                callback.onRequestLatestFrame(buffer.array());
            }
            buffers.offer(buffer);
            queue.take();
            // The same buffer object is returned on every call; its content comes from the submit
            // that woke the worker.
            return buffer;
        }

        public void interrupt() {
            thread.interrupt();
        }

        public boolean isCurrentThread() {
            return thread == Thread.currentThread();
        }

        public boolean isInterrupted() {
            return thread.isInterrupted();
        }

        public void join() throws InterruptedException {
            thread.join();
        }

        public void postOnError(final Exception e) {
            if (null != callback) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // Allocated on the worker's thread from the geometry start stored; registering it lets
            // the submit calls find this worker's queue.
            buffer = allocateNewImageBuffer(width, height);
            queuesMap.put(buffer.array(), queue);
            try {
                // Any exception from doWork ends the thread and is posted as an error, including
                // the InterruptedException that stop provokes.
                doWork();
            } catch (Exception e) {
                postOnError(e);
            }
        }

        public void saveImageBufferNV21(int w, int h, int orientation, Rect truncateRect, ByteBuffer yuv) {
            // The debug log receives the backing array and the full buffer capacity, not only the
            // bytes of the current frame.
            currentImageId = debugLog.onSaveImageBufferNV21(w, h, orientation, truncateRect, yuv.array(), yuv.capacity());
        }

        public void sleep(long ms) throws InterruptedException {
            Thread.sleep(ms);
        }
    }

}
