/*
 * Wraps an OCR recognition manager behind a text-capture API, holding recognition settings and
 * turning its layout results into text blocks of lines and characters. Each setter stores its
 * value and calls invalidate, which closes the cached recognition manager and native core. The
 * next recognizeText or translate call then rebuilds them lazily from the current settings. When
 * manual parameters are set, recognition goes to a native core instead of the manager. The
 * recognition mode is chosen by scanning the engine's native library directory, and the mode
 * decides the external recognizer, the thread count and whether custom languages apply.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionContext;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextBlock;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Serves as the core and as all three settings views at once; the settings getters return this, so
 * every view shares the same fields and invalidation.
 */
class RecognitionCoreAPI implements IRecognitionCoreAPI,
        IRecognitionCoreAPI.TextRecognitionSettings,  IRecognitionCoreAPI.ProcessingSettings, IRecognitionCoreAPI.ExtendedSettings {

    // region Helper types
    public enum RecognitionMode {
        /**
         * Auto lets getInternalRecognitionMode choose between the two concrete recognizers,
         * RecPage4 and RecPageCompact.
         */
        Auto,
        RecPage4,
        RecPageCompact,
    }
    // endregion

    // region Constants
    private static final String PATTERN_FILE_EXTENSION = ".rom";
    // endregion

    // region Private Fields
    private Rect areaOfInterest;
    /**
     * Supplies both the native library directory used to pick the recognition mode and the
     * instance that builds recognition managers.
     */
    private final EngineImpl engine;
    /**
     * Built-in recognition languages, English by default; setRecognitionLanguage rejects an empty
     * set, so this set is never empty.
     */
    private HashSet<RecognitionLanguage> languages;
    /**
     * When non-null, recognizeText sends work to the native core instead of the recognition
     * manager.
     */
    private String manualParams;
    /**
     * Created on first use in recognizeText and reused until invalidate or close drops it.
     */
    NativeTextCaptureCoreAPI nativeCoreAPI;
    /**
     * Recognizer name after filterExternalRecognizer, so names starting with "RecPage4_" are
     * stored as null.
     */
    private String externalRecognizerSettings;
    /**
     * Set together with userLanguagesPatternFilename by setCustomRecognitionLanguages;
     * createRecognitionManager requires both or neither.
     */
    private HashSet<IRecognitionLanguage> userLanguages;
    private String userLanguagesPatternFilename;
    private int numberOfProcessingThreads = 0; // 0 means: select automatically
    /**
     * Built lazily and cached until a setting changes.
     */
    private RecognitionManager recognitionManager;
    /**
     * Mode requested through the Recognizer property; recognitionModeInternal holds the resolved
     * mode that is actually used.
     */
    private RecognitionMode recognitionMode = RecognitionMode.Auto;
    private RecognitionMode recognitionModeInternal;
    /**
     * Fixed at Document, which makes shouldUseDaToFindText pick the layout-analysis path.
     */
    private final TextCapture.CaptureSceneType captureSceneType = TextCapture.CaptureSceneType.Document;
    /**
     * Final, so setTextTypes replaces its contents in place rather than swapping the set.
     */
    private final EnumSet<TextCapture.TextType> textTypes;
    private String translationDictionaryName;
    private boolean textOrientationDetectionEnabled = true;
    private boolean shouldMergeFrames = false;
    // endregion

    // region Constructors
    public RecognitionCoreAPI(EngineImpl engine) {
        // Resolving the mode here scans the native library directory, so construction touches the
        // file system.
        this.engine = engine;
        this.recognitionModeInternal = getInternalRecognitionMode(recognitionMode, engine);
        languages = new HashSet<>(1);
        languages.add(RecognitionLanguage.English);
        textTypes = EnumSet.of(TextCapture.TextType.Normal);
    }
    // endregion

    // region Internal
    public static void checkAreaOfInterest(Rect areaOfInterest, int width, int height) {

        // A null area means the whole image and is accepted.
        if (areaOfInterest != null) {
            // Inverted edges are rejected first; an empty rect with equal edges passes this check.
            if (areaOfInterest.left > areaOfInterest.right || areaOfInterest.top > areaOfInterest.bottom) {
                throw new IllegalArgumentException("Illegal area of interest");
            }
            // Example: for a 100x50 image, (10,10,90,40) passes, while (0,0,101,50) fails because
            // its right edge is past the width.
            Rect imageRect = new Rect(0, 0, width, height);
            if (!imageRect.contains(areaOfInterest)) {
                throw new IllegalArgumentException("Illegal area of interest");
            }
        }
    }

    private static Language convertFromOcr(RecognitionLanguage language)
    {
        // Maps an OCR language to its public counterpart, or null when none exists; the caller
        // filters the nulls out.
        switch (language) {

            case Mixed:
            case Norwegian:
            case Undefined:
            case Digits:
            case Passport_RU_RegExp:
            case Passport_RU_Numbers:
            case Passport_RU:
            case KoreanHanja:
            case WestEuropean:
            case MRZ:
                return null;

            case Byelorussian: return Language.Belarusian;

            // Relies on both enums sharing constant names; Enum.valueOf throws
            // IllegalArgumentException for a name with no match.
            default: return Language.valueOf(language.name());
        }
    }

    /**
     * Builds one TextBlock per layout block and one TextLine per block line, with the line text
     * made by joining each character's Unicode value in order.
     */
    private TextBlock[] convertLayoutToTextBlocks(MocrLayout layout) {
        Collection<MocrTextBlock> regions = layout.getTextBlocks();
        TextBlock[] blocks = new TextBlock[regions.size()];
        int blockIndex = 0;
        for (MocrTextBlock region : regions) {
            Collection<MocrTextLine> lines = region.getTextLines();
            TextCapture.TextLine[] textLines = new TextCapture.TextLine[lines.size()];
            int lineIndex = 0;
            for (MocrTextLine line : lines) {
                Collection<MocrCharacter> mocrChars = line.getCharacters();
                StringBuilder text = new StringBuilder(mocrChars.size());
                // Character geometry comes from getCharInfoFromChars, so its order matches the
                // characters appended to the text just below.
                TextCapture.CharInfo[] chars = getCharInfoFromChars(mocrChars);
                for (MocrCharacter mocrChar : mocrChars) {
                    text.append(mocrChar.getUnicode());
                }
                Rect bounds = line.getRect();
                // A line with no quadrangle gets one built from its bounding rect.
                textLines[lineIndex++] = new TextCapture.TextLine(text.toString(), bounds, rectToQuad(bounds, line.getQuadrangle()), chars, line.isRTL());
            }
            blocks[blockIndex++] = new TextBlock(textLines);
        }
        return blocks;
    }

    /**
     * Same shape as the layout conversion, but for text areas found on a photo; character info is
     * built inline.
     */
    private TextBlock[] convertTextAreasToTextBlocks(MocrTextAreasOnPhoto areas) {
        Collection<MocrTextAreaOnPhoto> collection = areas.getTextAreas();
        TextBlock[] blocks = new TextBlock[collection.size()];
        int blockIndex = 0;
        for (MocrTextAreaOnPhoto area : collection) {
            Collection<MocrTextLine> lines = area.getTextLines();
            TextCapture.TextLine[] textLines = new TextCapture.TextLine[lines.size()];
            int lineIndex = 0;
            for (MocrTextLine line : lines) {
                Collection<MocrCharacter> mocrChars = line.getCharacters();
                StringBuilder text = new StringBuilder(mocrChars.size());
                TextCapture.CharInfo[] chars = new TextCapture.CharInfo[mocrChars.size()];
                int charIndex = 0;
                for (MocrCharacter mocrChar : mocrChars) {
                    text.append(mocrChar.getUnicode());
                    Rect bounds = mocrChar.getRect();
                    chars[charIndex++] = new TextCapture.CharInfo(mocrChar.getColor(), mocrChar.getBgColor(), bounds, rectToQuad(bounds, mocrChar.getQuadrangle()), mocrChar.getAttributes());
                }
                Rect bounds = line.getRect();
                textLines[lineIndex++] = new TextCapture.TextLine(text.toString(), bounds, rectToQuad(bounds, line.getQuadrangle()), chars, line.isRTL());
            }
            blocks[blockIndex++] = new TextBlock(textLines);
        }
        return blocks;
    }

    /**
     * Adapts engine callbacks to the caller's callback: it forwards progress with a converted
     * warning and turns the detected rotation into degrees.
     */
    private RecognitionManager.RecognitionCallback createRecognitionCallback(final TextRecognitionCallback callback) {
        return new RecognitionManager.RecognitionCallback() {

            @Override
            public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo info) { // not supported now
            }

            @Override
            public boolean onRecognitionProgress(int progress, RecognitionManager.RecognitionWarning warning) {
                Warning captureWarning = convertRecognitionWarning(warning);

                // The caller's boolean answer goes straight back to the engine.
                return callback.onProgress(progress, captureWarning);
            }

            @Override
            public void onRotationTypeDetected(RecognitionManager.RotationType type) {
                // Unknown or unrotated types stay at 0, so the caller is still told an
                // orientation.
                int degrees = 0;
                switch (type) {
                    case CLOCKWISE:
                        degrees = 270;
                        break;
                    case UPSIDE_DOWN:
                        degrees = 180;
                        break;
                    case COUNTERCLOCKWISE:
                        degrees = 90;
                        break;
                }
                callback.onTextOrientationDetected(degrees);
            }

            // Warnings with no case here come out as null, so the caller may receive a null
            // warning.
            private Warning convertRecognitionWarning(RecognitionManager.RecognitionWarning warning) {
                Warning captureWarning = null;
                switch (warning) {
                    case SlowRecognition:
                        captureWarning = Warning.RecognitionIsSlow;
                        break;
                    case SureWrongLanguages:
                        captureWarning = Warning.WrongLanguage;
                        break;
                    case ProbablyBadImage:
                        captureWarning = Warning.ProbablyLowQualityImage;
                        break;
                    case ProbablyWrongLanguages:
                        captureWarning = Warning.ProbablyWrongLanguage;
                        break;
                    case SmallTextSize:
                        captureWarning = Warning.TextTooSmall;
                        break;
                }
                return captureWarning;
            }
        };

    }

    /**
     * Builds a manager from the current settings. Custom user languages are used only outside
     * compact mode, and then the built-in language set is replaced by an empty set.
     */
    private RecognitionManager createRecognitionManager() throws Engine.LicenseException {
        RecognitionConfiguration configuration = new RecognitionConfiguration();
        // In compact mode any custom languages are ignored and the built-in languages are used.
        if (recognitionModeInternal != RecognitionMode.RecPageCompact && (userLanguages != null || userLanguagesPatternFilename != null)) {
            // Example: a pattern filename without user languages reaches this point and is
            // rejected, rather than quietly falling back to built-in languages.
            if (userLanguages == null || userLanguagesPatternFilename == null) {
                throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
            }
            configuration.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
            configuration.setUserRecognitionLanguages(userLanguagesPatternFilename, userLanguages);
        }
        else {
            configuration.setRecognitionLanguages(languages);
        }
        configuration.setImageResolution(0);
        configuration.setTextTypes(textTypes);
        final int defaultImageProcessingOptions = 0;
        // 2 enables text orientation detection
        configuration.setImageProcessingOptions(textOrientationDetectionEnabled ? 2 : defaultImageProcessingOptions);
        configuration.setRecognitionConfidenceLevel(RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);
        configuration.setShouldMergeFrames(shouldMergeFrames);
        RecognitionManager recognitionManager = engine.instance().getRecognitionManager(configuration);
        // Example: with the thread setting at 0 in RecPage4 mode on an 8-core device, the manager
        // gets 8 threads; in compact mode it always gets 1.
        recognitionManager.setRecognizerThreadsCount(getProcessingThreadsCountInternal(recognitionModeInternal, numberOfProcessingThreads));
        recognitionManager.setExternalRecognizer(getExternalRecognizer());
        return recognitionManager;
    }

    private MocrImageRegion createRegionOfInterest(Rect areaOfInterest) {
        return RecognitionContext.getRegionFromAreaOfInterest(areaOfInterest);
    }

    /**
     * Inverse of convertFromOcr: Belarusian maps to Byelorussian and every other language maps by
     * identical name.
     */
    public static HashSet<RecognitionLanguage> createSetOfRecognitionLanguages(Language... languages) {
        HashSet<RecognitionLanguage> result = new HashSet<>(languages.length);
        for (Language language : languages) {
            switch (language) {
                case Belarusian:
                    result.add(RecognitionLanguage.Byelorussian);
                    break;
                default:
                    // Throws IllegalArgumentException through Enum.valueOf if the public language
                    // has no OCR constant of the same name.
                    result.add(RecognitionLanguage.valueOf(language.name()));
                    break;
            }
        }
        // An empty argument list yields an empty set, which setRecognitionLanguage rejects.
        return result;
    }

    public static String filterExternalRecognizer(String externalRecognizer) {
        // A "RecPage4_" recognizer is stored as no external recognizer; the mode is still derived
        // from the unfiltered name in setExternalRecognizer.
        if (externalRecognizer != null && externalRecognizer.startsWith("RecPage4_")) {
            return null;
        }

        return externalRecognizer;
    }

    /**
     * Converts characters in iteration order, and falls back to the bounding rect's quadrangle
     * when a character has none.
     */
    public static TextCapture.CharInfo[] getCharInfoFromChars(Collection<MocrCharacter> mocrChars) {
        final TextCapture.CharInfo[] chars = new TextCapture.CharInfo[mocrChars.size()];
        int charIndex = 0;
        for (MocrCharacter mocrChar : mocrChars) {
            Rect bounds = mocrChar.getRect();
            chars[charIndex++] = new TextCapture.CharInfo(mocrChar.getColor(), mocrChar.getBgColor(), bounds, rectToQuad(bounds, mocrChar.getQuadrangle()), mocrChar.getAttributes());
        }
        return chars;
    }

    private String getExternalRecognizer() {
        String recognizer = externalRecognizerSettings;
        // Compact mode with no explicit recognizer defaults to the "RecPage_" recognizer.
        if (recognizer == null && recognitionModeInternal == RecognitionMode.RecPageCompact) {
            recognizer = "RecPage_";
        }

        return recognizer;
    }

    /**
     * RecPage4 is returned as is. Otherwise the mode becomes compact whenever a file starting with
     * "libRecPage" exists. Without one, Auto falls back to RecPage4 and an explicit RecPageCompact
     * request throws.
     */
    public static RecognitionMode getInternalRecognitionMode(RecognitionMode recognitionModeExternal, EngineImpl engine) {
        if (recognitionModeExternal == RecognitionMode.RecPage4) {
            return recognitionModeExternal;
        }

        boolean isCompactAvailable = false;
        // The scan stops at the first matching file.
        for (File name : engine.getNativeLibraryDir().listFiles()) {
            if (name.getName().startsWith("libRecPage")) {
                isCompactAvailable = true;
                break;
            }
        }

        if (isCompactAvailable) {
            return RecognitionMode.RecPageCompact;
        }

        // Reached only when no compact library was found, so an explicit compact request cannot be
        // met.
        if (recognitionModeExternal == RecognitionMode.RecPageCompact) {
            throw new IllegalArgumentException("RecPage recognizer is not available");
        }

        return RecognitionMode.RecPage4;
    }

    public static int getProcessingThreadsCountInternal(RecognitionMode recognitionMode, int threadsCount) {
        if (recognitionMode == RecognitionMode.RecPageCompact) {
            return 1; // compact recognizer always runs on a single thread
        }

        return threadsCount > 0 ? threadsCount : Runtime.getRuntime().availableProcessors();
    }

    /**
     * Checks the "RecPage4_" prefix before "RecPage_"; names matching neither, and null, give
     * Auto.
     */
    public static RecognitionMode getRecognitionModeFromExternalRecognizer(String externalRecognizer) {

        if (externalRecognizer == null) {
            return RecognitionMode.Auto;
        }

        if (externalRecognizer.startsWith("RecPage4_")) {
            return RecognitionMode.RecPage4;
        }
        else if (externalRecognizer.startsWith("RecPage_")) {
            return RecognitionMode.RecPageCompact;
        }

        return RecognitionMode.Auto;
    }

    /**
     * Keeps a non-empty quadrangle. An empty one is replaced by the rect corners in the order
     * bottom-left, top-left, top-right, bottom-right, e.g. Rect(10,20,110,60) gives (10,60),
     * (10,20), (110,20), (110,60).
     */
    public static Point[] rectToQuad(Rect rect, Point[] quad) {
        if (quad.length != 0) {
            return quad;
        }

        quad = new Point[4];
        quad[0] = new Point(rect.left, rect.bottom);
        quad[1] = new Point(rect.left, rect.top);
        quad[2] = new Point(rect.right, rect.top);
        quad[3] = new Point(rect.right, rect.bottom);

        return quad;
    }

    /**
     * Parses text whose first line is a ".rom" patterns file name and whose later lines read
     * "name:code" or "name:code:NoDictionary".
     */
    private void setCustomRecognitionLanguages(String value) {
        String[] lines = value.split("\\n");
        // A patterns line plus at least one language line is required.
        if (lines.length < 2) {
            throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");
        }

        String patternsFilename = lines[0];
        if (patternsFilename.endsWith(PATTERN_FILE_EXTENSION)) {
            // Only the base name is kept, e.g. "custom.rom" becomes "custom".
            patternsFilename = patternsFilename.substring(0, patternsFilename.length() - PATTERN_FILE_EXTENSION.length());
        }
        else {
            throw new IllegalArgumentException("Wrong patterns file name");
        }

        HashSet<IRecognitionLanguage> languages = new HashSet<IRecognitionLanguage>();
        HashSet<Integer> languageCodes = new HashSet<Integer>();

        for (int i = 1, lineNumber = 1; i < lines.length; ++i, ++lineNumber)
        {
            String language = lines[i];
            String[] languageParts = language.split(":");
            // Example: "Lang:7" and "Lang:7:NoDictionary" have an accepted token count, while
            // "Lang" or "a:1:b:c" are rejected.
            if (languageParts.length < 2 || languageParts.length > 3) {
                throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", lineNumber));
            }

            int code;
            try {
                code = Integer.parseInt(languageParts[1]);
            }
            catch (NumberFormatException exception) {
                throw new IllegalArgumentException(String.format("Wrong language id described in line %d", lineNumber));
            }

            boolean noDictionary = false;
            if (languageParts.length == 3) {
                if (languageParts[2].equals("NoDictionary")) {
                    noDictionary = true;
                }
                else {
                    throw new IllegalArgumentException(String.format("Wrong language description in line %d", lineNumber));
                }
            }

            // Language ids must be unique across all lines; names may repeat.
            if (languageCodes.contains(code)) {
                throw new IllegalArgumentException("Duplicate language ids");
            }

            languageCodes.add(code);
            // With NoDictionary the language is built with a null in place of the first token.
            languages.add(new UserRecognitionLanguage(code, noDictionary ? null : languageParts[0]));
        }

        // Fields are assigned only after every line has parsed, so a bad line leaves the previous
        // custom languages in place.
        userLanguagesPatternFilename = patternsFilename;
        userLanguages = languages;

        invalidate();
    }

    private void setExternalRecognizer(String value) {
        externalRecognizerSettings = filterExternalRecognizer(value);
        // The mode comes from the unfiltered name: "RecPage4_x" stores no recognizer but still
        // selects RecPage4.
        recognitionMode = getRecognitionModeFromExternalRecognizer(value);
        recognitionModeInternal = getInternalRecognitionMode(recognitionMode, engine);
    }

    /**
     * True selects layout analysis of the image; false selects the photo text-area search.
     */
    private boolean shouldUseDaToFindText() {
        return getExternalRecognizer() != null || captureSceneType == TextCapture.CaptureSceneType.Document;
    }
    // endregion

    // region IRecognitionCoreAPI interface
    @Override
    public void close() {

        // Clears both references after closing, so a later recognizeText rebuilds them rather than
        // using closed objects.
        if (recognitionManager != null) {
            recognitionManager.close();
            recognitionManager = null;
        }
        if (nativeCoreAPI != null) {
            nativeCoreAPI.close();
            nativeCoreAPI = null;
        }
    }

    @Override
    public ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public ProcessingSettings getProcessingSettings() {
        return this;
    }

    @Override
    public int getProcessingThreadsCount() {
        return numberOfProcessingThreads;
    }

    @Override
    public TextRecognitionSettings getTextRecognitionSettings() {
        return this;
    }

    /**
     * Drops the cached manager and native core so that the next use rebuilds them with the current
     * settings; every setter calls this after changing a value.
     */
    public void invalidate() {
        if (recognitionManager != null) {
            recognitionManager.close();
            recognitionManager = null;
        }

        if (nativeCoreAPI != null) {
            nativeCoreAPI.close();
            nativeCoreAPI = null;
        }
    }

    @Override
    public TextBlock[] recognizeText(Bitmap image, TextRecognitionCallback callback) {
        // Argument and area checks run outside the try, so these errors are thrown to the caller
        // rather than reported through onError.
        if (image == null) {
            throw new IllegalArgumentException("The 'image' argument is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("The 'callback' argument is null");
        }
        checkAreaOfInterest(areaOfInterest, image.getWidth(), image.getHeight());
        try {
            if (manualParams != null) {
                // The native core is built once from the manual parameters and reused until
                // invalidated.
                if (nativeCoreAPI == null) {
                    nativeCoreAPI = new NativeTextCaptureCoreAPI(manualParams);
                }
                return nativeCoreAPI.recognizeText(image, callback);
            }

            if (recognitionManager == null) {
                recognitionManager = createRecognitionManager();
            }
            MocrImageRegion imageRegion = createRegionOfInterest(areaOfInterest);
            RecognitionManager.RecognitionCallback internalCallback = createRecognitionCallback(callback);

            // The layout path honours the area of interest, while the photo path does not receive
            // it.
            if (shouldUseDaToFindText()) {
                MocrLayout layout = recognitionManager.recognizeText(image, imageRegion, internalCallback);
                if (layout == null) {
                    return null;
                }
                return convertLayoutToTextBlocks(layout);
            }
            else {
                MocrTextAreasOnPhoto areas = recognitionManager.findTextOnPhoto(image, internalCallback);
                if (areas == null) {
                    return null;
                }
                return convertTextAreasToTextBlocks(areas);
            }
        }
        catch (Exception e) {
            // Any failure during recognition, including licence errors from building the manager,
            // goes to the callback, and null is returned.
            callback.onError(e);
            return null;
        }
    }
    // endregion

    // region TextRecognitionSettings interface
    @Override
    public void setAreaOfInterest(Rect value) {
        // Copies the given rect so that later changes by the caller cannot alter the stored area,
        // and invalidates only when the value actually differs.
        if (!Objects.equals(areaOfInterest, value)) {
            areaOfInterest = value != null ? new Rect(value) : null;
            invalidate();
        }
    }

    @Override
    public void setNamedProperty(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("Argument 'name' is null");
        }
        switch (name) {
            case "Recognizer":
                if (value == null) {
                    // Clearing is a no-op when no recognizer is stored, so no needless rebuild
                    // happens.
                    if (externalRecognizerSettings != null) {
                        setExternalRecognizer(null);
                        invalidate();
                    }
                    break;
                }

                if (!(value instanceof String)) {
                    throw new IllegalArgumentException("'Value' argument should be string for 'Recognizer' property");
                }

                String recognizerName = (String) value;
                // An unchanged name skips the rebuild.
                if (!recognizerName.equals(externalRecognizerSettings)) {
                    setExternalRecognizer(recognizerName);
                    invalidate();
                }
                break;
            case "MergeFrames":
                // The value is cast straight to boolean and needs a Boolean argument.
                shouldMergeFrames = (boolean) value;
                invalidate();
                break;
            case "CustomRecognitionLanguages":
                if (value == null) {
                    // A null value drops the custom languages, so the built-in language set
                    // applies again.
                    userLanguagesPatternFilename = null;
                    userLanguages = null;
                    invalidate();
                    break;
                }
                if (!(value instanceof String)) {
                    throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
                }
                setCustomRecognitionLanguages((String)value);
                break;
            case "ManualParams":
                // Setting null brings recognition back to the recognition manager path.
                manualParams = (String) value;
                invalidate();
                break;
            default:
                throw new IllegalArgumentException("Unknown property name");
        }
    }

    @Override
    public void setProcessingThreadsCount(int threadsCount) {
        // Accepts 0 to 64, where 0 means one thread per available processor when the manager is
        // built.
        if (threadsCount < 0 || threadsCount > 64) {
            throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
        }
        if (numberOfProcessingThreads != threadsCount) {
            numberOfProcessingThreads = threadsCount;
            invalidate();
        }
    }

    @Override
    public void setRecognitionLanguage(Language... languages) {
        HashSet<RecognitionLanguage> setOfLanguages = createSetOfRecognitionLanguages(languages);
        if (setOfLanguages.isEmpty()) {
            throw new IllegalArgumentException("No languages specified");
        }
        // Replaces the whole set instead of merging into it.
        this.languages = setOfLanguages;
        invalidate();
    }

    @Override
    public void setTextOrientationDetectionEnabled(boolean enabled) {
        textOrientationDetectionEnabled = enabled;
        invalidate();
    }

    @Override
    public void setTextTypes(TextCapture.TextType... textTypes) {
        if (textTypes.length == 0) {
            throw new IllegalArgumentException("No text types specified");
        }

        // Clears and refills the final set, so repeated types collapse into one entry.
        this.textTypes.clear();
        this.textTypes.addAll(Arrays.asList(textTypes));

        invalidate();
    }

    @Override
    public void setTranslationDictionary(String path) {
        // Applied only when translate itself builds a new manager.
        translationDictionaryName = path;
        invalidate();
    }

    @Override
    public TranslationResult translate(String text) throws Engine.LicenseException, IOException {
        // The dictionary is set only on a manager created here; a manager already built by
        // recognizeText keeps whatever dictionary it had.
        if (recognitionManager == null) {
            recognitionManager = createRecognitionManager();
            recognitionManager.setDictionary(translationDictionaryName);
        }
        RecognitionManager.InternalTranslationResult result = new RecognitionManager.InternalTranslationResult();
        String translatedText = recognitionManager.translate(text, result);
        int[] map = null;
        if (result.mapping != null) {
            // Copies the mapping so the returned result does not share the engine's array.
            map = new int[result.mapping.length];
            System.arraycopy(result.mapping, 0, map, 0, result.mapping.length);
        }
        return new TranslationResult(translatedText, map);
    }
    // endregion

    // region Conversion helpers
    public static Language[] convertFromOcr(Set<RecognitionLanguage> ocrLanguages) {
        // Collects into a set, so OCR languages with no counterpart are dropped and duplicates
        // collapse.
        final Set<Language> result = new HashSet<Language>();
        for (RecognitionLanguage ocrLanguage : ocrLanguages) {
            final Language language = convertFromOcr(ocrLanguage);
            if (language != null) {
                result.add(language);
            }
        }
        return result.toArray(new Language[0]);
    }
    // endregion
}
