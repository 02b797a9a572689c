/*
 * Runs live text capture on camera frames. Worker threads take NV21 frames and recognize text
 * through one of two paths: a native engine built from a manual parameter string, or a
 * RecognitionManager. Results can be merged across frames, are turned into TextLine arrays and go
 * to the registered callback. Setters change shared fields and call invalidate(), and each worker
 * compares the service's invalidateCounter with its own copy to rebuild its recognizer.
 * doInvalidate and doOnStop close the mergers under the service lock, while workers recreate them
 * lazily. RenderScript helpers downscale NV21 frames and draw them onto an output Surface.
 */
package com.mitavik.mobile.rtr;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;
import android.view.Surface;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.FrameMergerResult.MergeConfidenceStatus;
import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.ImageLoadingFailedException;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;
import com.mitavik.mobile.ocr4.layout.MocrTranslationSegment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;

/**
 * The service also implements its own ExtendedSettings interface, so the extended-settings
 * accessor can hand out the same object.
 */
class TextCaptureService extends RecognitionService
        implements ITextCaptureService, ITextCaptureService.ExtendedSettings {

    /**
     * This is the suffix that setCustomRecognitionLanguages requires on the pattern file line and
     * strips from the stored name.
     */
    private static final String PATTERN_FILE_EXTENSION = ".rom";
    /**
     * The constructor creates this once, and both inner helper classes use it, which is why they
     * are inner rather than static classes.
     */
    private RenderScript renderScript;

    /**
     * Downscales NV21 frames by an integer factor with RenderScript bicubic resizing, or only
     * copies the frame when the factor is 1. The output buffer is allocated once and returned by
     * every call, so each resize overwrites the previous result.
     */
    public class Nv21Resizer {
        private ByteBuffer buffer;
        private ScriptIntrinsicResize scriptIntrinsicResize;
        private Allocation yuvAllocation;
        private Allocation resizedYuvAllocation;

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        public Nv21Resizer(final int width, final int height, int scaleFactor) {
            // RenderScript objects are only needed when the frame actually shrinks. At factor 1
            // they stay null, and resize falls back to a plain copy.
            if (scaleFactor > 1) {
                scriptIntrinsicResize = ScriptIntrinsicResize.create(renderScript);
                yuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.YUV(renderScript)).
                        setX(width).setY(height).setYuvFormat(ImageFormat.NV21).create(), Allocation.USAGE_SCRIPT);
                resizedYuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.YUV(renderScript)).
                        setX(width / scaleFactor).setY(height / scaleFactor).setYuvFormat(ImageFormat.NV21).create(), Allocation.USAGE_SCRIPT);
                // The input is bound once here, so resize only has to refill yuvAllocation before
                // each run.
                scriptIntrinsicResize.setInput(yuvAllocation);
            }
            // The divisions run left to right on ints. NV21 uses 12 bits per pixel, so the size is
            // 1.5 bytes per output pixel.
            buffer = ByteBuffer.allocateDirect(width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 / scaleFactor / scaleFactor);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        public ByteBuffer resize(ByteBuffer source) {
            if (scriptIntrinsicResize != null) {
                yuvAllocation.copyFrom(source.array());
                scriptIntrinsicResize.forEach_bicubic(resizedYuvAllocation);
                resizedYuvAllocation.copyTo(buffer.array());
            } else {
                // Without a resize script, exactly the output buffer's length is copied, so the
                // source must hold at least that many bytes.
                System.arraycopy(source.array(), 0, buffer.array(), 0, buffer.array().length);
            }
            return buffer;
        }
    }


    /**
     * Converts NV21 frames to RGBA and pushes them to a Surface. copyFrom loads a frame,
     * copyToSurface converts it and sends it, and release destroys the output allocation.
     */
    public class Nv21ToSurfaceWriter {

        private Surface surface;
        private Allocation yuvAllocation;
        private Allocation rgbaAllocation;
        private ScriptIntrinsicYuvToRGB scriptIntrinsicYuvToRGB;
        private ByteBuffer buffer;

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        public Nv21ToSurfaceWriter(final Surface surface, final int width, final int height) {
            // The converter emits 4-byte pixels, which matches the RGBA_8888 output allocation
            // below.
            scriptIntrinsicYuvToRGB = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
            yuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.YUV(renderScript)).
                    setX(width).setY(height).setYuvFormat(ImageFormat.NV21).create(), Allocation.USAGE_SCRIPT);
            // USAGE_IO_OUTPUT lets this allocation be attached to the Surface, and ioSend then
            // queues its contents for display.
            rgbaAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
                    .setX(width).setY(height).create(), Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT | Allocation.USAGE_IO_OUTPUT
            );
            rgbaAllocation.setSurface(surface);
            scriptIntrinsicYuvToRGB.setInput(yuvAllocation);
            this.surface = surface;
        }

        /**
         * Only the byte array is copied. The allocation's size was fixed in the constructor, so b
         * has to hold a frame of that width and height.
         */
        public void copyFrom(ByteBuffer b, int width, int height, boolean newFrame) {
            yuvAllocation.copyFrom(b.array());
        }

        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        public void copyToSurface() {
            scriptIntrinsicYuvToRGB.forEach(rgbaAllocation);
            rgbaAllocation.ioSend();
        }

        /**
         * Destroys only the RGBA allocation that is bound to the surface.
         */
        public void release() { rgbaAllocation.destroy(); }
    }

    /**
     * Converts a native TextCapture line into the service's TextLine. It makes one CharInfo per
     * source character, copying both colors and the character quadrangle, and passes the text,
     * line quadrangle and RTL flag through unchanged.
     */
    public static TextLine createFrom(TextCapture.TextLine line) {
        CharInfo[] charInfo = new CharInfo[line.CharInfo.length];
        for (int i = 0; i < charInfo.length; i++) {
            TextCapture.CharInfo srcInfo = line.CharInfo[i];
            charInfo[i] = new CharInfo(srcInfo.ForegroundColor, srcInfo.BackgroundColor, srcInfo.Quadrangle);
        }
        return new TextLine(line.Text, line.Quadrangle, charInfo, line.IsRTL);
    }

    /**
     * Defaults to Normal text. setTextTypes replaces the contents of this same set instead of
     * assigning a new one.
     */
    private EnumSet<TextCapture.TextType> textTypes = EnumSet.of(TextCapture.TextType.Normal);
    /**
     * English by default. It cannot become empty, because setRecognitionLanguage rejects an empty
     * set.
     */
    private HashSet<RecognitionLanguage> languages;
    /**
     * Null unless custom languages are configured. It is set together with the pattern file name
     * below.
     */
    private HashSet<IRecognitionLanguage> userLanguages;
    /**
     * Pattern file name with its ".rom" suffix removed, or null.
     */
    private String userLanguagesPatternFilename;
    /**
     * Index of the worker currently allowed to keep motion-correcting in the translation loop, and
     * -1 for none. It is volatile because workers write it and read each other's writes.
     */
    private volatile int token = -1;
    /**
     * Used on the RecognitionManager path. It is created lazily by a worker under the service lock
     * and closed by doInvalidate and doOnStop.
     */
    private FrameMerger merger;
    /**
     * Used instead of merger when manualParams is set. Its id is passed to the native engine in
     * its parameters.
     */
    private NativeFrameMerger nativeFrameMerger;
    private boolean enableVerticalTextCJK = true;
    private boolean enableFrameMerging = true;
    private boolean enableRecognition = true;
    /**
     * A negative value means saveVideoFrames uses its 300 ms default.
     */
    private int saveVideoFramesIntervalMs = -1;
    /**
     * When set, doBeforeStart creates a writer for it and postOnProcessed calls the callback
     * directly on the worker thread.
     */
    private Surface surface;
    private Nv21ToSurfaceWriter writer;

    public TextCaptureService(Context ctx, EngineImpl engine, IRecognitionService.Callback callback) {
        super(ctx, engine, callback);
        languages = new HashSet<>(1);
        languages.add(RecognitionLanguage.English);
        userLanguages = null;
        userLanguagesPatternFilename = null;
        // The RenderScript context must exist before any Nv21Resizer or Nv21ToSurfaceWriter is
        // constructed.
        renderScript = RenderScript.create(ctx);
    }

    /**
     * The engine color keeps red in the lowest byte, green in the next and blue in the third. The
     * top byte is dropped and alpha is forced to 255. Example: 0x000000FF becomes opaque red
     * 0xFFFF0000.
     */
    private int BGR2ARGB(int color) {
        return Color.argb(255,
                color & 255,
                (color >> 8) & 255,
                (color >> 16) & 255);
    }

    /**
     * Expects a pattern file name ending in ".rom" on the first line, then one "name:id" or
     * "name:id:NoDictionary" per line. Example: "p.rom\nA:5\nB:7:NoDictionary" gives pattern "p",
     * language 5 with dictionary "A", and language 7 with no dictionary. The fields are assigned
     * only after every line parses, so a bad config keeps the previous settings.
     */
    private void setCustomRecognitionLanguages(String languageConfig) {
        String[] lines = languageConfig.split("\\n");
        // At least one language line must follow the pattern file line.
        if (lines.length < 2) {
            throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");
        }
        String patternNametParts = lines[0];
        if (!patternNametParts.endsWith(".rom")) throw new IllegalArgumentException("Wrong patterns file name");
        // Removes the four characters of ".rom".
        String patternFileName = patternNametParts.substring(0, patternNametParts.length() - 4); //Just cut .rom
        HashSet<IRecognitionLanguage> customUserLanaguages = new HashSet<>();
        HashSet<Integer> languageIds = new HashSet<>();
        for (int i = 1; i < lines.length; i++) {
            String[] languageParts = lines[i].split(":");
            // split drops trailing empty strings, so "A:" yields a single token and is rejected
            // here just like "A".
            if (languageParts.length < 2 || languageParts.length > 3) {
                throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", i));
            }
            int languageId = 0;
            try {
                languageId = Integer.parseInt(languageParts[1]);
            } catch (NumberFormatException nfe) {
                throw new IllegalArgumentException(String.format("Wrong language id described in line %d", i));
            }
            // A third token is only accepted when it is exactly "NoDictionary".
            boolean noDict = false;
            if (languageParts.length == 3) {
                if (!languageParts[2].equals("NoDictionary")) {
                    throw new IllegalArgumentException(String.format("Wrong language description in line %d", i));
                }
                noDict = true;
            }
            UserRecognitionLanguage newLanguage;
            // Ids must be unique within one config. The duplicate error carries no line number.
            if (languageIds.contains(languageId)) {
                throw new IllegalArgumentException("Duplicate language ids");
            }
            languageIds.add(languageId);
            // With NoDictionary the dictionary name is null; otherwise the first token names it.
            newLanguage = new UserRecognitionLanguage(languageId, noDict ? null : languageParts[0]);
            customUserLanaguages.add(newLanguage);
        }
        userLanguagesPatternFilename = patternFileName;
        userLanguages = customUserLanaguages;
        // Invalidating makes workers rebuild their recognition managers with the new languages.
        invalidate();
    }

    /**
     * Chooses the native merger, built with an empty string, when manualParams is set, and
     * otherwise the engine's FrameMerger carrying the translation dictionary. Workers call this
     * inside a block synchronized on the service, after re-checking that the target field is still
     * null.
     */
    public void createMerger() throws Engine.LicenseException, IOException {
        if (manualParams != null) {
            nativeFrameMerger = new NativeFrameMerger("");
        } else {
            merger = getEngine().instance().getFrameMerger(null, null, null, null, null, translationDictionaryName,
                    FrameMerger.DataCaptureDocumentType.None, null);
        }
    }

    @Override
    public ITextCaptureService.ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public boolean isCJKVerticalTextEnabled() {
        return enableVerticalTextCJK;
    }

    @Override
    public boolean isFrameMergingEnabled() {
        return enableFrameMerging;
    }

    @Override
    public boolean isRecognitionEnabled() {
        return enableRecognition;
    }

    @Override
    public void setCJKVerticalTextEnabled(boolean enable) {
        enableVerticalTextCJK = enable;
    }

    @Override
    public void setFrameMergingEnabled(boolean enable) {
        enableFrameMerging = enable;
    }

    @Override
    public void setNamedProperty(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("Argument 'name' is null");
        }
        switch (name) {
            case "SaveVideoFramesIntervalMs":
                // A null value restores the default interval.
                if (value == null) {
                    saveVideoFramesIntervalMs = -1;
                    break;
                }
                if (!(value instanceof Integer)) {
                    throw new IllegalArgumentException("'Value' argument should be Integer");
                }
                saveVideoFramesIntervalMs = (Integer)value;
                break;
            case ("ManualParams"):
                // A non-null, non-String value fails this cast with ClassCastException. Null
                // switches workers back to the RecognitionManager path. Invalidating closes the
                // current mergers so the right kind is recreated.
                manualParams = (String) value;
                invalidate();
                break;
            case ("CustomRecognitionLanguages"):
                // Null removes the custom languages and makes workers rebuild with the built-in
                // ones.
                if (value == null) {
                    this.userLanguagesPatternFilename = null;
                    this.userLanguages = null;
                    invalidate();
                    break;
                }
                if (!(value instanceof String)) {
                    throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
                }
                setCustomRecognitionLanguages((String)value);
                break;
            default:
                super.setNamedProperty(name, value);
        }
    }

    @Override
    public void setRecognitionEnabled(boolean enable) {
        enableRecognition = enable;
    }

    @Override
    public void setRecognitionLanguage(Language... languages) {
        // An input that maps to no recognition languages is rejected, and the previous languages
        // are kept.
        HashSet<RecognitionLanguage> recognitionLanguages = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
        if (recognitionLanguages.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.languages = recognitionLanguages;
        invalidate();
    }

    @Override
    public void setTextTypes(TextCapture.TextType... textTypes) {
        // An empty call is rejected. Otherwise the set is replaced, and repeated values collapse
        // into one entry.
        if (textTypes.length == 0) {
            throw new IllegalArgumentException("No text types specified");
        }
        this.textTypes.clear();
        this.textTypes.addAll(Arrays.asList(textTypes));
        invalidate();
    }

    @Override
    public void doBeforeStart() {
        super.doBeforeStart();
        if (surface != null) {
            token = -1;
            writer = new Nv21ToSurfaceWriter(surface, width, height);
        }
    }

    @Override
    public Worker doCreateWorker(int index) {
        return new Worker(index);
    }

    /**
     * When non-null, results are built from translation segments instead of recognized text lines.
     * The merger is created with this name.
     */
    private String translationDictionaryName;
    /**
     * A non-null value selects the native text capture path in findText.
     */
    private String manualParams;

    @Override
    public void doInvalidate() {
        if (merger != null) {
            synchronized (TextCaptureService.this) {
                if (merger != null) {
                    merger.close();
                    merger = null;
                }
            }
        }
        if (nativeFrameMerger != null) {
            synchronized (TextCaptureService.this) {
                if (nativeFrameMerger != null) {
                    nativeFrameMerger.close();
                    nativeFrameMerger = null;
                }
            }
        }
    }

    @Override
    public void doOnStop() {
        if (merger != null) {
            synchronized (TextCaptureService.this) {
                if (merger != null) {
                    merger.close();
                    merger = null;
                }
            }
        }
        if (nativeFrameMerger != null) {
            synchronized (TextCaptureService.this) {
                if (nativeFrameMerger != null) {
                    nativeFrameMerger.close();
                    nativeFrameMerger = null;
                }
            }
        }
        if (writer != null) {
            writer.release();
            writer = null;
        }

    }

    @Override
    public void setTranslationDictionary(String dictionaryName) {
        // The merger is created with the dictionary name, so invalidating forces a fresh merger.
        translationDictionaryName = dictionaryName;
        invalidate();
    }

    public void setSurface(Surface surface) {
        // The writer is created in doBeforeStart, but postOnProcessed switches delivery mode as
        // soon as this field changes.
        this.surface = surface;
    }

    /**
     * Each worker runs its own loop with its own recognizer, its own copy of the invalidation
     * counter and its own key-frame state.
     */
    public class Worker extends RecognitionService.Worker {

        public Worker(int index) {
            super(index);
        }

        /**
         * Flattens every area into four copied vertices. Example: 3 areas give 12 points, so later
         * changes to the engine's points do not alter the snapshot.
         */
        private Point[] createSnapshot(MocrTextAreasOnPhoto textAreasOnPhoto) {
            Point quadrangle[] = new Point[textAreasOnPhoto.getTextAreas().size() * 4];
            int i = 0;
            for (MocrTextAreaOnPhoto textArea : textAreasOnPhoto.getTextAreas()) {
                for (int k = 0; k < 4; k++) {
                    Point point = textArea.getQuadrangleVertex(k);
                    quadrangle[i++] = new Point(point);
                }
            }
            return quadrangle;
        }


        /**
         * Returns the largest squared distance between matching points, or 0 for empty arrays. p2
         * must have at least as many entries as p1. Example: (0,0) to (3,4) gives 25.
         */
        private int calculateMaxSqrShift(Point[] p1, Point[] p2) {
            int sqrShift = 0;
            for (int i = 0; i < p1.length; i++) {
                Point lhs = p1[i];
                Point rhs = p2[i];
                int dx = rhs.x - lhs.x;
                int dy = rhs.y - lhs.y;
                int sq = dx * dx + dy * dy;
                if (sq > sqrShift) {
                    sqrShift = sq;
                }
            }
            return sqrShift;
        }

        /**
         * Mean displacement, with int division truncating toward zero. Example: shifts (1,0) and
         * (2,0) sum to 3 and give dx = 1. Empty arrays divide by zero.
         */
        private Point calculateShift(Point[] p1, Point[] p2) {
            int dx = 0, dy = 0;
            for (int i = 0; i < p1.length; i++) {
                Point lhs = p1[i];
                Point rhs = p2[i];
                dx += (rhs.x - lhs.x);
                dy += (rhs.y - lhs.y);
            }
            return new Point(dx / p1.length, dy / p1.length);
        }

        /**
         * This worker's copy of the service counter. A mismatch means the settings changed and the
         * recognizer must be rebuilt.
         */
        private int invalidateCounter = 0;


        /**
         * Key-frame motion added up by calculateKeyFrameTransform.
         */
        private int dX = 0, dY = 0;
        /**
         * True only while getNextKeyFrame is fetching a buffer.
         */
        private boolean isWaitingKeyFrame = false;
        /**
         * Hash of the result whose vertices keyPoints hold. updateKey uses it to tell a repeated
         * result from a new one.
         */
        private int keyHash;
        private Point lastPoints[];
        private Point keyPoints[];

        /**
         * Adds the mean shift from keyPoints to lastPoints into dX and dY, then clears both
         * snapshots so the next key starts fresh.
         */
        private void calculateKeyFrameTransform() {
            synchronized (this) {
                Point motion = null;
                if (keyPoints != null && lastPoints != null) {
                    if (keyPoints.length > 0) {
                        motion = calculateShift(keyPoints, lastPoints);
                    }
                    Log.v("FRAME CORRECTED", String.format("dx=%d dy=%d", motion.x, motion.y));
                }
                if (motion != null) {
                    dX += motion.x;
                    dY += motion.y;
                }
                keyPoints = null;
                lastPoints = null;
            }
        }

        /**
         * Only acts once keyPoints exists. A result with the same hash refreshes lastPoints, while
         * a different one folds the old motion into dX/dY and makes this result the new key.
         */
        public void updateKey(MocrTextAreasOnPhoto result) {
            synchronized (this) {
                if (keyPoints != null) {
                    if (result.hashCode() == keyHash) {
                        lastPoints = createSnapshot(result);
                        Log.v("FRAME", "UPDATE " + lastPoints[0].toString());
                    } else {
                        calculateKeyFrameTransform();
                        keyPoints = createSnapshot(result);
                        keyHash = result.hashCode();
                        Log.v("FRAME", "UPDATE (!) " + keyPoints[0].toString());
                    }
                }
            }
        }

        /**
         * Main loop: rebuild the engine if settings changed, create a merger if needed, fetch a
         * frame, recognize, merge, convert and post. InterruptedException ends the worker quietly,
         * a license error is reported and ends it, and any other error is reported while the loop
         * continues unless the thread was interrupted. The finally block closes whichever
         * recognizer is open.
         */
        private void findText() throws Engine.LicenseException {
            RecognitionManager rm = null;
            NativeTextCaptureCoreAPI textCapture = null;
            try {
                while (true) {
                    try {
                        checkIsInterrupted();
                        if (manualParams != null) {
                            // The native engine is built on first use and again after an
                            // invalidation.
                            if (textCapture == null || TextCaptureService.this.invalidateCounter != invalidateCounter) {
                                if (textCapture != null) {
                                    textCapture.close();
                                } else {
                                    // License thread setup happens only before this worker's first
                                    // native engine, not on rebuilds.
                                    getEngine().getLicense().initThread(context);
                                }
                                // The merger is created first so its id can go into the engine
                                // parameters.
                                if (enableFrameMerging && nativeFrameMerger == null) {
                                    synchronized (TextCaptureService.this) {
                                        if (nativeFrameMerger == null) {
                                            createMerger();
                                        }
                                    }
                                }
                                String fullParams = manualParams;
                                // The native engine receives the current orientation and, when a
                                // merger exists, the merger id appended to the caller's parameters.
                                NativeFrameMerger currentNativeMerger = nativeFrameMerger;
                                // Example: manualParams "X" with orientation 90 becomes
                                // "X\nOrientation=90", followed by a FrameAggregation line holding
                                // the merger id when a merger exists.
                                fullParams += String.format("\nOrientation=%d", orientation);
                                if (currentNativeMerger != null) {
                                    fullParams += String.format("\nFrameAggregation=%s", currentNativeMerger.getId());
                                }
                                textCapture = new NativeTextCaptureCoreAPI(fullParams);
                            }
                        } else {
                            // Leaving manual mode closes the native engine so the manager path
                            // below takes over.
                            if (textCapture != null) {
                                textCapture.close();
                                textCapture = null;
                            }
                            if (rm == null || TextCaptureService.this.invalidateCounter != invalidateCounter) {
                                if (rm != null) {
                                    rm.close();
                                }
                                // Compact page mode clears the service-wide custom language
                                // fields, so they stay cleared for every worker until set again.
                                if (recognitionModeInternal == RecognitionCoreAPI.RecognitionMode.RecPageCompact) {
                                    userLanguages = null;
                                    userLanguagesPatternFilename = null;
                                }
                                rm = createRecognitionManager(languages, userLanguagesPatternFilename, userLanguages, enableVerticalTextCJK, 0, findTextExtendedOptions, textTypes);
                                // The counter is recorded only after the manager was built
                                // successfully, so a failed build is retried on the next pass.
                                invalidateCounter = TextCaptureService.this.invalidateCounter;
                            }
                        }
                        if (manualParams == null) {
                            if (enableFrameMerging && merger == null) {
                                synchronized (TextCaptureService.this) {
                                    if (merger == null) {
                                        createMerger();
                                    }
                                }
                            }
                        }
                        NV21Image nextImage = getNextImage();
                        checkIsInterrupted();
                        // Small-text mode is queried only when a current image id exists, and is
                        // used only for the debug info.
                        boolean smallTextMode = false;
                        if (currentImageId != null && rm != null) {
                            smallTextMode = rm.isSearchSmallTextModeEnabled();
                        }
                        RecognitionCallback callback = new RecognitionCallback();
                        MocrTextAreasOnPhoto result = null;
                        MocrLayout layout = null;
                        // The native path converts and posts its lines directly and skips the Java
                        // merger. Its status comes from the native merger, or Tentative without
                        // one.
                        if (textCapture != null) {
                            TextCapture.TextLine[] lines = textCapture.recognizeText(nextImage, null);
                            checkIsInterrupted();
                            TextLine array[] = new TextLine[lines.length];
                            int i = 0;
                            for (TextCapture.TextLine line : lines) {
                                array[i++] = createFrom(line);
                            }
                            NativeFrameMerger statusMerger = nativeFrameMerger;
                            postOnProcessed(array, statusMerger != null ? statusMerger.getCurrentThreadStatus() : FrameMergerResult.MergeConfidenceStatus.MCS_Tentative, callback.Warning);
                            continue;
                        } else if (shouldUseDaToFindText()) {
                            layout = rm.recognizeText(nextImage, null, callback);
                            result = null;
                        } else {
                            result = rm.findTextOnVideo(nextImage, false, callback);
                            layout = null;
                        }
                        String prevId = "";
                        MergeConfidenceStatus mergedFrameStatus = null;
                        MocrTextAreasOnPhoto mergerResult = null;
                        // Set when the service was invalidated while this frame was being processed
                        boolean invalidated = false;
                        try {
                            checkIsInterrupted();
                            synchronized (TextCaptureService.this) {
                                // Merging happens only if nothing was invalidated since this
                                // worker built its manager. prevImageId is swapped under the same
                                // lock so consecutive frames chain correctly.
                                if (TextCaptureService.this.invalidateCounter == invalidateCounter) {
                                    prevId = TextCaptureService.this.prevImageId;
                                    TextCaptureService.this.prevImageId = currentImageId;
                                    if (merger != null) {
                                        if (layout != null) {
                                            merger.addFrame(layout, 0);
                                        } else {
                                            merger.addFrame(result, 0);
                                        }
                                        FrameMergerResult fmres = merger.getResultAsAreasOnPhoto();
                                        mergerResult = fmres.getAreasOnPhoto();
                                        mergedFrameStatus = fmres.getStatus();
                                    } else {
                                        // Without a merger, the raw frame result passes through
                                        // and is marked Tentative.
                                        mergerResult = result;
                                        mergedFrameStatus = FrameMergerResult.MergeConfidenceStatus.MCS_Tentative;
                                    }
                                } else {
                                    invalidated = true;
                                }
                            }
                        } catch (Throwable e) {
                            // Debug info is attached even when merging throws, and the error is
                            // then rethrown to the outer handler.
                            if (currentImageId != null) {
                                attachDebugInfo(smallTextMode, result, prevId, mergedFrameStatus, mergerResult);
                            }
                            throw e;
                        }
                        if (currentImageId != null) {
                            attachDebugInfo(smallTextMode, result, prevId, mergedFrameStatus, mergerResult);
                        }
                        // A frame processed with stale settings is dropped without posting
                        // anything.
                        if (invalidated) {
                            continue;
                        }
                        checkIsInterrupted();
                        if (mergerResult != null && mergerResult.getTextAreas() != null) {
                            TextLine[] lines = null;
                            // Translation mode yields one upper-cased TextLine per segment. Every
                            // character shares the segment's colors and has no quadrangle of its
                            // own.
                            if (translationDictionaryName != null) {
                                int n = 0;
                                for (MocrTextAreaOnPhoto textArea : mergerResult.getTextAreas()) {
                                    for (MocrTranslationSegment segment : textArea.getTranslationSegments()) {
                                        n++;
                                    }
                                }
                                // The first pass only counts segments, so the array can be sized
                                // before the second pass fills it.
                                lines = new TextLine[n];
                                int i = 0;
                                for (MocrTextAreaOnPhoto textArea : mergerResult.getTextAreas()) {
                                    for (MocrTranslationSegment segment : textArea.getTranslationSegments()) {
                                        Point quadrangle[] = new Point[4];
                                        for (int k = 0; k < 4; k++) {
                                            Point point = segment.getQuadrangleVertex(k);
                                            quadrangle[k] = new Point(point.x, point.y);
                                        }
                                        String word = segment.getTranslation().toUpperCase();
                                        int clr = BGR2ARGB(segment.getTextColor());
                                        int bkgnd = BGR2ARGB(segment.getBackgroundColor());
                                        int wordLength = word.length();
                                        CharInfo[] info = new CharInfo[wordLength];
                                        for (int j = 0; j < wordLength; j++) {
                                            info[j] = new CharInfo(clr, bkgnd, null);
                                        }
                                        lines[i++] = new TextLine(word, quadrangle, info, textArea.isRTL());
                                    }
                                }
                            } else {
                                // One TextLine per recognized line. Each carries its area's full
                                // text and quadrangle, so an area with 2 lines yields 2 entries
                                // with the same text and quadrangle but different characters.
                                int n = 0;
                                for (MocrTextAreaOnPhoto textArea : mergerResult.getTextAreas()) {
                                    for (MocrTextLine textLine : textArea.getTextLines()) {
                                        n++;
                                    }
                                }
                                lines = new TextLine[n];
                                int i = 0;
                                for (MocrTextAreaOnPhoto textArea : mergerResult.getTextAreas()) {
                                    Point quadrangle[] = new Point[4];
                                    for (int k = 0; k < 4; k++) {
                                        Point point = textArea.getQuadrangleVertex(k);
                                        quadrangle[k] = new Point(point);
                                    }
                                    for (MocrTextLine textLine : textArea.getTextLines()) {
                                        Collection<MocrCharacter> serverChars = textLine.getCharacters();
                                        CharInfo chars[] = new CharInfo[serverChars.size()];
                                        int j = 0;
                                        for (MocrCharacter achar : serverChars) {
                                            int clr = BGR2ARGB(achar.getColor());
                                            int bkgnd = BGR2ARGB(achar.getBgColor());
                                            Point[] quadr = achar.getQuadrangle();
                                            chars[j++] = new CharInfo(clr, bkgnd, quadr);
                                        }
                                        lines[i++] = new TextLine(textArea.getText(), quadrangle, chars, textLine.isRTL());
                                    }
                                }
                            }
                            // mergedFrameStatus is set on every path that reaches here, as
                            // postOnProcessed requires a non-null status.
                            postOnProcessed(lines, mergedFrameStatus, callback.Warning);
                        } else {
                            // No merged areas: an empty result is reported as not ready.
                            postOnProcessed(null, MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
                        }
                    } catch (InterruptedException ex) {
                        return;
                    } catch (Engine.LicenseException e) {
                        postOnError(e);
                        return;
                    } catch (Exception e) {
                        // Errors raised by an interruption end the worker without a report.
                        if (isInterrupted()) {
                            return;
                        }
                        postOnError(e);
                    }
                }
            } finally {
                // Releases the native recognizers whether the loop ended by return or by an
                // exception.
                if (rm != null) {
                    rm.close();
                    rm = null;
                }
                if (textCapture != null) {
                    textCapture.close();
                    textCapture = null;
                }
            }
        }

        /**
         * The frame comes from the resizer's shared buffer, so the returned image's data is
         * overwritten by the next call with the same resizer.
         */
        private NV21Image getNextImage(Nv21Resizer resizer, int factor) throws InterruptedException, ImageLoadingFailedException {
            ByteBuffer resized = resizer.resize(getNextBuffer(true));
            saveImageBufferNV21(width / factor, height / factor, orientation, areaOfInterest, resized);
            return new NV21Image(resized, width / factor, height / factor, orientation);
        }

        private NV21Image getNextKeyFrame() throws InterruptedException, ImageLoadingFailedException {
            // The flag is cleared in finally, so it never stays set after an interrupt or a load
            // failure.
            isWaitingKeyFrame = true;
            try {
                NV21Image image = null;
                ByteBuffer nextBuffer = getNextBuffer(false);
                saveImageBufferNV21(width, height, orientation, areaOfInterest, nextBuffer);
                image = new NV21Image(nextBuffer, width, height, orientation);
                return image;
            } finally {
                isWaitingKeyFrame = false;
            }
        }

        /**
         * Finds text on the full frame, then keeps motion-correcting the found areas on a
         * half-size copy while this worker holds token. Results are converted back to full-frame
         * coordinates, and each pass draws to the surface through the writer, which doBeforeStart
         * creates only when a surface is set.
         */
        private void findTextTranslationScenario() throws Engine.LicenseException {
            RecognitionManager rm = null;
            Nv21Resizer resizer = null;
            try {
                while (true) {
                    try {
                        if (rm == null || TextCaptureService.this.invalidateCounter != invalidateCounter) {
                            // The resizer is recreated with every rebuild and always halves the
                            // frame. Example: 1280x720 becomes a 640x360 buffer.
                            resizer = new Nv21Resizer(width, height, 2);
                            if (rm != null) {
                                rm.close();
                            }
                            rm = createRecognitionManager(languages, userLanguagesPatternFilename, userLanguages, enableVerticalTextCJK, 0, findTextExtendedOptions, textTypes);
                            invalidateCounter = TextCaptureService.this.invalidateCounter;
                        }
                        Log.v("FRAME", "WAIT IMAGE");
                        NV21Image nextImage = getNextImage();
                        Log.v("FRAME", "START " + Integer.toString(index));
                        MocrTextAreasOnPhoto result = rm.findTextOnVideo(nextImage, false, new RecognitionCallback());
                        // A result found with stale settings is discarded before any color
                        // detection or correction.
                        if (TextCaptureService.this.invalidateCounter != invalidateCounter) {
                            continue;
                        }
                        if (result == null || result.getTextAreas() == null) {
                            postOnProcessed(null, MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
                            continue;
                        }
                        rm.detectColorsInTextAreas(result);
                        int scaleFactor = 2;
                        // The areas are rescaled for the half-size frame vage. The output below
                        // doubles every vertex to return to full-frame coordinates.
                        result.scaleTextAreas(1, scaleFactor, 0, 0);
                        ByteBuffer resized = resizer.resize(nextImage.buffer);
                        saveImageBufferNV21(width / scaleFactor, height / scaleFactor, orientation, areaOfInterest, resized);
                        NV21Image vage = new NV21Image(resized, width / scaleFactor, height / scaleFactor, orientation);
                        int i = 1;
                        // Keeps correcting the found areas while this worker holds the token
                        while (i != 0 || token == index) {
                            Point quadrangle[] = createSnapshot(result);
                            // On failure, an empty not-ready result is posted and the worker goes
                            // back to detecting text.
                            if (!rm.performMotionCorrectionWithContext(nextImage, vage, result, false, 2)) {
                                Log.v("FRAME", "CORRECTION FAILED");
                                postOnProcessed(null, MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
                                break;
                            }
                            // If any corner moved more than 3 pixels (squared distance over 9),
                            // the current frame becomes the new reference. Example: a shift of
                            // (2,2) gives 8 and keeps the reference, while (3,1) gives 10 and
                            // resets it.
                            if (calculateMaxSqrShift(quadrangle, createSnapshot(result)) > 3 * 3) {
                                rm.performMotionCorrectionSetCurrentFrameAsNewReference();
                            }
                            if (i != 0) {
                                i = 0;
                                token = index;
                            } else if (token != index) {
                                break;
                            }
                            // An invalidation ends correction so the outer loop can rebuild the
                            // manager.
                            if (TextCaptureService.this.invalidateCounter != invalidateCounter) {
                                break;
                            }
                            ITextCaptureService.TextLine[] lines = null;
                            if (translationDictionaryName != null) {
                                int n = 0;
                                for(MocrTextAreaOnPhoto textArea : result.getTextAreas()) {
                                    n += textArea.getTranslationSegments().size();
                                }
                                lines = new ITextCaptureService.TextLine[n];
                                int i1 = 0;
                                for (MocrTextAreaOnPhoto textArea : result.getTextAreas()) {
                                    for (MocrTranslationSegment segment : textArea.getTranslationSegments()) {
                                        Point quadrangle2[] = new Point[4];
                                        for (int k = 0; k < 4; k++) {
                                            Point point = segment.getQuadrangleVertex(k);
                                            // Doubling undoes the half-size coordinates from the
                                            // resized frame.
                                            quadrangle2[k] = new Point(point.x * 2, point.y * 2);
                                        }
                                        // Unlike findText, the translation is kept in its original
                                        // case here.
                                        String word = segment.getTranslation();
                                        int clr = BGR2ARGB(segment.getTextColor());
                                        int bkgnd = BGR2ARGB(segment.getBackgroundColor());
                                        int wordLength = word.length();
                                        ITextCaptureService.CharInfo info[] = new ITextCaptureService.CharInfo[wordLength];
                                        for (int j = 0; j < wordLength; j++) {
                                            info[j] = new ITextCaptureService.CharInfo(clr, bkgnd, null);
                                        }
                                        lines[i1++] = new ITextCaptureService.TextLine(word, quadrangle2, info, textArea.isRTL());
                                    }
                                }
                            } else {
                                int n = 0;
                                for (MocrTextAreaOnPhoto textArea : result.getTextAreas()) {
                                    for (MocrTextLine textLine : textArea.getTextLines()) {
                                        n++;
                                    }
                                }
                                lines = new TextLine[n];
                                int i1 = 0;
                                for (MocrTextAreaOnPhoto textArea : result.getTextAreas()) {
                                    Point quadrangle2[] = new Point[4];
                                    for (int k = 0; k < 4; k++) {
                                        Point point = textArea.getQuadrangleVertex(k);
                                        quadrangle2[k] = new Point(point.x * 2, point.y * 2);
                                    }
                                    for (MocrTextLine textLine : textArea.getTextLines()) {
                                        Collection<MocrCharacter> serverChars = textLine.getCharacters();
                                        ITextCaptureService.CharInfo chars[] = new ITextCaptureService.CharInfo[serverChars.size()];
                                        int n2 = 0;
                                        for (MocrCharacter achar : serverChars) {
                                            int clr = BGR2ARGB(achar.getColor());
                                            int bkgnd = BGR2ARGB(achar.getBgColor());
                                            chars[n2++] = new ITextCaptureService.CharInfo(clr, bkgnd, null);
                                        }
                                        lines[i1++] = new ITextCaptureService.TextLine(textArea.getText(), quadrangle2, chars, textLine.isRTL());
                                    }
                                }
                            }
                            // Pushes the writer's current frame to the surface on every correction
                            // pass.
                            writer.copyToSurface();
                            vage = null;
                        }
                    } catch (InterruptedException ex) {
                        return;
                    } catch (Exception e) {
                        postOnError(e);
                    }
                }
            } finally {
                if (rm != null) {
                    rm.close();
                    rm = null;
                }
            }
        }

        private void postOnProcessed(final TextLine[] lines, final MergeConfidenceStatus status, final RecognitionManager.RecognitionWarning warning) {
            // A missing callback makes this a no-op.
            final ITextCaptureService.Callback callback = (ITextCaptureService.Callback)TextCaptureService.this.callback;
            if (callback == null) {
                return;
            }
            IRecognitionService.Warning aWarning = null;
            if (warning != null) {
                // Only SmallTextSize maps to a public warning, and every other warning becomes
                // null.
                switch (warning) {
                    case SmallTextSize:
                        aWarning = IRecognitionService.Warning.TextTooSmall;
                        break;
                }
            }
            final IRecognitionService.Warning _warning = aWarning;
            // Status is mapped by ordinal, so both enums must list their values in the same order.
            // status must not be null.
            final IRecognitionService.ResultStabilityStatus _confidence = IRecognitionService.ResultStabilityStatus.values()[status.ordinal()];
            // With a surface, the callback runs on the worker thread. Otherwise it is posted to
            // the handler's thread.
            if (surface != null) {
                callback.onFrameProcessed(lines, _confidence, _warning);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFrameProcessed(lines, _confidence, _warning);
                    }
                });
            }
        }

        @Override
        public void doWork() throws Exception {
            // The mode is chosen once per worker run, so flipping recognition needs a restart to
            // take effect.
            if (enableRecognition) {
                findText();
            } else {
                saveVideoFrames();
            }
        }

        /**
         * Fetches a frame, posts an empty not-ready result, then sleeps the rest of the interval.
         * Example: the default 300 ms with 120 ms of work sleeps 180 ms, and an interval of 0
         * never sleeps.
         */
        public void saveVideoFrames() {
            while (true) {
                try {
                    long startTime = System.currentTimeMillis();
                    NV21Image img = getNextImage();
                    postOnProcessed(null, MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
                    int defaultTimeoutMs = 300;
                    int timeToWaitMs = saveVideoFramesIntervalMs >= 0 ? saveVideoFramesIntervalMs : defaultTimeoutMs;
                    long timeSpan = System.currentTimeMillis() - startTime;
                    if (timeSpan < timeToWaitMs) {
                        sleep(timeToWaitMs - timeSpan);
                    }
                } catch (InterruptedException ex) {
                    return;
                } catch (Exception e) {
                    // Other errors are reported and the loop keeps fetching frames.
                    postOnError(e);
                }
            }
        }
    };


}
