package com.mitavik.mobile.ocr4;

import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.rtr.TextCapture;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * {@link RecognitionConfiguration} object contains configuration to perform recognition of images, fields, barcodes and
 * other objects.
 */
public final class RecognitionConfiguration
{
    /**
     * Code page
     */
    public enum CodePage {
        /** ANSI/OEM Arabic; Arabic (Windows) */
        ARABIC (1256),
        /** ISO 8859-6; Arabic (ISO) */
        ARABIC_ISO (28596),
        /** ISO 8859-4; Baltic (ISO) */
        BALTIC_ISO (28594),
        /** ANSI Cyrillic; Cyrillic (Windows) */
        CYRILLIC (1251),
        /** ISO 8859-5; Cyrillic (ISO) */
        CYRILLIC_ISO (28595),
        /** ANSI Central European; Central European (Windows) */
        EASTERN_EUROPEAN (1250),
        /** ISO 8859-2; Central European; Central European (ISO) */
        EASTERN_EUROPEAN_ISO (28592),
        /** ISO 8859-7; Greek (ISO) */
        GREEK_ISO (28597),
        /** ISO 8859-8; Hebrew (ISO) */
        HEBREW_ISO (28598),
        /** Japanese (Shift-JIS) */
        JAPAN_SJIS (932),
        /** ANSI Latin 1; Western European (Windows) */
        LATIN (1252),
        /** ISO 8859-9; Turkish (ISO) */
        LATIN5_ISO (28599),
        /** ISO 8859-1; Western European (ISO) */
        LATIN_ISO (28591),
        /** ISO 8859-3; Turkish (ISO) */
        TURKISH_ISO (28593),
        /** U.S. (MS-DOS); United States */
        US_MSDOS (437),
        /** Unicode (UTF-8) */
        UTF8 (65001);

        private final int _codePage;

        CodePage(int codePage)
        {
            _codePage = codePage;
        }

        /**
         * This is the numeric code page identifier; for example, UTF8 gives 65001.
         */
        public final int getCodePage()
        {
            return _codePage;
        }
    }

    /**
     * Check barcodes bit mask flag.
     */
    public static final class BarcodeType
    {
        /** Unrecognized barcode. */
        public static final int UNRECOGNIZED = 0x00000000;
        /** Can check Code 3 of 9. */
        public static final int CODE39 = 0x00000001;
        /** Can check Interleaved 2 of 5. */
        public static final int INTERLEAVED25 = 0x00000002;
        /** Can check EAN-13. */
        public static final int EAN13 = 0x00000004;
        /** Can check Code 128. */
        public static final int CODE128 = 0x00000008;
        /** Can check PDF 417. */
        public static final int PDF417 = 0x00000020;
        /** Can check Codabar. */
        public static final int CODABAR = 0x00000040;
        /** Can check UPC-E. */
        public static final int UPCE = 0x00000080;
        /** Can check EAN-8. */
        public static final int EAN8 = 0x00000010;
        /** Can check Industrial 2 of 5. */
        public static final int INDUSTRIAL25 = 0x00000100;
        /** Can check IATA 2 of 5. */
        public static final int IATA25 = 0x00000200;
        /** Can check Matrix 2 of 5. */
        public static final int MATRIX25 = 0x00000400;
        /** Can check Code 93. */
        public static final int CODE93 = 0x00000800;
        /** Can check UCC 128 / EAN-128. */
        public static final int UCC128 = 0x00002000;
        /** Can check Patch code. */
        public static final int PATCH = 0x00004000;
        /** Can check POSTNET barcode. */
        public static final int POSTNET = 0x00001000;
        /** Can check DataMatrix (ECC 200). */
        public static final int DATAMATRIX = 0x00010000;
        /** Can check QR Code. */
        public static final int QRCODE = 0x00020000;
        /** Can check UPC-A. */
        public static final int UPCA = 0x00040000;
        /** Can check MaxiCode. */
        public static final int MAXICODE = 0x00080000;
        /** Can check Aztec. */
        public static final int AZTEC = 0x00008000;
        /** Can check EAN/JAN and UPC A/E codes with supplements. */
        public static final int ANY1D_WITH_SUPPLEMENT = EAN13 | EAN8 | UPCA | UPCE;
        /** Can check all supported 1D barcode types. */
        public static final int ANY1D = CODE39 | INTERLEAVED25 | EAN13 | CODE128 | EAN8 | CODABAR | UPCE | INDUSTRIAL25
                | IATA25 | MATRIX25 | CODE93 | POSTNET | UCC128 | PATCH | UPCA;
        /** Can check all square 2D barcode types. */
        public static final int SQUARE2D = QRCODE | DATAMATRIX | MAXICODE | AZTEC;
    }

    /**
     * The confidence level is used to determine whether the result can be returned. Levels 0-2 allow multiple variants
     * of same result, the result with lower level has better recognition results than the result with higher level.
     */
    public enum RecognitionConfidenceLevel{
        /** Best quality recognition of single image. */
        LEVEL0,
        /** Best quality recognition of video or sequence of images. Handwriting requires recognition level not less than level 1. */
        LEVEL1,
        /** Normal quality recognition, suitable for majority of recognition tasks. Handwriting requires recognition level 2. */
        LEVEL2,
        /** Fast recognition, suitable for tasks with good quality images and simple layouts. This is the default level. */
        LEVEL3,
        /** Fast Barcode recognition level. Suitable only for barcodes recognition. When other types are processed, RecognitionConfidenceLevel.LEVEL3 is used instead. */
        LEVEL4
    }

    /**
     * The mode of searching multiple areas on an image (used by field recognition)
     */
    public enum FindMultipleAreasMode {
        /** Recognize the whole image in <code>RecognitionMode.FULL</code> and small central part of image in <code>recognition mode.FAST</code> */
        FMA_All,
        /** If <code>RecognitionMode.FULL</code> was specified, recognize the whole image; else recognize small central part of the image.  */
        FMA_Central,
        /** Process the whole image looking for only one zone (custom or dynamically found default zone). */
        FMA_OneZone,
    }

    /**
     * Recognition mode.
     */
    public enum RecognitionMode {
        /** Fast mode is suitable for recognizing a text or its part as fast as possible. The user may use aiming mode and the video capturing to make the image clearer in case of a low-resolution camera. */
        FAST,
        /** In full mode, much attention is paid to the image quality. Automatic cropping and sharpening are used, and the image is normalized. */
        FULL
    }

    /**
     * The type of the processed text
     */
    public enum TextType{
        /** Normal text */
        Normal(0x00000001),
        /** Text written with dot matrix printer */
        Matrix(0x00000002),
        /** OCR-A text (ITF font). */
        OCR_A(0x00000004),
        /** OCR-B text. */
        OCR_B(0x00000008),
        /** MICR (Magnetic Ink Character Recognition), E-13B font. */
        MICR_E13B(0x00000010),
        /** MICR-CMC-7 font. */
        MICR_CMC7(0x00000020),
        Receipt(0x00000040);

        private final int _code;

        private TextType(int code)
        {
            _code = code;
        }

        /**
         * These codes are distinct single bits, so setTextTypes can combine them with OR.
         */
        public final int getCode()
        {
            return _code;
        }
    }

    /**
     * Image processing option flags.
     */
    public final static class ImageProcessingOptions{

        /** No image processing options. */
        public final static int DEFAULT = 0;
        /** Do not perform any image deskewing. */
        public final static int DISABLE_DESKEW = 1 << 0;
        /** Automatically detect the page orientation. */
        public final static int DETECT_PAGE_ORIENTATION = 1 << 1;
        /** Simplest mode: find the text in the whole document. */
        public final static int FIND_ALL_TEXT = 1 << 5;
        /** European or Latin layout is present in the image. Set the flag if you guarantee that only European or Latin text is in the image, or figure(s) are not very big and not very near to a text. This flag increases processing quality significantly */
        public final static int IS_EUROPEAN_WITH_SOME_CJK = 1 << 6;
        /** Prohibit vertical text blocks and text lines in European or Latin layout. This flag doesn't change quality, but slightly increases the speed. */
        public final static int PROHIBIT_VERTICAL_CJK_TEXT = 1 << 7;
        /** MICR processing */
        static final int MICR_MODE = 1 << 8;
        /**	Build words info for the whole page. When the parameter is set, information about number of words will be built. */
        public final static int BUILD_WORDS_INFO = 1 << 9;
        /**	Build words info for individual text zones during layout analysis. When the parameter is set, information about number of words inside a zone will be built during layout analysis. */
        public final static int PREBUILD_WORDS_INFO = 1 << 10;
        /** Use old binarization mode. */
        public final static int USE_OLD_BINARIZATION = 1 << 11;
        /** Detect the text color (text, graphics, colored text, colored backgrounds) and store in every text line. */
        public final static int DETECT_TEXT_COLOR = 1 << 12;

        /** CJK text is present in the image. */
        public final static int HAS_CJK = 1 << 4;

        /** Flags that corresponds to user-selectable settings */
        private final static int USER_FLAGS_MASK =
                DISABLE_DESKEW | DETECT_PAGE_ORIENTATION | FIND_ALL_TEXT | IS_EUROPEAN_WITH_SOME_CJK | HAS_CJK
                        | PROHIBIT_VERTICAL_CJK_TEXT | BUILD_WORDS_INFO | PREBUILD_WORDS_INFO | USE_OLD_BINARIZATION | DETECT_TEXT_COLOR;
    }

    private int _imageResolution;
    private int _imageProcessingOptions;
    private RecognitionMode _recognitionMode;
    private FindMultipleAreasMode _findMode;
    private MocrImageRegion _findTextCustomSearchRegion = null;
    private int _barcodeTypes;
    private boolean _detectBarcodeOrientation;
    private CodePage _defaultCodePage;
    private char _unknownLetter;
    private RecognitionConfidenceLevel _confidenceLevel;
    private Set<RecognitionLanguage> _recognitionLanguages;
    private String _userPatternsDataFileName = null;
    private UserRecognitionLanguagesSet _userLanguages;
    private boolean _isMicrModeEnabled;
    private IRecognitionLanguage _micrLanguage = null;
    private String _micrPatternsDataFileName = null;
    private int _findTextExtendedOptions;
    private int _textTypes;
    /**
     * The default constructor does not assign this field or shouldMergeFrames, so they start at 0
     * and false.
     */
    private int _europeanVerticalRotation;
    private boolean shouldMergeFrames;

    /**
     * Create recognition configuration with default settings
     */
    public RecognitionConfiguration()
    {
        _imageResolution = 0;
        _imageProcessingOptions = ImageProcessingOptions.DEFAULT;
        _recognitionMode = RecognitionMode.FULL;
        _findMode = FindMultipleAreasMode.FMA_Central;
        _findTextCustomSearchRegion = null;
        // all barcode types
        _barcodeTypes = 0xFFFFF;
        // The mask 0xFFFFF above sets bits 0 through 19, which are exactly the twenty single-type
        // BarcodeType flags from CODE39 (0x1) to MAXICODE (0x80000). It is wider than ANY1D |
        // SQUARE2D, because PDF417 (0x20) belongs to neither group.
        _detectBarcodeOrientation = true;
        _defaultCodePage = CodePage.UTF8;
        _unknownLetter = '^';
        _confidenceLevel = RecognitionConfidenceLevel.LEVEL3;
        _recognitionLanguages = EnumSet.of(RecognitionLanguage.English);
        _userPatternsDataFileName = null;
        _userLanguages = new UserRecognitionLanguagesSet();
        _isMicrModeEnabled = false;
        _micrLanguage = null;
        _micrPatternsDataFileName = null;
        _findTextExtendedOptions = 0;
        _textTypes = TextType.Normal.getCode();
    }

    /**
     * The MICR patterns path is kept, and getMicrPatternsDataFileName still returns it. The
     * internal getters ignore it once the flag is false.
     */
    public void disableMicrMode()
    {
        _isMicrModeEnabled = false;
        _micrLanguage = null;
    }

    /**
     * Enables engine MICR recognition mode.
     * @param micrPatternsDataFileName – full path to file with MICR patterns (*.mph).
     * @param micrLanguage – information about MICR language.
     */
    public void enableMicrMode(String micrPatternsDataFileName, IRecognitionLanguage micrLanguage) throws NullPointerException
    {
        // Both arguments are checked before any field changes, so a failed call leaves MICR mode
        // exactly as it was. When both are null, the language is reported first.
        if (micrLanguage == null)
        {
            throw new NullPointerException("micrLanguage is null.");
        }
        else if (micrPatternsDataFileName == null)
        {
            throw new NullPointerException("micrPatternsDataFileName is null.");
        }

        _isMicrModeEnabled = true;
        _micrLanguage = micrLanguage;
        _micrPatternsDataFileName = micrPatternsDataFileName;
    }

    /**
     * Obtains all recognition languages associated with this configuration.
     * @return all recognition languages associated with this configuration.
     */
    public Set<IRecognitionLanguage> getAllRecognitionLanguages()
    {
        // A fresh set is built on every call, so changing the returned set never alters this
        // configuration.
        final Set<IRecognitionLanguage> allRecognitionLanguages = new HashSet<IRecognitionLanguage>();

        // just check assumed invariant
        final UserRecognitionLanguagesSet userLanguagesSet = getUserRecognitionLanguagesInternal();
        // User languages and built-in languages are mutually exclusive. If user languages are set
        // while any built-in language remains, this throws IllegalStateException instead of mixing
        // the two. The constructor starts with English, so callers must clear the built-in set
        // before user languages can be read.
        if (!userLanguagesSet.isEmpty())
        {
            if (!getRecognitionLanguagesInternal().isEmpty())
            {
                throw new IllegalStateException("Wrong configuration: " +
                        "user-provided languages disable built-in languages.");
            }

            allRecognitionLanguages.addAll(userLanguagesSet);
        }
        else
        {
            allRecognitionLanguages.addAll(getRecognitionLanguagesInternal());
        }

        return allRecognitionLanguages;
    }

    /**
     * Returns types of processed barcodes. Barcodes of other types are ignored.
     * @return Returns types of processed barcodes. Barcodes of other types are ignored.
     */
    public int getBarcodeTypes()
    {
        return _barcodeTypes;
    }

    /**
     * Returns default code page. The code page is used to convert non-Unicode characters in recognized texts for
     * interpreting function parameters and elements for which style attributes are set.
     * @return default code page
     */
    public CodePage getDefaultCodePage()
    {
        return _defaultCodePage;
    }

    /**
     * Returns value indicating whether orientation of a barcode is detected and stored.
     * @return value indicating whether orientation of a barcode is detected and stored.
     */
    public boolean getDetectBarcodeOrientation()
    {
        return _detectBarcodeOrientation;
    }

    public FindMultipleAreasMode getFindMultipleAreasMode()
    {
        return _findMode;
    }

    /**
     * Gets custom search region applicable to {@link FindMultipleAreasMode#FMA_OneZone} mode.
     * @return custom search region.
     */
    public MocrImageRegion getFindTextCustomSearchRegion()
    {
        return _findTextCustomSearchRegion;
    }


    public int getFindTextExtendedOptions()
    {
        return _findTextExtendedOptions;
    }

    public int getImageProcessingOptions()
    {
        return _imageProcessingOptions;
    }

    public int getImageProcessingOptionsInternal(){
        if (_isMicrModeEnabled){
            // The MICR bit comes from the mode flag, not from the stored options. Turning MICR
            // mode on or off therefore changes the result without touching
            // _imageProcessingOptions.
            return _imageProcessingOptions | ImageProcessingOptions.MICR_MODE;
        } else {
            return _imageProcessingOptions;
        }
    }

    public int getImageResolution()
    {
        return _imageResolution;
    }

    /**
     * Returns a {@link IRecognitionLanguage} object containing information about MICR language.
     * @return a {@link IRecognitionLanguage} object containing information about MICR language.
     */
    public IRecognitionLanguage getMicrLanguage()
    {
        return _micrLanguage;
    }

    /**
     * Returns a path to file with MICR patterns or null.
     * @return a path to file with MICR patterns or null.
     */
    public String getMicrPatternsDataFileName()
    {
        return _micrPatternsDataFileName;
    }

    /**
     * Returns value indicating whether vertical text regions in European or Latin layout are reserved as regions with CJK
     * text. If value is <code>true</code>, then vertical text regions in European documents will be marked as blocks with CJK
     * text. Otherwise, such regions in European or Latin layouts will be marked as blocks with non-CJK text. If text blocks
     * with CJK text are rotated by 90 degrees clockwise (see flag <code>ROC_FlagDetectPageOrientation</code> and
     * <code>TextLine.Angle</code>), then text contained in these regions may not be recognized correctly.
     * @return {@code true} if vertical text regions in European or Latin layout are reserved as regions with CJK text
     */
    public boolean getProhibitVerticalText()
    {
        return (_imageProcessingOptions &
                ImageProcessingOptions.PROHIBIT_VERTICAL_CJK_TEXT) != 0;
    }

    /**
     * Returns the confidence level is used to determine whether the result can be returned. Levels 0-2 allow multiple
     * variants.
     * @return the confidence level
     */
    public RecognitionConfidenceLevel getRecognitionConfidenceLevel()
    {
        return _confidenceLevel;
    }

    /**
     * Returns set of built-in recognition languages that will be used for recognition.
     * @return set of built-in recognition languages that will be used for recognition
     */
    public Set<RecognitionLanguage> getRecognitionLanguages()
    {
        // The field is always an EnumSet, so copyOf works here even when the set is empty. The
        // caller gets a copy and cannot modify the configuration through it.
        return EnumSet.copyOf(_recognitionLanguages);
    }

    public Set<RecognitionLanguage> getRecognitionLanguagesInternal()
    {
        // In MICR mode no built-in language is reported. Together with the single MICR language
        // from getUserRecognitionLanguagesInternal, this keeps the exclusivity check in
        // getAllRecognitionLanguages from failing whatever built-in set is stored.
        if (_isMicrModeEnabled)
        {
            return EnumSet.noneOf(RecognitionLanguage.class);
        }
        else
        {
            // This returns the stored set itself, not a copy, so changes made by the caller reach
            // this configuration. getRecognitionLanguages is the copying variant.
            return _recognitionLanguages;
        }
    }

    /**
     * Returns the recognition mode.
     * @return the a recognition mode
     */
    public RecognitionMode getRecognitionMode()
    {
        return _recognitionMode;
    }

    public int getTextTypes()
    {
        return _textTypes;
    }

    /**
     * Returns the letter which replaces unknown characters in the recognized text. Example: if the word recognized by
     * the engine is 'Abb¡Ô', and 'UnknownLetter = #', then '#' will be returned.
     * @return the letter which replaces unknown characters in the recognized text
     */
    public char getUnknownLetter()
    {
        return _unknownLetter;
    }

    /**
     * Returns a path to file with the user patterns or null. The file contains user-defined patterns for
     * training the engine for Latin or European recognition. It is recommended to train the engine using at least 50
     * words for better results.
     * @return a path to file with the user patterns or null.
     */
    public String getUserPatternsDataFileName()
    {
        return _userPatternsDataFileName;
    }

    public String getUserPatternsDataFileNameInternal()
    {
        if (_isMicrModeEnabled)
        {
            // In MICR mode the MICR patterns path replaces the user patterns path, matching the
            // MICR-only language set.
            return _micrPatternsDataFileName;
        }
        else
        {
            return _userPatternsDataFileName;
        }
    }

    /**
     * Returns the user recognition languages.
     * @return the user recognition languages
     */
    public Collection<UserRecognitionLanguage> getUserRecognitionLanguages()
    {
        return _userLanguages.getUserRecognitionLanguageCollection();
    }

    public UserRecognitionLanguagesSet getUserRecognitionLanguagesInternal()
    {
        // MICR mode replaces all user languages with a one-element set built from _micrLanguage.
        // That field is never null here, because enableMicrMode rejects null and disableMicrMode
        // clears the flag whenever it clears the language.
        if (_isMicrModeEnabled)
        {
            final UserRecognitionLanguagesSet micrLanguageSet = new UserRecognitionLanguagesSet();
            final IRecognitionLanguage micrLanguage = _micrLanguage;

            micrLanguageSet.add(new UserRecognitionLanguage(
                    micrLanguage.getLanguageId(),
                    micrLanguage.getFileName(),
                    micrLanguage.isAvailableInFastMode(),
                    micrLanguage.isAvailableInAccurateMode(),
                    micrLanguage.getInternalName()));

            return micrLanguageSet;
        }
        else
        {
            // As with the built-in languages, the stored set itself is returned.
            return _userLanguages;
        }
    }

    public int getVerticalEuropeanRotation()
    {
        return _europeanVerticalRotation;
    }

    /**
     * Returns {@code true} if MICR text recognition mode is enabled.
     * @return {@code true} if MICR text recognition mode is enabled.
     */
    public boolean isMicrModeEnabled()
    {
        return _isMicrModeEnabled;
    }

    /**
     * Sets types of processed barcodes. Barcodes of other types are ignored.
     * @param barcodeTypes – bit field made of values from the <code>BarcodeType</code>.
     */
    public void setBarcodeTypes(int barcodeTypes)
    {
        _barcodeTypes = barcodeTypes;
    }

    public void setDefaultCodePage(CodePage defaultCodePage)
    {
        // A null code page is rejected and the previous value is kept.
        if (defaultCodePage == null)
        {
            throw new NullPointerException("defaultCodePage is null.");
        }

        _defaultCodePage = defaultCodePage;
    }

    public void setDetectBarcodeOrientation(boolean detect)
    {
        _detectBarcodeOrientation = detect;
    }

    public void setFindMultipleAreasMode(FindMultipleAreasMode mode)
    {
        _findMode = mode;
    }

    /**
     * Sets custom search region applicable to {@link FindMultipleAreasMode#FMA_OneZone} mode.
     * @param region - custom search region.
     */
    public void setFindTextCustomSearchRegion(MocrImageRegion region)
    {
        _findTextCustomSearchRegion = region;
    }

    public void setFindTextExtendedOptions(int options)
    {
        _findTextExtendedOptions = options;
    }
    public void setImageProcessingOptions(int opt)
    {
        // Bits outside USER_FLAGS_MASK are dropped, so MICR_MODE can never be stored here. For
        // example, passing 0x103 (DISABLE_DESKEW, DETECT_PAGE_ORIENTATION and MICR_MODE) stores
        // 0x003. The mask is 0x1EF3, which leaves bits 2, 3 and 8 clear.
        _imageProcessingOptions = opt & ImageProcessingOptions.USER_FLAGS_MASK;
    }

    public void setImageResolution(int imageResolution)
    {
        // Negative resolutions are clamped to 0, the constructor default. For example, -5 is
        // stored as 0.
        _imageResolution = imageResolution < 0 ? 0 : imageResolution;
    }
    public void setProhibitVerticalText(boolean prohibitVertical)
    {
        if (prohibitVertical)
        {
            // This edits one bit of the stored options and leaves the others untouched. The bit is
            // inside USER_FLAGS_MASK, so it survives a later setImageProcessingOptions only if the
            // caller includes it again.
            _imageProcessingOptions |= ImageProcessingOptions.PROHIBIT_VERTICAL_CJK_TEXT;
        }
        else
        {
            _imageProcessingOptions &= ~ImageProcessingOptions.PROHIBIT_VERTICAL_CJK_TEXT;
        }
    }

    public void setRecognitionConfidenceLevel(RecognitionConfidenceLevel confidenceLevel)
    {
        _confidenceLevel = confidenceLevel;
    }

    /**
     * Sets set of built-in recognition languages that will be used for recognition.
     * @param recognitionLanguages set of built-in recognition languages that will be used for recognition
     */
    public void setRecognitionLanguages(Set<RecognitionLanguage> recognitionLanguages)
    {
        if (recognitionLanguages == null)
        {
            throw new NullPointerException("recognitionLanguages is null.");
        }

        // EnumSet.copyOf on a Collection throws IllegalArgumentException when the collection is
        // empty and not an EnumSet, because the element type cannot be found. An empty input is
        // therefore given its own branch. Either way the field ends up as a private EnumSet copy.
        if (!recognitionLanguages.isEmpty())
        {
            _recognitionLanguages = EnumSet.copyOf(recognitionLanguages);
        }
        else
        {
            _recognitionLanguages = EnumSet.noneOf(RecognitionLanguage.class);
        }
    }

    public void setRecognitionMode(RecognitionMode mode)
    {
        _recognitionMode = mode;
    }

    public void setShouldMergeFrames(boolean shouldMergeFrames)
    {
        this.shouldMergeFrames = shouldMergeFrames;
    }

    /**
     * Sets the set of text sub-types to be used to switch between overall recognition mode and sub-modes optimized
     * for different types of text. By default, normal text is used.
     * @param textTypes set of text sub-types
     */
    public void setTextTypes(Set<TextCapture.TextType> textTypes)
    {
        // The mask is rebuilt from zero, so an empty set yields 0 rather than the Normal default.
        // A null set throws NullPointerException.
        _textTypes = 0;
        for (final TextCapture.TextType textType : textTypes)
        {
            // The mapping is by constant name. A TextCapture.TextType without a same-named
            // constant here makes valueOf throw IllegalArgumentException, and _textTypes is then
            // left partly built. For example, {Normal, OCR_B} gives 0x1 | 0x8 = 0x9.
            TextType rcType = TextType.valueOf(textType.name());

            _textTypes |= rcType.getCode();
        }
    }

    /**
     * Sets the letter that will replace unknown characters in the recognized text. Example: if the word recognized by
     * the engine is 'Abb¡Ô', and 'UnknownLetter = #', then '#' will be returned.
     * @param unknownLetter the letter which replaces unknown characters in the recognized text
     */
    public void setUnknownLetter(char unknownLetter)
    {
        _unknownLetter = unknownLetter;
    }

    /**
     * Sets the user patterns and languages with aid of which the engine will be trained for recognizing Latin or
     * European text. Words from the user patterns are added to the internal dictionary, which improves recognition
     * quality. In case of recognizing long texts or sequences of images it is recommended to train the engine using at
     * least 50 words for better results.
     * @param userPatternsDataFilePath a path to file with the user patterns or null
     * @param userLanguages user languages
     */
    public void setUserRecognitionLanguages(String userPatternsDataFilePath, Collection<IRecognitionLanguage> userLanguages) throws NullPointerException
    {
        // All validation happens before any assignment, so an exception leaves the previous user
        // languages in place. A null path is allowed only together with an empty collection, and
        // that combination clears the user languages.
        if (userLanguages == null)
        {
            throw new NullPointerException("userLanguages is null.");
        }
        else if (userPatternsDataFilePath == null && !userLanguages.isEmpty())
        {
            throw new NullPointerException("userPatternsDataFileName is null while userLanguages is not null.");
        }

        final UserRecognitionLanguagesSet languagesSet = new UserRecognitionLanguagesSet();

        // Each language is converted to a UserRecognitionLanguage from its id, file name,
        // fast/accurate availability and internal name. The set stores these new objects rather
        // than the caller's objects.
        for (final IRecognitionLanguage language : userLanguages)
        {
            languagesSet.add(new UserRecognitionLanguage(
                    language.getLanguageId(),
                    language.getFileName(),
                    language.isAvailableInFastMode(),
                    language.isAvailableInAccurateMode(),
                    language.getInternalName()));
        }

        _userPatternsDataFileName = userPatternsDataFilePath;
        _userLanguages = languagesSet;
    }

    public void setVerticalEuropeanRotation(int mode)
    {
        _europeanVerticalRotation = mode;
    }

    public boolean shouldMergeFrames() {
        return shouldMergeFrames;
    }

    @SneakyThrows
    public RecognitionConfiguration(RecognitionConfiguration settings)
    {
        _imageResolution = settings._imageResolution;
        _imageProcessingOptions = settings._imageProcessingOptions;
        _recognitionMode = settings._recognitionMode;
        _findMode = settings._findMode;
        _europeanVerticalRotation = settings._europeanVerticalRotation;
        _findTextCustomSearchRegion = settings._findTextCustomSearchRegion;
        _barcodeTypes = settings._barcodeTypes;
        _detectBarcodeOrientation = settings._detectBarcodeOrientation;
        _defaultCodePage = settings._defaultCodePage;
        _unknownLetter = settings._unknownLetter;
        _confidenceLevel = settings._confidenceLevel;
        // The built-in set is copied and the user set is cloned. The search region and the MICR
        // language are shared references with the source configuration.
        _recognitionLanguages = EnumSet.copyOf(settings._recognitionLanguages);
        _userPatternsDataFileName = settings._userPatternsDataFileName;
        _userLanguages = (UserRecognitionLanguagesSet) settings._userLanguages.clone();
        _isMicrModeEnabled = settings._isMicrModeEnabled;
        _micrLanguage = settings._micrLanguage;
        _micrPatternsDataFileName = settings._micrPatternsDataFileName;
        _findTextExtendedOptions = settings._findTextExtendedOptions;
        _textTypes = settings._textTypes;
        shouldMergeFrames = settings.shouldMergeFrames;
    }
}
