/*
 * Runs image recognition through a native context: text, barcodes, business cards, text search on
 * photos and video frames, motion estimation, frame merging and translation. Each guarded
 * operation marks the context BUSY, sends the configuration and the Bitmap or NV21 image to native
 * code, and loads patterns, dictionaries, keywords or find-text data through the shared
 * RecognitionData. It then calls a native method that returns either the result object or an error
 * String, and in finally returns to READY and drops its listeners. Native code reports progress,
 * timers, rotation and validation through the @Keep callback methods. Once destroy() raises the
 * cancel flag, the progress callback answers 0. Motion, quality, frame-merger and translation
 * calls skip the state guard.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.RecognitionManager.InternalTranslationResult;
import com.mitavik.mobile.ocr4.RecognitionManager.RecognitionCallback;
import com.mitavik.mobile.ocr4.RecognitionManager.RecognitionWarning;
import com.mitavik.mobile.ocr4.RecognitionManager.RotationType;
import com.mitavik.mobile.ocr4.RecognitionManagerImpl.TimersListener;
import com.mitavik.mobile.ocr4.layout.MocrBarcode;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTranslationSegment;
import com.mitavik.mobile.rtr.Engine.LicenseException;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Each instance holds its own native context. All shared mutable state is either guarded by
 * _contextStateLock or only touched between trySetContextState(BUSY) and resetObjectState, so it
 * is set up and used by one operation at a time.
 */
public final class RecognitionContext {
    /**
     * Upper bound, in bytes, for one chunk of Bitmap pixels in loadImage(Bitmap). Each pixel is a
     * 4-byte int, so the rows per chunk are this value divided by 4 and then by the image width.
     */
    private static final int MAX_FINE_IMAGE_CHUNK_SIZE = 1024 * 1024;

    @Keep
    private final long pointerToNativeContext;
    /**
     * Recognizer name set by setExternalRecognizer, or null for none. In loadConfiguration, only
     * the prefixes "E2E_" and "RecPage_" lead to a native initialization call. Null also turns on
     * the check that rejects enum languages not available in fast mode.
     */
    private String _externalRecognizer;
    /**
     * Set once loadConfiguration has handled _externalRecognizer, so later operations skip
     * initialization. Only setExternalRecognizer clears it, which forces the next configuration
     * load to initialize the new name.
     */
    private boolean _isExternalRecognizerInitialized;
    /**
     * Set after the first translation dictionary has been handed to native code. From then on,
     * loadDictionaryDataIfNotLoaded returns at once, whatever language it is given.
     */
    private boolean _isDictionaryLoaded;
    /**
     * Loader taken from the Engine singleton in the constructor. Operations pass it this context
     * and the stored _configuration, so it must be called after loadConfiguration.
     */
    private RecognitionData _recognitionData;
    /**
     * Configuration of the running operation, or of the last one. loadImage reads its dpi and the
     * RecognitionData loaders receive it, so loadConfiguration has to run first in every
     * operation.
     */
    private RecognitionConfiguration _configuration;
    /**
     * Callback of the running operation, set by prepareRecognitionData and set back to null by
     * resetObjectState. Each callback method copies it to a local before the null check, so a
     * concurrent clear cannot slip in between the check and the call.
     */
    private RecognitionCallback _callbackObject;
    /**
     * Timers listener of the running operation. It is set last in prepareRecognitionData, cleared
     * in resetObjectState, and read through a local copy in onTimerResult.
     */
    private TimersListener _timersListener;
    /**
     * READY accepts a new operation and BUSY means one is running. DESTROYED is final, because no
     * shown code moves the state out of it.
     */
    public enum ContextState { READY, BUSY, DESTROYED }
    /**
     * A new context is READY, so the first guarded call can proceed as soon as the native context
     * exists.
     */
    private ContextState _contextState = ContextState.READY;
    /**
     * Monitor for _contextState and _shouldCancel. Each state change calls notify on it, so a
     * destroy() waiting for BUSY to end gets woken up.
     */
    private final Object _contextStateLock = new Object();
    /**
     * Only destroy() sets this, while an operation is BUSY, and nothing sets it back to false.
     * After that, onRecognitionProgress returns 0 without asking the callback.
     */
    private boolean _shouldCancel;

    /**
     * Predicate used by onCustomValidate, set through setCustomOnValidate.
     */
    IDataCaptureProfileBuilder.Predicate<String> customOnValidate;

    /**
     * Sets up the Java side only. createInstance follows it with the native instantiation and the
     * license load; callers that use this constructor directly get neither.
     */
    public RecognitionContext() {
        pointerToNativeContext = 0;
        _recognitionData = Engine.getInstance().getRecognitionData();
        _shouldCancel = false;
        _isDictionaryLoaded = false;
        _externalRecognizer = null;
        _isExternalRecognizerInitialized = false;
    }

    /**
     * Method tries to instantiate a NativeContext instance.
     *
     * @return {@code true} if the instance has been successfully created,
     * {@code false} otherwise.
     */
    private native boolean tryToInstantiateNativeContext();

    /**
     * Native calls return either their result object or a String error message, so a result whose
     * class is exactly String means failure. A message containing "License error" becomes a
     * LicenseException, and any other message a RuntimeException. Any other result passes through,
     * and callers cast it only after this check.
     */
    private void checkRecognitionResult(Object result) throws LicenseException {
        if (result.getClass() == String.class) {
            final String message = result.toString();
            if (message.contains("License error")) {
                throw new LicenseException(message);
            } else {
                throw new RuntimeException(message);
            }
        }
    }

    /**
     * Creates RecognitionContext instance.
     *
     * @return the created instance, or null if the native context could not be created
     * @throws LicenseException if the license cannot be loaded
     * @see RecognitionContext
     */
    public static RecognitionContext createInstance() throws LicenseException {
        // Returns null when the native context cannot be instantiated, and in that case no license
        // is loaded. Otherwise the license is loaded for this context, and a LicenseException from
        // that load propagates to the caller.
        RecognitionContext recognitionContext = new RecognitionContext();

        if (recognitionContext.tryToInstantiateNativeContext()) {
            try {
                Engine.getInstance().getLicense().loadMsdkLicense(recognitionContext, null);
            } catch (LicenseException e) {
                throw e;
            }
        } else {
            recognitionContext = null;
        }

        return recognitionContext;
    }

    /**
     * Destroys RecognitionContext instance.
     *
     * @see RecognitionContext
     */
    private void destroy() {
        // Order of teardown: release the license thread state, wait until no operation is BUSY,
        // mark the context DESTROYED, and then release the external recognizer before the native
        // context itself.
        Engine.getInstance().getLicense().deinitThread();

        synchronized (_contextStateLock) {
            // While an operation runs, raise the cancel flag and wait. The running operation's
            // resetContextState notifies this lock when it finishes. The loop checks the state
            // again after every wake-up, and an interrupt is only printed, so the wait goes on
            // until the state leaves BUSY.
            while (_contextState == ContextState.BUSY) {
                _shouldCancel = true;
                try {
                    _contextStateLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Setting DESTROYED under the lock makes every later trySetContextState throw "Engine
            // is destroyed.". No new operation can then start while the native objects below are
            // released.
            _contextState = ContextState.DESTROYED;
        }
        nativeDeinitializeExternalRecognizer();
        destroyNativeContextInstance();
    }

    /**
     * Accepts null, so the result of a failed createInstance can be passed straight in. Destroying
     * the same instance a second time repeats the native teardown calls.
     */
    public static void destroyInstance(RecognitionContext recognitionContext) {
        if (recognitionContext != null) {
            recognitionContext.destroy();
        }
    }

    private native void destroyNativeContextInstance();

    /**
     * Returns MDI recognition languages ids.
     */
    private int[] getMsdkRecognitionLanguagesIds(Set<IRecognitionLanguage> recognitionLanguages) {
        // The array is sized for every language, and fast-mode ids are packed at the front in the
        // Set's iteration order. Example: with English (fast), A (not fast) and B (fast), the
        // array is [English, B, 0] and the count is 2.
        int[] msdkRecognitionLanguages = new int[recognitionLanguages.size()];

        int fastRecognitionLanguagesCount = 0;

        for (IRecognitionLanguage recognitionLanguage : recognitionLanguages) {
            if (recognitionLanguage.isAvailableInFastMode()) {
                msdkRecognitionLanguages[fastRecognitionLanguagesCount] = recognitionLanguage.getLanguageId();
                ++fastRecognitionLanguagesCount;
            }
        }

        // If every language is fast-mode, the full array is returned as is. Otherwise the array is
        // trimmed to the count, so the example above becomes [English, B]. A count of zero returns
        // English alone.
        if (fastRecognitionLanguagesCount < recognitionLanguages.size()) {
            if (fastRecognitionLanguagesCount == 0) {
                // in case there are no MDI languages among RecognitionLanguages,
                // RecognitionContext should anyway be created with at least one language, so we use English.
                return new int[]{RecognitionLanguage.English.getLanguageId()};
            }
            int[] fastRecognitionLanguages = new int[fastRecognitionLanguagesCount];
            System.arraycopy(msdkRecognitionLanguages, 0, fastRecognitionLanguages, 0, fastRecognitionLanguagesCount);
            return fastRecognitionLanguages;
        } else {
            return msdkRecognitionLanguages;
        }
    }

    @Nullable
    public static MocrImageRegion getRegionFromAreaOfInterest(@Nullable Rect areaOfInterest) {
        return areaOfInterest == null ? null : new MocrImageRegion(areaOfInterest);
    }

    @Keep
    private boolean hasTimersListener() {
        return _timersListener != null;
    }

    /**
     * Sends every setting to native code in a fixed sequence and stores the configuration for the
     * later steps of the operation. Mode, confidence and find-text mode cross as enum ordinals, so
     * reordering those enums changes the values sent.
     */
    private void loadConfiguration(RecognitionConfiguration configuration) {
        _configuration = configuration;

        nativeSetImageProcessingOptions(_configuration.getImageProcessingOptionsInternal());
        nativeSetRecognitionMode(_configuration.getRecognitionMode().ordinal());
        nativeSetBarcodeTypes(_configuration.getBarcodeTypes(),
                _configuration.getDetectBarcodeOrientation());
        nativeSetDefaultCodePage(_configuration.getDefaultCodePage().getCodePage());
        nativeSetUnknownLetter(_configuration.getUnknownLetter());
        nativeSetConfidenceLevel(_configuration.getRecognitionConfidenceLevel().ordinal());
        nativeSetShouldMergeFrames(_configuration.shouldMergeFrames());

        // Stays null when there is no custom region or it holds no rects. Otherwise each Rect
        // becomes four ints: left, top, right, bottom. Example: (0,0,10,20) and (5,5,15,25) give
        // [0,0,10,20,5,5,15,25].
        int[] customSearchRegion = null;
        MocrImageRegion customSearchImageRegion = _configuration.getFindTextCustomSearchRegion();
        if (customSearchImageRegion != null) {
            final Collection<Rect> regions = customSearchImageRegion.getRects();
            if (regions.size() > 0) {
                customSearchRegion = new int[regions.size() * 4];
                int index = 0;
                for (Rect coords : regions) {
                    customSearchRegion[index++] = coords.left;
                    customSearchRegion[index++] = coords.top;
                    customSearchRegion[index++] = coords.right;
                    customSearchRegion[index++] = coords.bottom;
                }
            }
        }
        final boolean prohibitVerticalText = _configuration.getProhibitVerticalText();

        nativeSetFineFindTextParams(_configuration.getFindMultipleAreasMode().ordinal(),
                prohibitVerticalText, _configuration.getVerticalEuropeanRotation(),
                customSearchRegion, _configuration.getFindTextExtendedOptions());

        // getMsdkRecognitionLanguagesIds keeps only fast-mode ids and falls back to English, so
        // nativeSetLanguages always gets at least one id. A false return is reported as an
        // OutOfMemoryError.
        final Set<IRecognitionLanguage> recognitionLanguages = _configuration.getAllRecognitionLanguages();
        final int[] msdkRecognitionLanguages = getMsdkRecognitionLanguagesIds(recognitionLanguages);
        final boolean wereLanguagesSet = nativeSetLanguages(msdkRecognitionLanguages);

        if (!wereLanguagesSet) {
            throw new OutOfMemoryError("Memory allocation failed in nativeSetLanguages() method.");
        }

        // This runs only while the flag is clear, and the flag stays set across operations until
        // setExternalRecognizer clears it. A name with neither known prefix initializes nothing
        // but is still marked initialized.
        if (_externalRecognizer != null && !_isExternalRecognizerInitialized) {
            if (_externalRecognizer.startsWith("E2E_")) {
                // "E2E_" is four characters long, so everything after it is passed as the profile
                // name.
                nativeInitializeEndToEndRecognizer(_externalRecognizer.substring(4));
            } else if (_externalRecognizer.startsWith("RecPage_")) {
                // Builds the language list. Fast-mode languages go through the native RecPage name
                // lookup, the others use their internal name, and null names are left out.
                ArrayList<String> names = new ArrayList<>();
                for (IRecognitionLanguage languageDesc : recognitionLanguages) {
                    String name = languageDesc.isAvailableInFastMode()
                            ? nativeRecPageLanguageName(languageDesc.getLanguageId())
                            : languageDesc.getInternalName();
                    if (name == null) {
                        continue;
                    }
                    names.add(name);
                }
                // "RecPage_" is eight characters long. The rest is split on ';' with limit -1, so
                // empty trailing parts are kept. Part 0 becomes one more language name, and part
                // 1, when present, is the booster flag. Example: languages "a" and "b" with
                // "RecPage_x;true" give "a,b,x" and true; "RecPage_x" gives "a,b,x" and false.
                String[] parts = _externalRecognizer.substring(8).split(";", -1);
                names.add(parts[0]);
                StringBuilder languagesStringBuilder = new StringBuilder();
                for (String name : names) {
                    if (languagesStringBuilder.length() > 0) {
                        languagesStringBuilder.append(",");
                    }
                    languagesStringBuilder.append(name);
                }
                // The joined string is empty only when part 0 is empty and no language produced a
                // name. In that case no native recognizer is initialized and the flag stays clear.
                if (languagesStringBuilder.length() == 0) {
                    throw new IllegalArgumentException("No supported recognition languages");
                }
                // Boolean.parseBoolean returns true only for "true" in any letter case, after
                // trimming; any other value gives false.
                boolean isExtraNeed = (parts.length > 1) ? Boolean.parseBoolean(parts[1].trim()) : false;
                int textTypes = _configuration.getTextTypes();
                nativeInitializeRecPageRecognizer(languagesStringBuilder.toString(), textTypes, isExtraNeed);
            }
            _isExternalRecognizerInitialized = true;
        }

        // Runs on every load without an external recognizer. Only RecognitionLanguage enum values
        // are checked, and other IRecognitionLanguage implementations pass. The check comes after
        // nativeSetLanguages, so the native language set has already been updated when it throws.
        if (_externalRecognizer == null) {
            // By default RecognitionContext is created with language set on MDI.
            // If some other language was requested, we must notify a user.
            for (IRecognitionLanguage language : recognitionLanguages) {
                if (language instanceof RecognitionLanguage) {
                    RecognitionLanguage recognitionLanguage = (RecognitionLanguage) language;
                    if (!language.isAvailableInFastMode()) {
                        throw new IllegalArgumentException(recognitionLanguage.name()
                                + " isn't available in this configuration");
                    }
                }
            }
        }
    }

    /**
     * @param translationLanguage name of the translation dictionary
     */
    private void loadDictionaryDataIfNotLoaded(String translationLanguage) throws IOException {
        // Only the first successful call's translationLanguage is loaded, and later calls return
        // here whatever language they name. If the Engine throws IOException, the flag stays
        // false, so the next call tries again.
        if (_isDictionaryLoaded)
            return;

        nativeSetTranslationDictionary(
                Engine.getInstance().getTranslationDictionaryData(translationLanguage).getPointerToNativeArray());

        _isDictionaryLoaded = true;
    }

    private void loadImage(Bitmap image) {
        // The Bitmap's pixels go to native code in horizontal strips, so the Java buffer never
        // grows past MAX_FINE_IMAGE_CHUNK_SIZE bytes however large the image is.
        final int width  = image.getWidth();
        final int height = image.getHeight();
        final int dpi    = _configuration.getImageResolution();

        // The dpi comes from _configuration, so loadConfiguration must have run first. A false
        // return means the native image could not be allocated.
        final boolean isInitialized = initFineImage(width, height, dpi);

        if (!isInitialized) {
            throw new OutOfMemoryError("Memory allocation failed in initFineImage() method.");
        }

        // Split the image into horizontal chunks.
        // MAX_FINE_IMAGE_CHUNK_SIZE specifies the maximum chunk (in Bytes).
        final int chunkHeight = MAX_FINE_IMAGE_CHUNK_SIZE / 4 / width;
        // The buffer is allocated once at full chunk size and reused for every strip.
        final int[] pixels = new int[width * chunkHeight];
        // Example: height 600 with 262-row chunks is sent as strips of 262, 262 and 76 rows. For
        // the last strip, only the first 76 × width ints are refilled, and the row count sent with
        // it says how many rows to read.
        for (int i = 0; i < height; i += chunkHeight) {
            int currentChunkHeight = Math.min(height - i, chunkHeight);
            // int[] pixels is overwritten every iteration with the new chunk
            image.getPixels(pixels, 0, width, 0, i, width, currentChunkHeight);
            // Strips are pushed from top to bottom. A false return stops loading with an
            // IllegalArgumentException, which the caller's finally still follows with
            // resetObjectState.
            boolean isChunkPushed = pushFineImageChunk(currentChunkHeight, pixels);
            if (!isChunkPushed) {
                throw new IllegalArgumentException("Illegal argument was passed to " +
                        "pushFineImageChunk() method.");
            }
        }

    }

    private native boolean initFineImage(int width, int height, int dpi);

    private native boolean pushFineImageChunk(int chunkHeight, int[] chunkPixels);

    @Keep
    private void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo prebuiltLayoutInfo) {
        RecognitionCallback callback = _callbackObject;
        if (callback != null) {
            callback.onPrebuiltWordsInfoReady(prebuiltLayoutInfo);
        }
    }

    @Keep
    private int onRecognitionProgress(int progressPercentage, int warningOrdinal) {
        synchronized (_contextStateLock) {
            if (_shouldCancel) {
                return 0;
            }
        }

        RecognitionCallback callback = _callbackObject;
        if (callback != null) {
            // warningOrdinal is used as an index into RecognitionWarning.values(), so it must lie
            // between 0 and the number of warnings minus one, or the lookup throws.
            return (
                    callback.onRecognitionProgress(progressPercentage,
                            RecognitionWarning.values()[warningOrdinal])) ? 0 : 1;
        } else {
            return 1;
        }
    }

    @Keep
    private void onTimerResult(String name, int timeSpent) {
        TimersListener listener = _timersListener;
        if (listener != null) {
            listener.onTimerResult(name, timeSpent);
        }
    }

    /**
     * Used by the NV21 overloads, which then call loadImage(NV21Image) themselves. That call reads
     * the dpi from _configuration, so it has to come after this one.
     */
    private void prepareRecognitionData(RecognitionConfiguration configuration,
                                        RecognitionCallback recognitionCallback,
                                        TimersListener timersListener) {
        _callbackObject = recognitionCallback;
        loadConfiguration(configuration);
        setTimersListener(timersListener);
    }

    /**
     * Bitmap overload: the image is loaded right after the configuration, because loadImage reads
     * the dpi from it. If loading throws, the timers listener is never set for this operation.
     */
    private void prepareRecognitionData(RecognitionConfiguration configuration, Bitmap image,
                                        RecognitionCallback recognitionCallback,
                                        TimersListener timersListener) {
        _callbackObject = recognitionCallback;
        loadConfiguration(configuration);
        loadImage(image);
        setTimersListener(timersListener);
    }

    private String readPatternFile(InputStream file) {
        char[] buffer = new char[3245];
        Reader reader;
        String patternString = "";

        try {
            reader = new InputStreamReader(file, "UTF-8");
            int number;

            while ((number = reader.read(buffer, 0, buffer.length)) > 0) {
                patternString += String.copyValueOf(buffer, 0, number);
            }
        } catch (IOException e) {
            // return what has been read so far
        }
        return patternString;
    }

    /**
     * Called from the finally of each guarded call. It throws when the state is DESTROYED;
     * otherwise it returns to READY and wakes one thread waiting on the lock, such as destroy().
     */
    private void resetContextState() {
        synchronized (_contextStateLock) {
            if (_contextState == ContextState.DESTROYED) {
                throw new IllegalStateException(
                        "RecognitionContext is destroyed from another thread.");
            }

            _contextState = ContextState.READY;
            _contextStateLock.notify();
        }
    }

    /**
     * If resetContextState throws, the two listeners are not cleared. Otherwise the next operation
     * starts with no callback or timers listener until it sets its own.
     */
    private void resetObjectState() {
        resetContextState();
        _callbackObject = null;
        _timersListener = null;
    }

    /**
     * Flattens the region like the custom search region, four ints per Rect. The region must not
     * be null, and an empty region sends an empty array.
     */
    private void setImageRegion(MocrImageRegion region) {

        Collection<Rect> regions = region.getRects();
        int[] regionRect = new int[4 * regions.size()];

        int index = 0;
        for (Rect rect : regions) {
            regionRect[index++] = rect.left;
            regionRect[index++] = rect.top;
            regionRect[index++] = rect.right;
            regionRect[index++] = rect.bottom;
        }
        nativeSetImageRegion(regionRect);
    }

    private native void nativeSetImageRegion(int[] regionRect);

    private void setTimersListener(TimersListener timersListener) {
        _timersListener = timersListener;
    }


    /**
     * Links a returned native-backed result to this context. A null result is skipped, so
     * operations can call this on whatever the cast produced.
     */
    private void storeContext(NativeObject mocrObject) {
        if (mocrObject != null) {
            mocrObject.setRecognitionContext(this);
        }
    }

    /**
     * A switch is allowed only from READY. BUSY throws "Recognition in progress." and DESTROYED
     * throws "Engine is destroyed.", and in both cases the state is left unchanged. Guarded calls
     * invoke this before their try block, so a refused call never reaches a finally that would
     * reset another thread's BUSY to READY.
     */
    private void trySetContextState(ContextState newState) throws IllegalStateException {
        synchronized (_contextStateLock) {
            switch (_contextState) {
                case BUSY:
                    throw new IllegalStateException("Recognition in progress.");
                case DESTROYED:
                    throw new IllegalStateException("Engine is destroyed.");
            }

            _contextState = newState;
            _contextStateLock.notify();
        }
    }

    /**
     * Not guarded by the context state, and no listeners are involved. The area is sent as left,
     * top, right, bottom, and the configuration supplies only the dpi.
     */
    public int estimateFrameQuality(RecognitionConfiguration configuration, NV21Image frame,
                                    int width, int height, Rect recognitionArea) {
        int[] area = {recognitionArea.left, recognitionArea.top, recognitionArea.right, recognitionArea.bottom};
        return nativeEstimateFrameQuality(frame, configuration.getImageResolution(), width, height, area);
    }

    /**
     * The same steps as every guarded operation: mark BUSY, load the configuration and image, run
     * native code, check the result, link it to this context, and in finally return to READY. No
     * patterns or dictionaries are loaded for barcode extraction.
     */
    public MocrLayout extractBarcodes(
            RecognitionConfiguration configuration,
            Bitmap adjustedImage,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        trySetContextState(ContextState.BUSY);

        MocrLayout recognizedLayout;
        try {
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            Object recognitionResult = nativeExtractBarcodesOnImage();
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }

    /**
     * NV21 variant: the frame is loaded after the configuration, and a failed load throws
     * ImageLoadingFailedException, with the finally still running.
     */
    public MocrLayout extractBarcodes(
            RecognitionConfiguration configuration,
            NV21Image nv21Image,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException, ImageLoadingFailedException {

        trySetContextState(ContextState.BUSY);

        MocrLayout recognizedLayout;
        try {
            prepareRecognitionData(configuration, recognitionCallback, timersListener);
            loadImage(nv21Image);
            Object recognitionResult = nativeExtractBarcodesOnImage();
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }

    /**
     * Patterns, dictionaries and find-text data are loaded in that order after the image. preferMI
     * is always false here, while the video variant takes it from its caller.
     */
    public MocrTextAreasOnPhoto findTextOnPhoto(
            RecognitionConfiguration configuration,
            Bitmap adjustedImage,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        trySetContextState(ContextState.BUSY);

        MocrTextAreasOnPhoto textAreasOnPhoto;
        try {
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);
            _recognitionData.loadFindTextData(this, _configuration);
            Object recognitionResult = nativeFindTextOnImage(false);
            checkRecognitionResult(recognitionResult);
            textAreasOnPhoto = (MocrTextAreasOnPhoto) recognitionResult;
            storeContext(textAreasOnPhoto);
        } finally {
            resetObjectState();
        }

        return textAreasOnPhoto;
    }

    /**
     * Like findTextOnPhoto, but the frame is NV21 and the caller's preferMI is passed to the
     * native search.
     */
    public MocrTextAreasOnPhoto findTextOnVideo(
            RecognitionConfiguration configuration,
            NV21Image nv21Image,
            boolean preferMI,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException, ImageLoadingFailedException {

        trySetContextState(ContextState.BUSY);

        MocrTextAreasOnPhoto textAreasOnPhoto;
        try {
            prepareRecognitionData(configuration, recognitionCallback, timersListener);
            loadImage(nv21Image);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);
            _recognitionData.loadFindTextData(this, _configuration);
            Object recognitionResult = nativeFindTextOnImage(preferMI);
            checkRecognitionResult(recognitionResult);
            textAreasOnPhoto = (MocrTextAreasOnPhoto) recognitionResult;
            storeContext(textAreasOnPhoto);
        } finally {
            resetObjectState();
        }

        return textAreasOnPhoto;
    }

    /**
     * Reads the frame merger's result without the state guard. An error String becomes an
     * exception, as in the guarded operations.
     */
    public FrameMergerResult frameMergerGetResult() throws LicenseException {
        Object mergerResult = nativeFrameMergerGetResult();
        checkRecognitionResult(mergerResult);
        return (FrameMergerResult) mergerResult;
    }

    /**
     * Also links the _areas part of the result to this context; storeContext skips it when it is
     * null.
     */
    public FrameMergerResult frameMergerGetResultAsAreasOnPhoto() throws LicenseException {
        Object mergerResult = nativeFrameMergerGetResultAsAreasOnPhoto();
        checkRecognitionResult(mergerResult);
        FrameMergerResult frameMergerResult = (FrameMergerResult) mergerResult;
        storeContext(frameMergerResult._areas);
        return frameMergerResult;
    }

    /**
     * Only find-text data is loaded, with no patterns or dictionaries. The Rect is returned from
     * inside try, and the finally still restores READY before the caller receives it.
     */
    public Rect hasTextOnVideo(
            RecognitionConfiguration configuration,
            NV21Image nv21Image,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException, ImageLoadingFailedException {

        trySetContextState(ContextState.BUSY);

        try {
            prepareRecognitionData(configuration, recognitionCallback, timersListener);
            loadImage(nv21Image);
            _recognitionData.loadFindTextData(this, _configuration);
            Object recognitionResult = nativeHasTextOnImage();
            checkRecognitionResult(recognitionResult);
            return (Rect) recognitionResult;
        } finally {
            resetObjectState();
        }
    }

    public boolean isSearchSmallTextModeEnabled() {
        return nativeIsSearchSmallTextModeEnabled();
    }

    /**
     * Runs outside the state guard and passes this context and the given languages to the shared
     * loader.
     */
    public void loadKeywords(Set<RecognitionLanguage> languages) throws IOException {
        _recognitionData.loadKeywords(this, languages);
    }

    /**
     * Loads the current frame and, when one is given, the reference frame. The reference frame is
     * tried only if the current frame loaded, and a failure of either throws
     * ImageLoadingFailedException. There is no state guard and no result check.
     */
    public Point performFastMotionEstimation(RecognitionConfiguration configuration, NV21Image currentFrame,
                                             NV21Image referenceFrame)
            throws LicenseException, IllegalStateException, ImageLoadingFailedException {
        ByteBuffer currentBuffer = currentFrame.buffer;
        boolean isLoaded = loadCurrentVideoFrame(currentBuffer, currentBuffer.arrayOffset(), currentFrame.width,
                currentFrame.height, currentFrame.orientation, configuration.getImageResolution());
        if (isLoaded && referenceFrame != null) {
            ByteBuffer referenceBuffer = referenceFrame.buffer;
            isLoaded = loadReferenceVideoFrame(referenceBuffer, referenceBuffer.arrayOffset(), referenceFrame.width,
                    referenceFrame.height, referenceFrame.orientation, configuration.getImageResolution());
        }
        if (!isLoaded) {
            throw new ImageLoadingFailedException("Loading nv21 image failed");
        }
        // Both offsets are packed into 16-bit halves, biased by 16383
        int motion = nativeFastMotionEstimation();
        // The upper 16 bits hold x and the lower 16 bits hold y. Example: motion 0x40003FFF gives
        // x = 0x4000 − 16383 = 1 and y = 0x3FFF − 16383 = 0. Masking after the signed shift
        // removes sign bits when the top half is 0x8000 or more.
        return new Point((motion >> 16 & 0xffff) - 16383, (motion & 0xffff) - 16383);
    }

    /**
     * Loads frames the same way as performFastMotionEstimation. The text areas, which may be null,
     * and isVideo go to native code, and the result is checked before being cast to Boolean.
     */
    public Boolean performMotionCorrection(RecognitionConfiguration configuration, NV21Image currentFrame,
                                           NV21Image referenceFrame, MocrTextAreasOnPhoto mocrTextAreasOnPhoto,
                                           boolean isVideo)
            throws LicenseException, IllegalStateException, ImageLoadingFailedException {
        ByteBuffer currentBuffer = currentFrame.buffer;
        boolean isLoaded = loadCurrentVideoFrame(currentBuffer, currentBuffer.arrayOffset(), currentFrame.width,
                currentFrame.height, currentFrame.orientation, configuration.getImageResolution());
        if (isLoaded && referenceFrame != null) {
            ByteBuffer referenceBuffer = referenceFrame.buffer;
            isLoaded = loadReferenceVideoFrame(referenceBuffer, referenceBuffer.arrayOffset(), referenceFrame.width,
                    referenceFrame.height, referenceFrame.orientation, configuration.getImageResolution());
        }
        if (!isLoaded) {
            throw new ImageLoadingFailedException("Loading nv21 image failed");
        }
        Object correctionResult = nativePerformMotionCorrection(mocrTextAreasOnPhoto, isVideo);
        checkRecognitionResult(correctionResult);
        return (Boolean) correctionResult;
    }

    /**
     * Delegates directly to native code, without the state guard.
     */
    public void performMotionCorrectionFreeContext() {
        nativePerformMotionCorrectionFreeContext();
    }

    public void performMotionCorrectionSetCurrentFrameAsNewReference() {
        nativePerformMotionCorrectionSetCurrentFrameAsNewReference();
    }

    /**
     * Like performMotionCorrection, with the current detection context id also passed to native
     * code.
     */
    public Boolean performMotionCorrectionWithContext(RecognitionConfiguration configuration, NV21Image currentFrame,
                                                      NV21Image referenceFrame,
                                                      MocrTextAreasOnPhoto mocrTextAreasOnPhoto, boolean isVideo,
                                                      int currentDetectionContextId)
            throws LicenseException, IllegalStateException, ImageLoadingFailedException {
        ByteBuffer currentBuffer = currentFrame.buffer;
        boolean isLoaded = loadCurrentVideoFrame(currentBuffer, currentBuffer.arrayOffset(), currentFrame.width,
                currentFrame.height, currentFrame.orientation, configuration.getImageResolution());
        if (isLoaded && referenceFrame != null) {
            ByteBuffer referenceBuffer = referenceFrame.buffer;
            isLoaded = loadReferenceVideoFrame(referenceBuffer, referenceBuffer.arrayOffset(), referenceFrame.width,
                    referenceFrame.height, referenceFrame.orientation, configuration.getImageResolution());
        }
        if (!isLoaded) {
            throw new ImageLoadingFailedException("Loading nv21 image failed");
        }
        Object correctionResult = nativePerformMotionCorrectionWithContext(mocrTextAreasOnPhoto, isVideo,
                currentDetectionContextId);
        checkRecognitionResult(correctionResult);
        return (Boolean) correctionResult;
    }

    /**
     * The result is returned from inside try and, unlike the layout-returning operations, is not
     * passed to storeContext.
     */
    public MocrBarcode recognizeBarcode(
            RecognitionConfiguration configuration,
            Bitmap adjustedImage,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        trySetContextState(ContextState.BUSY);

        try {
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            Object recognitionResult = nativeRecognizeBarcodeOnImage();
            checkRecognitionResult(recognitionResult);
            return (MocrBarcode) recognitionResult;
        } finally {
            resetObjectState();
        }
    }

    /**
     * Also loads keywords from the configuration, after patterns and dictionaries. The optional
     * region is set after all data is loaded and just before the native call.
     */
    public MocrBusinessCard recognizeBusinessCard(
            RecognitionConfiguration configuration,
            Bitmap adjustedImage,
            MocrImageRegion imageRegion,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        trySetContextState(ContextState.BUSY);

        MocrBusinessCard businessCard;
        try {
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);
            _recognitionData.loadKeywords(this, _configuration);
            if (imageRegion != null) {
                setImageRegion(imageRegion);
            }
            Object recognitionResult = nativeRecognizeBusinessCardOnImage();
            checkRecognitionResult(recognitionResult);
            businessCard = (MocrBusinessCard) recognitionResult;
            storeContext(businessCard);
        } finally {
            resetObjectState();
        }

        return businessCard;
    }

    /**
     * NV21 variant of the business-card flow. The frame is loaded after the configuration and
     * before the data loads.
     */
    public MocrBusinessCard recognizeBusinessCard(
            RecognitionConfiguration configuration,
            NV21Image nv21Image,
            MocrImageRegion imageRegion,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException, ImageLoadingFailedException {

        trySetContextState(ContextState.BUSY);

        MocrBusinessCard businessCard;
        try {
            prepareRecognitionData(configuration, recognitionCallback, timersListener);
            loadImage(nv21Image);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);
            _recognitionData.loadKeywords(this, _configuration);
            if (imageRegion != null) {
                setImageRegion(imageRegion);
            }
            Object recognitionResult = nativeRecognizeBusinessCardOnImage();
            checkRecognitionResult(recognitionResult);
            businessCard = (MocrBusinessCard) recognitionResult;
            storeContext(businessCard);
        } finally {
            resetObjectState();
        }

        return businessCard;
    }

    /**
     * Recognizes text on the whole image.
     *
     * @param configuration       {@link RecognitionConfiguration} All recognition parameters.
     * @param adjustedImage       Image to recognize text on.
     * @param recognitionCallback Receives progress and other recognition callbacks.
     * @param timersListener      Receives timing information on different stages of recognition
     *                            process.
     * @return {@link MocrLayout} object, containing recognized text with parameters.
     * @throws LicenseException      Thrown if the native code reports a license error.
     * @throws IOException           Thrown if files, required for recognition, cannot be loaded.
     * @throws IllegalStateException Occurs if a recognition was already started or the context
     *                               is destroyed.
     */
    public MocrLayout recognizeText(
            RecognitionConfiguration configuration,
            Bitmap adjustedImage,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        trySetContextState(ContextState.BUSY);

        MocrLayout recognizedLayout;
        try {
            // The Bitmap is loaded together with the configuration. Patterns and dictionaries come
            // after it, because the loader is given the stored _configuration.
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);

            Object recognitionResult = nativeRecognizeTextOnImage();
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }


    /**
     * Recognizes text on the whole NV21 image.
     *
     * @param configuration       {@link RecognitionConfiguration} All recognition parameters.
     * @param nv21Image           Image to recognize text on.
     * @param recognitionCallback Receives progress and other recognition callbacks.
     * @param timersListener      Receives timing information on different stages of recognition
     *                            process.
     * @return {@link MocrLayout} object, containing recognized text with parameters.
     * @throws LicenseException            Thrown if the native code reports a license error.
     * @throws IOException                 Thrown if files, required for recognition, cannot be loaded.
     * @throws IllegalStateException       Occurs if a recognition was already started or the context
     *                                     is destroyed.
     * @throws ImageLoadingFailedException Occurs if failed to load frame
     */
    public MocrLayout recognizeText(
            RecognitionConfiguration configuration,
            NV21Image nv21Image,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException,
            ImageLoadingFailedException {

        // Same flow as the Bitmap overload, except that the NV21 frame is loaded separately after
        // prepareRecognitionData.
        trySetContextState(ContextState.BUSY);

        MocrLayout recognizedLayout;
        try {
            prepareRecognitionData(configuration, recognitionCallback, timersListener);
            loadImage(nv21Image);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);

            Object recognitionResult;
            recognitionResult = nativeRecognizeTextOnImage();
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }


    /**
     * Recognizes text on a NV21 image in the given region.
     * If {@code imageRegion} is null, the custom search region of {@link RecognitionConfiguration}
     * is used; if that is null too, the whole image will be processed.
     *
     * @param configuration       {@link RecognitionConfiguration} All recognition parameters.
     * @param nv21Image           Image to recognize text on.
     * @param imageRegion         Area of interest, can be null.
     * @param recognitionCallback Receives progress and other recognition callbacks.
     * @param timersListener      Receives timing information on different stages of recognition
     *                            process.
     * @return {@link MocrLayout} object, containing recognized text with parameters.
     * @throws LicenseException            Thrown if the native code reports a license error.
     * @throws IOException                 Thrown if files, required for recognition, cannot be loaded.
     * @throws IllegalStateException       Occurs if a recognition was already started or the context
     *                                     is destroyed.
     * @throws ImageLoadingFailedException Occurs if failed to load frame
     */
    public MocrLayout recognizeText(
            RecognitionConfiguration configuration,
            NV21Image nv21Image,
            MocrImageRegion imageRegion,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException,
                    ImageLoadingFailedException {

        trySetContextState(ContextState.BUSY);

        MocrLayout recognizedLayout;
        try {
            prepareRecognitionData(configuration, recognitionCallback, timersListener);
            loadImage(nv21Image);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);

            Object recognitionResult;
            // Region priority: the explicit region first, then the configuration's custom search
            // region, then the whole image. Both region cases call setImageRegion and then the
            // region variant of the native call.
            if (imageRegion != null) {
                setImageRegion(imageRegion);
                recognitionResult = nativeRecognizeTextOnImageRegion();
            } else {
                imageRegion = configuration.getFindTextCustomSearchRegion();
                if (imageRegion != null) {
                    setImageRegion(imageRegion);
                    recognitionResult = nativeRecognizeTextOnImageRegion();
                } else {
                    recognitionResult = nativeRecognizeTextOnImage();
                }
            }
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }


    private void loadImage(NV21Image image) throws ImageLoadingFailedException {
        // The buffer is passed directly, with its arrayOffset as the start of the data.
        // ByteBuffer.arrayOffset throws for a buffer without an accessible backing array. The dpi
        // comes from _configuration.
        ByteBuffer buffer = image.buffer;
        boolean isLoaded = loadVideoFrame(buffer, buffer.arrayOffset(), image.width, image.height,
                image.orientation,
                _configuration.getImageResolution());
        if (!isLoaded) {
            throw new ImageLoadingFailedException("Loading nv21 video frame failed");
        }
    }

    private native boolean loadVideoFrame(ByteBuffer data, int offset, int width, int height, int orientation, int dpi);

    /**
     * Recognizes text on the image in the area specified by provided image region.
     * Image region is specified using {@code MocrImageRegion}.
     *
     * @param configuration {@link RecognitionConfiguration}
     *                      All recognition parameters.
     * @param adjustedImage Image to recognize text on.
     * @param imageRegion   Area of interest: {@code imageRegion}
     *                      Must not be null.
     * @param blockType     Block attributes passed to the native recognizer.
     * @return {@link MocrLayout} object, containing recognized text with parameters.
     * @throws LicenseException      Thrown if the native code reports a license error.
     * @throws IOException           Thrown if files, required for recognition, cannot be loaded.
     * @throws IllegalStateException Occurs if a recognition was already started or the context
     *                               is destroyed.
     */
    public MocrLayout recognizeTextRegion(
            final RecognitionConfiguration configuration,
            final Bitmap adjustedImage,
            final MocrImageRegion imageRegion,
            final int blockType,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        // Same steps as the other guarded operations, but the native call recognizes only inside
        // the given region.
        trySetContextState(ContextState.BUSY);
        MocrLayout recognizedLayout;
        try {
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            // The region and block attributes are set before data loading. imageRegion must not be
            // null, because setImageRegion reads its rects.
            setImageRegion(imageRegion);
            nativeSetBlockAttributes(blockType);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);

            final Object recognitionResult = nativeRecognizeTextRegion();
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }

    private native void nativeSetBlockAttributes(int blockType);

    private native Object nativeRecognizeTextOnImage();

    private native Object nativeRecognizeTextOnImageRegion();

    private native Object nativeRecognizeTextRegion();

    /**
     * Unlike the NV21 overload, a null region goes straight to whole-image recognition without
     * looking at the configuration's custom search region.
     */
    public MocrLayout recognizeText(
            RecognitionConfiguration configuration,
            Bitmap adjustedImage,
            MocrImageRegion imageRegion,
            RecognitionCallback recognitionCallback,
            TimersListener timersListener)
            throws LicenseException, IllegalStateException, IOException {

        trySetContextState(ContextState.BUSY);

        MocrLayout recognizedLayout;
        try {
            prepareRecognitionData(configuration, adjustedImage, recognitionCallback, timersListener);
            _recognitionData.loadPatterns(this, _configuration);
            _recognitionData.loadDictionaries(this, _configuration);

            Object recognitionResult;
            if (imageRegion != null) {
                setImageRegion(imageRegion);
                recognitionResult = nativeRecognizeTextOnImageRegion();
            } else {
                recognitionResult = nativeRecognizeTextOnImage();
            }
            checkRecognitionResult(recognitionResult);
            recognizedLayout = (MocrLayout) recognitionResult;
            storeContext(recognizedLayout);
        } finally {
            resetObjectState();
        }

        return recognizedLayout;
    }

    /**
     * Applies v × scaleUp / scaleDown + offset to the four quadrangle vertices of every text area
     * and of each of its translation segments, then sends the same factors to
     * nativeScaleTextAreas. Multiplying before dividing keeps precision: x 101, up 3, down 2,
     * offset 10 gives 303 / 2 = 151, then 161. scaleDown must be nonzero, and v × scaleUp must fit
     * in an int.
     */
    public void scaleTextAreas(MocrTextAreasOnPhoto textAreasOnPhoto,
                               int scaleUp, int scaleDown, int offsetX, int offsetY) {
        for (MocrTextAreaOnPhoto textArea : textAreasOnPhoto.getTextAreas()) {
            for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
                Point vertex = textArea.getQuadrangleVertex(vertexIndex);
                textArea.setQuadrangleVertex(vertexIndex, vertex.x * scaleUp / scaleDown + offsetX,
                        vertex.y * scaleUp / scaleDown + offsetY);
            }
            for (MocrTranslationSegment segment : textArea.getTranslationSegments()) {
                for (int vertexIndex = 0; vertexIndex < 4; vertexIndex++) {
                    Point vertex = segment.getQuadrangleVertex(vertexIndex);
                    segment.setQuadrangleVertex(vertexIndex, vertex.x * scaleUp / scaleDown + offsetX,
                            vertex.y * scaleUp / scaleDown + offsetY);
                }
            }
        }
        nativeScaleTextAreas(textAreasOnPhoto, scaleUp, scaleDown, offsetX, offsetY);
    }

    /**
     * Runs outside the state guard. It loads the dictionary on the first call only, then passes
     * the text and the result object to native translation.
     */
    public String translateText(String text, String translationLanguage, InternalTranslationResult result)
            throws IOException {
        loadDictionaryDataIfNotLoaded(translationLanguage);
        return nativeTranslateText(text, result);
    }

    public native boolean nativeSetDictionaries(long[] dictLinks);


    public native boolean nativeSetKeywords(long[] keywordsLinks);


    public native boolean nativeSetPatterns(long patternsLinks,
                                            long rtfTablePtr,
                                            long cdfTablePtr,
                                            long cdmTablePtr,
                                            long ndlkTablePtr);


    public native boolean nativeSetFindTextPatterns(long patternMatchersPtr, long patternsPtr);


    public native void nativeScaleTextAreas(MocrTextAreasOnPhoto textAreasOnPhoto,
                                            int scaleUp, int scaleDown, int offsetX, int offsetY);


    private native boolean nativeSetLanguages(int[] languages);

    private native void nativeSetImageProcessingOptions(int options);

    private native void nativeSetRecognitionMode(int mode);

    private native void nativeSetBarcodeTypes(int types, boolean detectOrientation);

    private native void nativeSetDefaultCodePage(int codePage);

    private native void nativeSetUnknownLetter(char unknownLetter);

    private native void nativeSetConfidenceLevel(int confidenceLevel);

    private native void nativeSetShouldMergeFrames(boolean shouldMergeFrames);

    private native void nativeSetTranslationDictionary(long wordDictionary);

    private native String nativeTranslateText(String wordKey, InternalTranslationResult result);

    private native Object nativeRecognizeBarcodeOnImage();

    private native Object nativeExtractBarcodesOnImage();

    private native Object nativeRecognizeBusinessCardOnImage();

    private native void nativeDetectColorsInTextAreas(MocrTextAreasOnPhoto mocrTextAreasOnPhoto);

    private native Object nativeFindTextOnImage(boolean preferMI);

    private native boolean nativeIsSearchSmallTextModeEnabled();

    /**
     * Delegates to native code without the state guard; the areas object is passed as is.
     */
    public void detectColorsInTextAreas(MocrTextAreasOnPhoto mocrTextAreasOnPhoto) {
        nativeDetectColorsInTextAreas(mocrTextAreasOnPhoto);
    }

    private native void nativeSetFineFindTextParams(int recognizeMultipleAreas, boolean prohibitVerticalText,
                                                    int eTextDetectionOrientation, int[] customSearchRegion,
                                                    int findTextExtendedOptions);


    private native Object nativeHasTextOnImage();

    private native boolean loadReferenceVideoFrame(ByteBuffer data, int offset, int width, int height, int orientation, int dpi);

    private native boolean loadCurrentVideoFrame(ByteBuffer data, int offset, int width, int height,
                                                 int orientation, int dpi);

    private native int nativeEstimateFrameQuality(NV21Image frame, int dpi, int width, int height,
                                                  int[] mocrRecognitionArea);

    private native int nativeFastMotionEstimation();

    private native Object nativePerformMotionCorrection(
            @Nullable MocrTextAreasOnPhoto mocrTextAreasOnPhoto, boolean isVideo);

    private native Object nativePerformMotionCorrectionWithContext(
            @Nullable MocrTextAreasOnPhoto mocrTextAreasOnPhoto, boolean isVideo,
            int currentDetectionContextId);

    private native void nativePerformMotionCorrectionFreeContext();

    private native void nativePerformMotionCorrectionSetCurrentFrameAsNewReference();

    private native Object nativeFrameMergerGetResult();

    private native Object nativeFrameMergerGetResultAsAreasOnPhoto();

    public native void nativeCreateFrameMergerWithParams(
            Rect areaOfInterest, MocrCharacter[][] textCharactersPositions,
            Rect[] textLinesPositions, String languages, boolean detectBarcode,
            long detectedTextAreasPtr, int textAreasOnPhotoType);

    public native void nativeFrameMergerAddLayout(MocrLayout mocrLayout,
                                                  int frameNumber);

    public native void nativeFrameMergerAddTextAreas(MocrTextAreasOnPhoto mocrTextAreasOnPhoto,
                                                     int frameNumber);

    public native void nativeCalculateFieldQuadrangle(int[] quad, int[] boundingRegion);

    public native void nativeFreeObject(NativeObject objectToFree);

    public native void nativeInitializeEndToEndRecognizer(String iotProfileName);

    public native void nativeInitializeRecPageRecognizer(String languages,
                                                         int textTypes, boolean booster);

    public native void nativeDeinitializeExternalRecognizer();

    public native String nativeRecPageLanguageName(int languageId);

    private native void nativeSetRecognizerThreadsCount(int threadsCount);

    /**
     * Guarded like an operation, so the recognizer cannot be swapped while a recognition runs. The
     * old recognizer is released at once and the flag cleared, so the next loadConfiguration
     * initializes the new name. Null leaves no recognizer, and loadConfiguration then rejects enum
     * languages not available in fast mode.
     */
    public void setExternalRecognizer(String externalRecognizer) throws IllegalStateException {
        trySetContextState(ContextState.BUSY);
        try {
            nativeDeinitializeExternalRecognizer();
            _isExternalRecognizerInitialized = false;
            _externalRecognizer = externalRecognizer;
        } finally {
            resetObjectState();
        }
    }

    /**
     * Guarded the same way as setExternalRecognizer; it throws while an operation runs or after
     * destroy(), and the count is passed to native code unchanged.
     */
    public void setRecognizerThreadsCount(int threadsCount) {
        trySetContextState(ContextState.BUSY);
        try {
            nativeSetRecognizerThreadsCount(threadsCount);
        } finally {
            resetObjectState();
        }
    }

    @Keep
    public void onRotationTypeDetected(int type) {
        RecognitionCallback callback = _callbackObject;
        if (callback != null) {
            callback.onRotationTypeDetected(RotationType.values()[type]);
        }
    }

    @Keep
    public boolean onCustomValidate(String text) {
        return this.customOnValidate.test(text);
    }

    public void setCustomOnValidate(IDataCaptureProfileBuilder.Predicate<String> customOnValidate) {
        this.customOnValidate = customOnValidate;
    }
}
