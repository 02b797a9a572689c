/*
 * Runs a worker thread that passes camera frames to a native capture engine and reports a status
 * for each frame through a callback. When the engine reports a ready result, the callback also
 * gets the final image, document edges and OCR block quality, taken either from the engine or from
 * the best of up to five frames kept in a buffer. Setters store settings and call invalidate. A
 * worker whose counter no longer matches the service's counter waits at the shared barrier and
 * then rebuilds the native instance under the service's monitor. The best-frame buffer is guarded
 * by bestFramesLock, sorted by ascending ImageQuality, and cleared when the native context id
 * grows.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ImageCaptureService extends CaptureService implements IImageCaptureService, IImageCaptureService.ExtendedSettings {

    /**
     * Shared by all workers: any worker with a stale counter clears it, and the flag is re-checked
     * under the service monitor so only one worker rebuilds the native instance.
     */
    private volatile boolean nativeImageCaptureServiceInitialized = false;
    /**
     * Zero means no document size; setDocumentSize accepts only both zero or both positive.
     */
    private float documentWidth = 0.0f;
    private float documentHeight = 0.0f;
    /**
     * Zero means the bound is unset; checkArguments accepts only zero or values of at least 1.
     */
    private float aspectRatioMin;
    private float aspectRatioMax;
    /**
     * Volatile because the worker reads it outside bestFramesLock when choosing the result source
     * and building the native init arguments.
     */
    private volatile int bestFramesBufferSize;
    /**
     * Sorted by ascending ImageQuality, so the last entry is the best; null while collection is
     * disabled.
     */
    private List<BestFrame> bestFramesBuffer;
    /**
     * Scratch entry reused for each incoming frame; it only carries the frame's status and capture
     * buffer into the binary search and is never stored.
     */
    private BestFrame bestFrame;
    private Comparator<BestFrame> bestFrameComparator;
    private boolean disableMetricsCalculationForBestImages = false;
    /**
     * Highest native context id seen so far; frames with a lower id are ignored, and stop resets
     * it to zero.
     */
    private volatile int contextId = 0;
    private final Object bestFramesLock = new Object();
    private final Context context;

    public ImageCaptureService(Context context, EngineImpl engine, IRecognitionService.Callback callback) {
        super(context, engine, callback);
        this.context = context;
        // Starts with collection disabled, so the buffer, scratch frame and comparator stay null
        // until a positive count is set.
        setNumberOfBestFramesToCollect(0);
    }


    /**
     * The native state int is used as an ordinal: 0 is Idle, 1 is Capture, 2 is ResultReady; any
     * other value makes the Status constructor throw ArrayIndexOutOfBoundsException.
     */
    public enum TCaptureState
    {
        CS_Idle,
        CS_Capture,
        CS_ResultReady
    }

    public static final class Status
    {
        public Status(int captureState, int deltaX, int deltaY, int imageQuality, float isSuitableForOcr,
                       int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int blocksCount, int contextId)
        {
            CaptureState = TCaptureState.values()[captureState];
            DeltaX = deltaX;
            DeltaY = deltaY;
            ImageQuality = imageQuality;
            IsSuitableForOcr = isSuitableForOcr;
            // Edges count as present only if some x coordinate is nonzero; a quad whose x values
            // are all zero becomes null even when its y values are not.
            if (x0 != 0 || x1 != 0 || x2 != 0 || x3 != 0) {
                DocumentEdges = new Point[4];
                DocumentEdges[0] = new Point(x0, y0);
                DocumentEdges[1] = new Point(x1, y1);
                DocumentEdges[2] = new Point(x2, y2);
                DocumentEdges[3] = new Point(x3, y3);
            } else {
                DocumentEdges = null;
            }
            // The array is created empty and filled later through AddBlock; a count of zero leaves
            // Blocks null.
            Blocks = blocksCount > 0 ? new Block[blocksCount] : null;
            ContextId = contextId;
        }

        /**
         * index must be below the blocksCount given to the constructor, and Blocks must not be
         * null, or this throws.
         */
        public void AddBlock(int index, int type, int quality, int left, int top, int right, int bottom)
        {
            Blocks[index] = new Block(type, new Rect(left, top, right, bottom), quality);
        }

        public final TCaptureState CaptureState;
        public final int DeltaX;
        public final int DeltaY;
        public final int ContextId;
        public final int ImageQuality;
        public final float IsSuitableForOcr;
        public final Point[] DocumentEdges;
        public final Block[] Blocks;

        public static final class Block
        {
            public Block(int type, Rect rect, int qualityForOcr)
            {
               Type = type;
               Rect = rect;
               Quality = qualityForOcr;
            }

            final int Type;
            final Rect Rect;
            final int Quality;
        }
    }

    public class Worker extends CaptureService.Worker{

        /**
         * Starts at zero whatever the constructor receives; it is set to the service counter after
         * each rebuild check, so a later mismatch forces another rebuild.
         */
        private int invalidateCounter = 0;

        public Worker(int invalidateCounter) {
            super(invalidateCounter);
        }

        public class AspectRatio {
            float min;
            float max;

            public AspectRatio(float min, float max) {
                this.min = min;
                this.max = max;
            }
        }

        /**
         * Fills in the unset bounds. Both zero with a 210x297 document gives min = max = 297/210 ≈
         * 1.414. Only min = 1.5 gives max = Float.MAX_VALUE. Only max = 2 gives min = 1. Two set
         * bounds are returned unchanged.
         */
        public AspectRatio aspectRatio() {
            float min = aspectRatioMin;
            float max = aspectRatioMax;
            if (min == 0 && max == 0) {
                // Float.MAX_VALUE in either dimension is treated like no size, so no ratio is
                // derived from it.
                if (documentWidth != 0 && documentHeight != 0 &&
                    documentWidth != Float.MAX_VALUE && documentHeight != Float.MAX_VALUE)
                {
                    // The ratio is always long side over short side, so it is at least 1 whatever
                    // the orientation.
                    if (documentHeight > documentWidth) {
                        min = documentHeight / documentWidth;
                    } else {
                        min = documentWidth / documentHeight;
                    }
                    max = min;
                }
            }
            else if (min != 0) {
                if (max == 0) {
                    max = Float.MAX_VALUE;
                }
            }
            else if (max != 0) {
                if (min == 0) {
                    min = 1;
                }
            }
            return new AspectRatio(min, max);
        }

        /**
         * Examples: min 0.5 is rejected, and so is min 2 with max 1.5. Min 3 with max 0 passes,
         * because max 0 later becomes unbounded.
         */
        public void checkArguments() throws Exception {
            if ((aspectRatioMin < 1 && aspectRatioMin != 0) ||
                (aspectRatioMax < 1 && aspectRatioMax != 0))
            {
                throw new IllegalArgumentException("Arguments must be greater than or equal to 1.0 or 0.0");
            }

            if ((aspectRatioMax < aspectRatioMin && aspectRatioMax != 0)) {
                throw new IllegalArgumentException("Aspect max value must be greater than or equal to min value");
            }
        }
        @Override
        public void doWork() throws Exception {

            checkIsInterrupted();

            // Paired with deinitThread just before the worker returns; every exit path, error or
            // interruption, reaches that call.
            getEngine().getLicense().initThread(context);
            // Errors are reported and processing resumes until the worker is interrupted.
            while (true) {
                // On an error the worker reports it and restarts this inner loop, which sees the
                // state again and may rebuild. Only interruption leaves the outer loop.
                try {
                    while (true) {
                        checkIsInterrupted();

                        // Rebuilds when another worker has cleared the shared flag or when
                        // settings changed after this worker last synced.
                        if (!nativeImageCaptureServiceInitialized || invalidateCounter != ImageCaptureService.this.invalidateCounter) {
                            nativeImageCaptureServiceInitialized = false;
                            // Waits at the barrier inherited from the base service before the
                            // native instance is touched under the lock.
                            waitAllWorkersBarrier.await();
                            // The first worker through this lock rebuilds. Later ones find the
                            // flag true and only record the current counter.
                            synchronized (ImageCaptureService.this) {
                                if (!nativeImageCaptureServiceInitialized) {
                                    releaseNativeImageCaptureService();

                                    if (!nativeImageCaptureServiceInitialized)
                                    {
                                        // An invalid aspect setting throws here. The outer catch
                                        // posts it through onError and the loop retries, so the
                                        // error repeats until the setting is fixed.
                                        checkArguments();

                                        boolean requireDocumentEdges = requireDocumentEdges();

                                        AspectRatio aspectRatio = aspectRatio();
                                        float aspectRatioMin = aspectRatio.min;
                                        float aspectRatioMax = aspectRatio.max;

                                        // orientation and the area of interest are sent only
                                        // together; with no area, zeros go in place of both.
                                        if (areaOfInterest != null) {
                                            nativeImageCaptureServiceInitialize(context, orientation,
                                                    areaOfInterest.left, areaOfInterest.top,
                                                    areaOfInterest.right, areaOfInterest.bottom,
                                                    requireDocumentEdges, documentWidth, documentHeight, disableMetricsCalculationForBestImages, aspectRatioMin, aspectRatioMax, bestFramesBufferSize > 0);
                                        } else {
                                            nativeImageCaptureServiceInitialize(context, 0, 0, 0, 0, 0,
                                                    requireDocumentEdges, documentWidth, documentHeight, disableMetricsCalculationForBestImages, aspectRatioMin, aspectRatioMax, bestFramesBufferSize > 0);
                                        }
                                        nativeImageCaptureServiceInitialized = true;
                                    }
                                }
                                // Recorded even when another worker did the rebuild, so this
                                // worker does not rebuild again for the same change.
                                invalidateCounter = ImageCaptureService.this.invalidateCounter;
                            }
                        }

                        checkIsInterrupted();

                        ByteBuffer frame = getNextBuffer(true);

                        checkIsInterrupted();

                        // arrayOffset needs an array-backed buffer, or it throws
                        // UnsupportedOperationException.
                        Status status = nativeImageCaptureServiceAddImage(frame, frame.arrayOffset(), width, height);

                        // Runs before the result check, so the frame that triggers a result can
                        // itself be among the collected best frames.
                        updateBestFrames(status, frame);

                        if (status.CaptureState == TCaptureState.CS_ResultReady) {

                            BestFrame bestFrame = null;
                            boolean bestFrameValid = false;
                            // Buffered frames are used only while collection is enabled; otherwise
                            // the engine's own result image is fetched.
                            if (bestFramesBufferSize > 0) {
                                bestFrame = findBestFrame();
                                bestFrameValid = bestFrame != null;
                            }

                            ByteBuffer resultImage;
                            Point[] resultEdges;
                            QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks;
                            List<BestFrame> bestFrames = null;
                            // The best frame supplies the image, edges and blocks.
                            // collectBestFrames then gives the whole buffer to the callback and
                            // swaps in an empty one, so the next result starts fresh.
                            if (bestFrameValid) {
                                resultImage = bestFrame.frameBuffer;
                                resultEdges = bestFrame.status.DocumentEdges;
                                qualityAssessmentForOcrBlocks = bestFrame.getQualityAssessmentForOcrBlocks();
                                bestFrames = collectBestFrames();

                            } else {
                                // Needs a fresh buffer because the native result is written into
                                // the given array at its offset.
                                resultImage = allocateNewImageBuffer(width, height);
                                Status resultStatus = nativeImageCaptureServiceGetResult(
                                        resultImage, resultImage.arrayOffset(), width, height);
                                resultEdges = resultStatus.DocumentEdges;
                                qualityAssessmentForOcrBlocks = toExternal(resultStatus.Blocks);
                            }
                            postOnProcessed(status, true,
                                    resultEdges,
                                    qualityAssessmentForOcrBlocks,
                                    resultImage,
                                    bestFrames
                                    );
                            // Skips the status-only post below, so each frame produces exactly one
                            // callback.
                            continue;
                        }

                        postOnProcessed(status, false, null, null, null, null);
                    }
                } catch (InterruptedException ex) {
                } catch (Exception ex) {
                    // Errors are reported only while the worker is still running. After
                    // interruption, like InterruptedException, it falls through to deinitThread
                    // and returns.
                    if (!isInterrupted()) {
                        postOnError(ex);
                        continue;
                    }
                }
                getEngine().getLicense().deinitThread();
                return;
            }
        }

        /**
         * True when a document size is set or either aspect bound is nonzero, so the engine must
         * detect edges.
         */
        public boolean requireDocumentEdges() {
            return (documentWidth != 0 && documentHeight != 0) || (aspectRatioMin != 0 || aspectRatioMax != 0);
        }
    }

    @Override
    public Worker doCreateWorker(int invalidateCounter) {
        return new Worker(invalidateCounter);
    }

    /**
     * Gives the caller the current list and all its frames, and swaps in a new empty list under
     * the lock so updateBestFrames never changes the list being handed out.
     */
    private List<BestFrame> collectBestFrames() {

        List<BestFrame> result;
        synchronized (bestFramesLock) {
            result = bestFramesBuffer;
            bestFramesBuffer = new ArrayList<>();
        }

        return result;
    }

    /**
     * Returns the last, highest-quality entry, or null when empty; callers must first check that
     * collection is enabled, since the list is null otherwise.
     */
    private BestFrame findBestFrame() {

        synchronized(bestFramesLock) {
            BestFrame result;
            if (bestFramesBuffer.isEmpty()) {
                result = null;
            } else {
                result = bestFramesBuffer.get(bestFramesBuffer.size() - 1);
            }
            return result;
        }
    }

    /**
     * The callback is read once into a local. It must be an IImageCaptureService.Callback, or the
     * cast throws. The status and result are built on the worker thread, then delivered on the
     * handler's thread.
     */
    private void postOnProcessed(final Status status, boolean hasResult, final Point[] resultEdges, final QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks, final ByteBuffer resultImage, final List<BestFrame> bestFrames) {
        IRecognitionService.Callback callback = this.callback;
        if (callback != null) {
            final IImageCaptureService.Callback imageCaptureServiceCallback = (IImageCaptureService.Callback) callback;
            final IImageCaptureService.Status cbStatus =
                    new IImageCaptureService.Status(
                        new Point(status.DeltaX, status.DeltaY),
                        status.ImageQuality,
                        status.DocumentEdges,
                        toExternal(status.Blocks));

            final IImageCaptureService.Result result;
            if (hasResult) {
                // With no best frames, the frame and status arrays stay null instead of empty.
                final int cbCount = bestFrames != null ? bestFrames.size() : 0;
                ByteBuffer[] frameBuffers = null;
                IImageCaptureService.Status[] cbResultsStatus = null;
                if (bestFrames != null) {
                    frameBuffers = new ByteBuffer[cbCount];
                    cbResultsStatus = new IImageCaptureService.Status[cbCount];

                    int i = 0;
                    for (BestFrame bestFrame : bestFrames) {
                        frameBuffers[i] = bestFrame.frameBuffer;
                        cbResultsStatus[i] = bestFrame.getStatus();
                        ++i;
                    }
                }

                result = new IImageCaptureService.Result(resultImage, width, height,
                        resultEdges, documentWidth, documentHeight, qualityAssessmentForOcrBlocks, frameBuffers, cbResultsStatus);
            }
            else {
                result = null;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    imageCaptureServiceCallback.onFrameProcessed(cbStatus, result);
                }
            });
        }
    }

    /**
     * Resetting contextId lets the next session's frames be accepted whatever id the engine starts
     * from.
     */
    @Override
    public void doOnStop() {
        contextId = 0;
        releaseNativeImageCaptureService();
    }

    @Override
    public void doBeforeStart() {

    }

    @Override
    public void doInvalidate() {

    }

    /**
     * Closes only an initialized instance, then clears the flag so a repeat call does nothing.
     */
    private void releaseNativeImageCaptureService()
    {
        if (nativeImageCaptureServiceInitialized) {
            nativeImageCaptureServiceClose();
            nativeImageCaptureServiceInitialized  = false;
        }
    }

    public native void nativeImageCaptureServiceInitialize(
            Context applicationContext, int orientation,
            int aoiLeft, int aoiTop, int aoiRight, int aoiBottom,
            boolean requireDocumentEdges, float documentWidth, float documentHeight, boolean disableMetricsCalculationForBestImages, float aspectRatioMin, float aspectRatioMax, boolean saveFramesWithResults
    );

    public native Status nativeImageCaptureServiceAddImage(ByteBuffer buffer, int offset, int width, int height);

    public native Status nativeImageCaptureServiceGetResult(ByteBuffer buffer, int offset, int width, int height);

    public native void nativeImageCaptureServiceClose();


    public void close() {
        stop();
    }

    @Override
    public IImageCaptureService.ExtendedSettings getExtendedSettings() {
        return this;
    }

    /**
     * Only stores and invalidates. Validation happens in the worker's checkArguments, so a bad
     * value comes back through the error callback, not from this setter.
     */
    @Override
    public void setAspectRatioMax(float maxRatio) {
        aspectRatioMax = maxRatio;

        invalidate();
    }

    @Override
    public void setAspectRatioMin(float minRatio) {
        aspectRatioMin = minRatio;
        invalidate();
    }

    /**
     * Accepts (0,0) or two positive sizes. (100,0), negative sizes and NaN are rejected, because
     * !(NaN > 0) is true.
     */
    @Override
    public void setDocumentSize(float width, float height) {
        if ((width != 0 || height != 0) && (!(width > 0) || !(height > 0))) {
            throw new IllegalArgumentException("Document size must be zero or positive numbers.");
        } else {
            documentWidth = width;
            documentHeight = height;

            invalidate();
        }
    }

    /**
     * Buffered entries own a buffer allocated by the service and copy frame bytes into it. The
     * scratch entry only points at the capture buffer.
     */
    public static class BestFrame {
        ByteBuffer frameBuffer;
        Status status;
        private QualityAssessmentForOcrBlock[] qualityAssessmentForOcrBlocks;

        public BestFrame() {}

        /**
         * The new buffer's backing array must be at least as long as the source's array, since
         * copyFrom copies the whole source array.
         */
        public BestFrame(ByteBuffer frameBuffer, BestFrame bestFrame) {
            this.frameBuffer = frameBuffer;
            copyFrom(bestFrame);
        }

        public void updateFromStatus(Status status) {
            this.status = status;
        }

        /**
         * Shares the status reference but copies bytes: the source's whole backing array goes into
         * this buffer's array from index 0, ignoring both arrays' offsets.
         */
        public void copyFrom(BestFrame from) {
            status = from.status;
            byte[] fromByteBuffer = from.frameBuffer.array();
            System.arraycopy(fromByteBuffer, 0, frameBuffer.array(), 0, fromByteBuffer.length);
        }

        /**
         * Converts on first use and caches the result. With no status it returns null and caches
         * nothing.
         */
        public IImageCaptureService.QualityAssessmentForOcrBlock[] getQualityAssessmentForOcrBlocks() {
            if (qualityAssessmentForOcrBlocks == null && status != null) {
                qualityAssessmentForOcrBlocks = toExternal(status.Blocks);
            }
            return qualityAssessmentForOcrBlocks;
        }

        /**
         * Requires a status; called on a frame that has none, it throws NullPointerException.
         */
        public IImageCaptureService.Status getStatus() {
            return new IImageCaptureService.Status(new Point(status.DeltaX, status.DeltaY), status.ImageQuality, status.DocumentEdges, getQualityAssessmentForOcrBlocks());
        }
    }

    // Keeps the buffer sorted by ascending image quality; when full, the worst frame is replaced.
    private void updateBestFrames(Status status, ByteBuffer captureFrameBuffer){
        // The same lock as collectBestFrames, findBestFrame and setNumberOfBestFramesToCollect, so
        // the list and scratch entry are never swapped mid-update.
        synchronized(bestFramesLock) {
            if (bestFramesBufferSize == 0) return;

            // A higher context id starts a new context and drops older frames; a lower id marks a
            // stale frame, which is skipped.
            if (contextId < status.ContextId) {
                bestFramesBuffer.clear();
                contextId = status.ContextId;
            } else if (contextId > status.ContextId) {
                return;
            }

            bestFrame.updateFromStatus(status);
            bestFrame.frameBuffer = captureFrameBuffer;

            int index = Collections.binarySearch(bestFramesBuffer, bestFrame, bestFrameComparator);
            if (index < 0) {
                // Example: full size-3 buffer [10,20,30] and a new quality of 25. The search
                // returns -3, so the insertion point is 2. Removing 10 leaves [20,30], and the
                // recycled entry goes in at 1: [20,25,30]. At insertion point 0 the frame is worse
                // than all and is dropped.
                int insertionPoint = -index - 1;
                if (bestFramesBuffer.size() == bestFramesBufferSize) {
                    if (insertionPoint != 0) {
                        BestFrame exchange = bestFramesBuffer.remove(0);
                        exchange.copyFrom(bestFrame);

                        bestFramesBuffer.add(insertionPoint - 1, exchange);
                    }
                } else {
                    // A new copy is allocated only while the buffer is not full; after that,
                    // existing buffers are recycled.
                    ByteBuffer byteBuffer = allocateNewImageBuffer(width, height);
                    bestFramesBuffer.add(insertionPoint, new BestFrame(byteBuffer, bestFrame));
                }
            } else {
                // Equal quality was found. A full buffer overwrites that entry's contents;
                // otherwise a copy goes in beside it.
                if (bestFramesBuffer.size() == bestFramesBufferSize) {
                    bestFramesBuffer.get(index).copyFrom(bestFrame);
                } else {
                    ByteBuffer byteBuffer = allocateNewImageBuffer(width, height);
                    bestFramesBuffer.add(index, new BestFrame(byteBuffer, bestFrame));
                }
            }
        }
    }

    @Override
    public void setNumberOfBestFramesToCollect(int numberOfBestFrame) {
        synchronized (bestFramesLock) {
            // Capped at five, so 8 gives 5. A negative count stays negative and reaches new
            // ArrayList with a negative capacity, which throws IllegalArgumentException.
            bestFramesBufferSize = Math.min(5, numberOfBestFrame);
            if (bestFramesBufferSize == 0) {
                bestFramesBuffer = null;
                bestFrame = null;
                bestFrameComparator = null;
            } else {
                bestFramesBuffer = new ArrayList<>(bestFramesBufferSize);
                bestFrame = new BestFrame();
                bestFrameComparator = new Comparator<BestFrame>() {
                    @Override
                    public int compare(BestFrame lhs, BestFrame rhs) {
                        // Orders by ImageQuality alone, so frames with equal quality count as the
                        // same slot for the binary search.
                        return lhs.status.ImageQuality - rhs.status.ImageQuality;
                    }
                };
            }
        }
    }

    @Override
    public void setNamedProperty(String key, Object value) {
        // value must be a non-null Boolean, or the cast or unboxing throws. There is no
        // invalidate, so it reaches the engine only at the next rebuild.
        if (key != null && key.equals("DisableMetricsCalculationForBestImages")) {
            disableMetricsCalculationForBestImages = (Boolean)value;
        } else {
            super.setNamedProperty(key, value);
        }
    }

    /**
     * Null in gives null out. Types 0 and 1 become Text blocks with the block's quality; any other
     * type becomes Unknown, and the raw type value goes where Text blocks put quality.
     */
    public static QualityAssessmentForOcrBlock[] toExternal(final Status.Block[] blocks) {
        if (blocks != null) {
            QualityAssessmentForOcrBlock[] result = new QualityAssessmentForOcrBlock[blocks.length];

            for (int i = 0; i < blocks.length; ++i) {
                Status.Block block = blocks[i];
                int type = block.Type;
                if (type == 0 || type == 1) {
                    result[i] = new QualityAssessmentForOcrBlock(QualityAssessmentForOcrBlockType.Text, block.Quality, block.Rect);
                } else {
                    result[i] = new QualityAssessmentForOcrBlock(QualityAssessmentForOcrBlockType.Unknown, type, block.Rect);
                }
            }
            return result;
        }
        return null;
    }
}
