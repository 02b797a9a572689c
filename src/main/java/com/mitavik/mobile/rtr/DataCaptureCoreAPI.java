/*
 * Turns a camera bitmap into structured data fields by choosing among four extraction paths: a
 * native API driven by manual parameters, business-card recognition, IBAN capture, or a
 * caller-configured custom profile. Settings methods change fields and then call invalidate(),
 * which closes the cached recognition manager and native API. The next extractDataFromImage call
 * therefore builds them again, lazily, from the current settings. The IBAN and custom paths pass
 * recognized text through a FrameMerger keyed by frameId. Each path's results are converted into
 * DataField trees that hold both per-character info and per-line TextLine data.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionContext;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrBcrComponent;
import com.mitavik.mobile.ocr4.layout.MocrBcrField;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

class DataCaptureCoreAPI implements IDataCaptureCoreAPI, IDataCaptureCoreAPI.ProcessingSettings,
		IDataCaptureCoreAPI.ExtendedSettings, IDataCaptureCoreAPI.DataCaptureSettings {

	/**
	 * Suffix that the first line of a custom-languages config must end with; it is removed to get
	 * the pattern name passed to the configuration.
	 */
	private static final String PATTERN_FILE_EXTENSION = ".rom";
	private final EngineImpl engine;
	/**
	 * Defaults to English only; it is replaced, not mutated, by setRecognitionLanguage.
	 */
	private HashSet<RecognitionLanguage> languages;
	/**
	 * Final and mutated in place by setTextTypes; it is shared with every configuration built
	 * while it holds its current contents.
	 */
	private final EnumSet<TextCapture.TextType> textTypes;
	private final TextCapture.CaptureSceneType captureSceneType;
	/**
	 * Lazily built by one of the getRecognitionManagerFor* methods and reused by every path until
	 * invalidate() closes it, whichever path created it.
	 */
	private @Nullable RecognitionManager recognitionManager;
	/**
	 * When non-null, this takes priority over every profile in extractDataFromImage.
	 */
	private @Nullable String manualParams;
	/**
	 * Created lazily from manualParams and closed by invalidate().
	 */
	NativeDataCaptureCoreAPI nativeCoreAPI;
	private boolean shouldMergeFrames;
	private int numberOfProcessingThreads;
	private @Nullable String externalRecognizerSettings;
	private RecognitionCoreAPI.RecognitionMode recognitionMode;
	/**
	 * Derived from recognitionMode and the engine; it drives thread count, the external recognizer
	 * fallback and the custom-language decision.
	 */
	private RecognitionCoreAPI.RecognitionMode recognitionModeInternal;
	private String profile;
	/**
	 * Written by setProfile and also by CustomProfileConfig.setDocumentType, so both share this
	 * one value.
	 */
	private FrameMerger.DataCaptureDocumentType documentType;
	private boolean textOrientationDetectionEnabled;
	private String userLanguagesPatternFilename;
	private HashSet<IRecognitionLanguage> userLanguages;
	private CustomProfileConfig customProfileConfig;
	/**
	 * Frame id handed to FrameMerger.addFrame; it starts at 1 and advances only while frame
	 * merging is on.
	 */
	private int frameId;
	/**
	 * A defensive copy, which may be null; it is checked against each image's size before
	 * extraction.
	 */
	private Rect areaOfInterest;

	public DataCaptureCoreAPI(EngineImpl engine) {
		profile = null;
		recognitionMode = RecognitionCoreAPI.RecognitionMode.Auto;
		captureSceneType = TextCapture.CaptureSceneType.Document;
		shouldMergeFrames = false;
		numberOfProcessingThreads = 0;
		textOrientationDetectionEnabled = true;
		frameId = 1;

		this.engine = engine;

		// Uses the engine parameter to turn the default Auto mode into the internal mode that the
		// manager builders use.
		recognitionModeInternal = RecognitionCoreAPI.getInternalRecognitionMode(recognitionMode, engine);

		// set defaults
		languages = new HashSet<>(1);
		languages.add(RecognitionLanguage.English);
		textTypes = EnumSet.of(TextCapture.TextType.Normal);
	}

	/**
	 * Flattens four corner points per text line into one array, so 3 lines give 12 points in line
	 * order. The manager then reduces that array to a single field quadrangle.
	 */
	private static Point[] calculateFieldQuadrangle(RecognitionManager recognitionManager,
	                                                Collection<MocrTextLine> textLines) {

			int allQuadIndex = 0;
			Point[] allQuad = new Point[4 * textLines.size()];
			for (MocrTextLine textLine : textLines) {
				// rectToQuad yields the line's corner points; only indices 0 to 3 are copied, one
				// group of four per line.
				Point[] quadrangle = RecognitionCoreAPI.rectToQuad(textLine.getRect(), textLine.getQuadrangle());
				for (int pointIndex = 0; pointIndex < 4; pointIndex++) {
					allQuad[allQuadIndex++] = quadrangle[pointIndex];
				}
			}

			return recognitionManager.calculateFieldQuadrangle(allQuad);
	}

	/**
	 * Inserts a space before every uppercase letter after the first, so a hypothetical "FirstName"
	 * becomes "First Name". An input with no such letter is returned as the same instance;
	 * consecutive capitals are each split, so "AB" gives "A B".
	 */
	private static String componentIdToName(String componentId) {
		// Double capacity is an upper bound, since at most one space is added per character.
		StringBuilder b = new StringBuilder(componentId.length() * 2);
		boolean modified = false;

		for (int i = 0; i < componentId.length(); i++) {
			char ch = componentId.charAt(i);
			if (i > 0 && Character.isUpperCase(ch)) {
				b.append(' ');
				modified = true;
			}
			b.append(ch);
		}

		if (modified) {
			return b.toString();
		}

		return componentId;
	}

	/**
	 * Builds a field and, one level deep, its component subfields: the recursive calls pass null
	 * components, so subfields never have children. Callers must pass at least one text line,
	 * because with an empty collection iterator().next() throws NoSuchElementException.
	 */
	private IDataCaptureCoreAPI.DataField createDataField(RecognitionManager recognitionManager, String fieldId,
	                                                      String fieldName, String fieldValue, @Nullable Collection<MocrBcrComponent> mocrBcrComponents,
	                                                      Collection<MocrTextLine> textLines) {

		IDataCaptureCoreAPI.DataField[] fields;

		if (mocrBcrComponents != null && mocrBcrComponents.size() != 0) {
			fields = new IDataCaptureCoreAPI.DataField[mocrBcrComponents.size()];
			int index = 0;
			for (MocrBcrComponent component : mocrBcrComponents) {
				String componentIdName = component.getType().toString();
				fields[index++] = this.createDataField(recognitionManager, componentIdName, componentIdToName(componentIdName), component.getText(), null, component.getTextLines());
			}
		} else {
			fields = null;
		}

		// For a single line the field text is rebuilt from the line's characters, and fieldValue
		// is only used in the multi-line branch below.
		if (textLines.size() <= 1) {
			MocrTextLine firstTextLine = textLines.iterator().next();
			return this.createDataField(fieldId, fieldName, firstTextLine, fields);
		} else {
			// lines should be separated
			TextCapture.TextLine[] lines = new TextCapture.TextLine[textLines.size()];
			int lineIndex = 0;
			for (final MocrTextLine line : textLines) {
				lines[lineIndex++] = new TextCapture.TextLine(line.getText(), line.getRect(), line.getQuadrangle(),
						RecognitionCoreAPI.getCharInfoFromChars(line.getCharacters()), line.isRTL());
			}

			Point[] fieldQuadrangle = calculateFieldQuadrangle(recognitionManager, textLines);
			// A multi-line field carries no per-character info (null). It has one TextLine per
			// input line and a quadrangle computed over all of them.
			return new IDataCaptureCoreAPI.DataField(fieldId, fieldName, fieldValue, fieldQuadrangle, null, fields, lines);
		}
	}

	/**
	 * Adapts the engine's callback to the public Callback. It maps warnings and rotations onto
	 * public values and returns the caller's onProgress result to the engine.
	 */
	private RecognitionManager.RecognitionCallback createRecognitionCallback(final Callback callback) {
		return new RecognitionManager.RecognitionCallback() {
			@Override
			public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo mocrPrebuiltLayoutInfo) {
			}

			@Override
			public boolean onRecognitionProgress(int percentage, RecognitionManager.RecognitionWarning warning) {
				// Warnings not listed in the switch are reported as null. A null warning would
				// make the enum switch throw NullPointerException.
				Warning share = null;

				switch (warning) {
					case SmallTextSize:
						share = Warning.TextTooSmall;
						break;
					case SureWrongLanguages:
						share = Warning.WrongLanguage;
						break;
					case ProbablyWrongLanguages:
						share = Warning.ProbablyWrongLanguage;
						break;
					case SlowRecognition:
						share = Warning.RecognitionIsSlow;
						break;
					case ProbablyBadImage:
						share = Warning.ProbablyLowQualityImage;
						break;
				}

				return callback.onProgress(percentage, share);
			}

			@Override
			public void onRotationTypeDetected(RecognitionManager.RotationType rotationType) {
				// Rotation types not listed, including any normal orientation, report 0 degrees.
				int degreesRotatedCounterclockwise = 0;
				switch (rotationType) {
					case COUNTERCLOCKWISE:
						degreesRotatedCounterclockwise = 90;
						break;
					case UPSIDE_DOWN:
						degreesRotatedCounterclockwise = 180;
						break;
					case CLOCKWISE:
						degreesRotatedCounterclockwise = 270;
						break;
				}
				callback.onTextOrientationDetected(degreesRotatedCounterclockwise);
			}
		};
	}

	/**
	 * Recognizes a business card inside the area of interest and maps each field, with its
	 * components, to a DataField in the card's iteration order. Any exception, including the
	 * custom-language argument check in the manager builder, goes to callback.onError, and null is
	 * returned. Null is also returned when no card is found.
	 */
	private IDataCaptureCoreAPI.DataField[] extractBcrData(Bitmap image, Callback callback) {
		try {
			RecognitionManager recognitionManager = this.getRecognitionManagerForBCR();
			RecognitionManager.RecognitionCallback recognitionCallback = this.createRecognitionCallback(callback);
			MocrImageRegion region = RecognitionContext.getRegionFromAreaOfInterest(areaOfInterest);
			MocrBusinessCard businessCard = recognitionManager.recognizeBusinessCard(image, region, recognitionCallback);
			if (businessCard != null) {
				Collection<MocrBcrField> bcrFields = businessCard.getBcrFields();
				IDataCaptureCoreAPI.DataField[] dataFields = new IDataCaptureCoreAPI.DataField[bcrFields.size()];
				int index = 0;

				for (MocrBcrField bcrField : bcrFields) {
					String fieldIdName = bcrField.getType().toString();
					dataFields[index++] = this.createDataField(recognitionManager, fieldIdName, componentIdToName(fieldIdName), bcrField.getText(), bcrField.getComponents(), bcrField.getTextLines());
				}

				return dataFields;
			} else {
				return null;
			}
		} catch (Exception e) {
			callback.onError(e);
			return null;
		}
	}

	/**
	 * Runs recognition, feeds the layout into a FrameMerger configured with the profile's regex,
	 * validator, document type and languages, then keeps only a single-line, single-area result.
	 * Failures are reported through callback.onError and give null.
	 */
	private IDataCaptureCoreAPI.DataField[] extractCustomProfile(Bitmap image, Callback callback,
	                                                             @NonNull CustomProfileConfig config) {

		FrameMerger merger = null;

		try {
			RecognitionManager recognitionManager = this.getRecognitionManagerForCustomProfile(config);
			RecognitionManager.RecognitionCallback recognitionCallback = this.createRecognitionCallback(callback);
			MocrImageRegion mocrImageRegion = RecognitionContext.getRegionFromAreaOfInterest(areaOfInterest);
			merger = this.engine.instance().getFrameMerger(areaOfInterest, null, null,
					config.customRegExp, config.customOnValidate, null, documentType, config.getLanguages());
			// With the constructor's fixed Document scene, this branch is chosen.
			if (this.shouldUseDaToFindText()) {
				MocrLayout tAreas = recognitionManager.recognizeText(image, mocrImageRegion, recognitionCallback);
				merger.addFrame(tAreas, this.frameId);
			} else {
				MocrTextAreasOnPhoto tAreas = recognitionManager.findTextOnPhoto(image, recognitionCallback);
				merger.addFrame(tAreas, this.frameId);
			}

			// When merging, each call gets a new id, so successive frames are 1, 2, 3. Otherwise
			// every call reuses the current id.
			if (this.shouldMergeFrames) {
				++this.frameId;
			}

			IDataCaptureCoreAPI.DataField[] dataFields = getDataFieldsForCustom(merger.getResultAsAreasOnPhoto().getAreasOnPhoto(), config);
			return dataFields;
		} catch (Exception e) {
			callback.onError(e);
			return null;
		} finally {
			// The merger is null only if getFrameMerger itself threw. Otherwise it is closed on
			// both success and failure.
			if (merger != null) {
				merger.close();
			}

		}
	}

	/**
	 * Follows the same flow as the custom path, but the merger is fixed to the IBAN document type
	 * and English, whatever languages are configured for recognition.
	 */
	private IDataCaptureCoreAPI.DataField[] extractIBAN(Bitmap image, Callback callback) {
		FrameMerger merger = null;

		try {
			RecognitionManager recognitionManager = this.getRecognitionManagerForIBAN();
			RecognitionManager.RecognitionCallback recognitionCallback = this.createRecognitionCallback(callback);
			MocrImageRegion mocrImageRegion = RecognitionContext.getRegionFromAreaOfInterest(areaOfInterest);
			merger = this.engine.instance().getFrameMerger(areaOfInterest, null,
					null, null, null, null, FrameMerger.DataCaptureDocumentType.IBAN, Collections.singleton(RecognitionLanguage.English));
			if (this.shouldUseDaToFindText()) {
				MocrLayout tAreas = recognitionManager.recognizeText(image, mocrImageRegion, recognitionCallback);
				merger.addFrame(tAreas, this.frameId);
			} else {
				MocrTextAreasOnPhoto tAreas = recognitionManager.findTextOnPhoto(image, recognitionCallback);
				merger.addFrame(tAreas, this.frameId);
			}

			if (this.shouldMergeFrames) {
				++this.frameId;
			}

			IDataCaptureCoreAPI.DataField[] dataFields = getDataFieldsForIBAN(merger.getResultAsAreasOnPhoto().getAreasOnPhoto());
			return dataFields;
		} catch (Exception e) {
			callback.onError(e);
			return null;
		} finally {
			if (merger != null) {
				merger.close();
			}

		}
	}

	/**
	 * Produces the public-API CharInfo array in character order, with a four-point quad per
	 * character. RecognitionCoreAPI.getCharInfoFromChars builds the separate TextCapture.CharInfo
	 * type used inside TextLine.
	 */
	private static IDataCaptureCoreAPI.CharInfo[] getCharInfoFromChars(Collection<MocrCharacter> mocrCharacters) {
		int i = 0;
		IDataCaptureCoreAPI.CharInfo[] charInfos = new IDataCaptureCoreAPI.CharInfo[mocrCharacters.size()];

		for (MocrCharacter mocrCharacter : mocrCharacters) {
			Rect rect = mocrCharacter.getRect();
			charInfos[i++] = new IDataCaptureCoreAPI.CharInfo(rect, RecognitionCoreAPI.rectToQuad(rect, mocrCharacter.getQuadrangle()), mocrCharacter.getAttributes());
		}

		return charInfos;
	}

	/**
	 * Returns a single field named by the config only when the merged result has exactly one area
	 * holding exactly one line. Zero or several areas or lines, or null collections, give null.
	 */
	private static IDataCaptureCoreAPI.DataField[] getDataFieldsForCustom(MocrTextAreasOnPhoto areas, @NonNull CustomProfileConfig config) {

		if (areas != null && areas.getTextAreas() != null && areas.getTextAreas().size() == 1) {
			MocrTextAreaOnPhoto area = areas.getTextAreas().iterator().next();
			if (area.getTextLines() != null && area.getTextLines().size() == 1) {
				MocrTextLine line = area.getTextLines().iterator().next();
				IDataCaptureCoreAPI.DataField field = new IDataCaptureCoreAPI.DataField(config.customFieldId, config.customFieldName, line.getText(), line.getQuadrangle(), getCharInfoFromChars(line.getCharacters()), null, new TextCapture.TextLine[]{new TextCapture.TextLine(line.getText(), line.getRect(), line.getQuadrangle(), RecognitionCoreAPI.getCharInfoFromChars(line.getCharacters()), line.isRTL())});
				return new IDataCaptureCoreAPI.DataField[]{field};
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Adds one condition to the single-area, single-line rule: the area must be tagged IBAN by the
	 * merger, otherwise the result is null.
	 */
	private IDataCaptureCoreAPI.DataField[] getDataFieldsForIBAN(MocrTextAreasOnPhoto areas) {
		if (areas != null && areas.getTextAreas() != null && areas.getTextAreas().size() == 1) {
			MocrTextAreaOnPhoto area = areas.getTextAreas().iterator().next();
			if (area.getDataCaptureFieldTag() != FrameMerger.DataCaptureFieldTag.IBAN) {
				return null;
			} else if (area.getTextLines() != null && area.getTextLines().size() == 1) {
				MocrTextLine line = area.getTextLines().iterator().next();
				IDataCaptureCoreAPI.CharInfo[] destChars = getCharInfoFromChars(line.getCharacters());
				TextCapture.CharInfo[] charsInfo = RecognitionCoreAPI.getCharInfoFromChars(line.getCharacters());
				DataField field = new DataField(DataCaptureProfile.IBAN.getId(), DataCaptureProfile.IBAN.getName(), line.getText(), line.getQuadrangle(), destChars, null, new TextCapture.TextLine[]{new TextCapture.TextLine(line.getText(), line.getRect(), line.getQuadrangle(), charsInfo, line.isRTL())});
				return new DataField[]{field};
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * An explicit setting wins. Otherwise a fixed prefix is used in RecPageCompact mode, and null
	 * in every other mode.
	 */
	private @Nullable String getExternalRecognizer() {
		if (this.externalRecognizerSettings != null) {
			return this.externalRecognizerSettings;
		} else {
			return this.recognitionModeInternal == RecognitionCoreAPI.RecognitionMode.RecPageCompact ? "RecPage_" : null;
		}
	}

	/**
	 * Builds and caches the manager when none exists. Languages come from the custom config if it
	 * has them, otherwise from the class-level set. User languages replace both outside
	 * RecPageCompact mode.
	 */
	private RecognitionManager getRecognitionManagerForBCR() throws Engine.LicenseException {
		if (this.recognitionManager == null) {
			RecognitionConfiguration conf = new RecognitionConfiguration();

			// user languages and their pattern file must be set together
			final boolean shouldUseCustomLangaugeIfAvailable = this.userLanguages != null || this.userLanguagesPatternFilename != null;
			// RecPageCompact always uses the built-in languages, even if user languages are
			// configured.
			if (this.recognitionModeInternal == RecognitionCoreAPI.RecognitionMode.RecPageCompact || !shouldUseCustomLangaugeIfAvailable) {
				conf.setRecognitionLanguages(this.customProfileConfig != null && this.customProfileConfig.languages !=
						null ? this.customProfileConfig.languages : this.languages);
			} else {
				// Only one of the pair being set is a configuration error. It is thrown here, at
				// build time, and not when the property is set.
				if (this.userLanguages == null || this.userLanguagesPatternFilename == null) {
					throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
				}

				// This is in case of user's custom language
				conf.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
				conf.setUserRecognitionLanguages(this.userLanguagesPatternFilename, this.userLanguages);
			}


			conf.setTextTypes(this.textTypes);
			conf.setImageResolution(0);
			int imageProcessingOptions = 0;
			if (this.textOrientationDetectionEnabled) {
				// Bit value 2 is added only when orientation detection is enabled; no other bits
				// are set here.
				imageProcessingOptions |= 2;
			}
			conf.setImageProcessingOptions(imageProcessingOptions);
			conf.setShouldMergeFrames(this.shouldMergeFrames);
			this.recognitionManager = this.engine.instance().getRecognitionManager(conf);
			this.recognitionManager.setRecognizerThreadsCount(RecognitionCoreAPI.getProcessingThreadsCountInternal(this.recognitionModeInternal, this.numberOfProcessingThreads));
			this.recognitionManager.setExternalRecognizer(this.getExternalRecognizer());
		}

		return this.recognitionManager;
	}

	/**
	 * Configures for finding every text area, without vertical text or barcodes, at confidence
	 * LEVEL3. The profile's own languages and text types are used when set, with the class-level
	 * ones as fallback.
	 */
	private RecognitionManager getRecognitionManagerForCustomProfile(@NonNull CustomProfileConfig config)
			throws Engine.LicenseException {
		if (this.recognitionManager == null) {
			RecognitionConfiguration conf = new RecognitionConfiguration();

			// user languages and their pattern file must be set together
			final boolean shouldUseCustomLangaugeIfAvailable = this.userLanguages != null || this.userLanguagesPatternFilename != null;
			if (this.recognitionModeInternal == RecognitionCoreAPI.RecognitionMode.RecPageCompact || !shouldUseCustomLangaugeIfAvailable) {
				conf.setRecognitionLanguages(config.languages != null ? config.languages : this.languages);
			} else {
				if (this.userLanguages == null || this.userLanguagesPatternFilename == null) {
					throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
				}

				// This is in case of user's custom language
				conf.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
				conf.setUserRecognitionLanguages(this.userLanguagesPatternFilename, this.userLanguages);
			}


			conf.setFindMultipleAreasMode(RecognitionConfiguration.FindMultipleAreasMode.FMA_All);
			conf.setTextTypes(config.textTypes != null ? config.textTypes : this.textTypes);
			conf.setProhibitVerticalText(true);
			conf.setImageResolution(0);
			conf.setBarcodeTypes(0);
			int imageProcessingOptions = 0;
			if (this.textOrientationDetectionEnabled) {
				imageProcessingOptions |= 2;
			}

			// Unlike the other builders, this ORs the orientation bit into whatever options the
			// fresh configuration already reports.
			conf.setImageProcessingOptions(conf.getImageProcessingOptions() | imageProcessingOptions);
			conf.setRecognitionConfidenceLevel(RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);
			conf.setVerticalEuropeanRotation(config.verticalEuropeanRotation);
			conf.setFindTextExtendedOptions(config.findTextExtendedOptions);
			this.recognitionManager = this.engine.instance().getRecognitionManager(conf);
			this.recognitionManager.setRecognizerThreadsCount(RecognitionCoreAPI.getProcessingThreadsCountInternal(this.recognitionModeInternal, this.numberOfProcessingThreads));
			this.recognitionManager.setExternalRecognizer(this.getExternalRecognizer());
		}

		return this.recognitionManager;
	}

	/**
	 * Uses only the class-level languages and text types; there is no user-language branch and no
	 * custom-config input.
	 */
	private RecognitionManager getRecognitionManagerForIBAN() throws Exception {
		if (this.recognitionManager == null) {
			RecognitionConfiguration conf = new RecognitionConfiguration();
			conf.setRecognitionLanguages(this.languages);
			conf.setTextTypes(this.textTypes);
			conf.setImageResolution(0);
			int imageProcessingOptions = 0;
			if (this.textOrientationDetectionEnabled) {
				imageProcessingOptions |= 2;
			}

			conf.setImageProcessingOptions(imageProcessingOptions);
			conf.setRecognitionConfidenceLevel(RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);
			this.recognitionManager = this.engine.instance().getRecognitionManager(conf);
			this.recognitionManager.setRecognizerThreadsCount(RecognitionCoreAPI.getProcessingThreadsCountInternal(this.recognitionModeInternal, this.numberOfProcessingThreads));
			this.recognitionManager.setExternalRecognizer(this.getExternalRecognizer());
		}

		return this.recognitionManager;
	}

	/**
	 * Concatenates each character's Unicode in iteration order. An empty collection gives "".
	 */
	private static String getTextFromChars(Collection<MocrCharacter> mocrCharacters) {
		StringBuilder text = new StringBuilder(mocrCharacters.size());

		for (MocrCharacter mocrCharacter : mocrCharacters) {
			text.append(mocrCharacter.getUnicode());
		}

		return text.toString();
	}

	/**
	 * Releases both cached engines so the next extraction rebuilds them from the current settings.
	 * A second call in a row does nothing.
	 */
	private void invalidate() {
		if (this.recognitionManager != null) {
			this.recognitionManager.close();
			this.recognitionManager = null;
		}

		if (this.nativeCoreAPI != null) {
			this.nativeCoreAPI.close();
			this.nativeCoreAPI = null;
		}

	}

	/**
	 * Business cards are chosen for the BCR profile id. They are also the default when neither a
	 * profile nor a custom config has been set.
	 */
	private static boolean shouldExtractBcr(String profile, CustomProfileConfig config) {
		if (DataCaptureProfile.BUSINESS_CARDS.getId().equals(profile)) {
			return true;
		} else {
			return config == null && profile == null;
		}
	}

	/**
	 * True whenever an external recognizer is active, otherwise decided by the capture scene type,
	 * which the constructor fixes to Document.
	 */
	private boolean shouldUseDaToFindText() {
		final String externalRecognizer = this.getExternalRecognizer();
		if (externalRecognizer != null) {
			return true;
		} else {
			return this.captureSceneType == TextCapture.CaptureSceneType.Document;
		}
	}

	public void close() {
		this.invalidate();
	}

	/**
	 * Each call replaces any earlier config with a fresh one. The config's setters do not
	 * invalidate, so builder changes only reach a manager built after them.
	 */
	public IDataCaptureProfileBuilder configureDataCaptureProfile() {
		this.customProfileConfig = new CustomProfileConfig();
		this.invalidate();
		return new DataCaptureProfileBuilder(this.customProfileConfig);
	}

	/**
	 * Dispatch order is manualParams, then business cards, then IBAN, then custom profile. A set
	 * BCR or IBAN profile therefore wins over a configured custom profile.
	 */
	public DataField[] extractDataFromImage(Bitmap image, Callback callback) {
		if (image == null) {
			throw new IllegalArgumentException("The 'image' argument is null");
		} else if (callback == null) {
			throw new IllegalArgumentException("The 'callback' argument is null");
		} else {
			// Rejects an area of interest that does not fit this image before any engine work is
			// done.
			RecognitionCoreAPI.checkAreaOfInterest(this.areaOfInterest, image.getWidth(), image.getHeight());
			if (this.manualParams != null) {
				if (this.nativeCoreAPI == null) {
					this.nativeCoreAPI = new NativeDataCaptureCoreAPI(this.manualParams);
				}

				// Exceptions from the native path reach the caller directly, unlike the other
				// paths, which report them to callback.onError.
				return this.nativeCoreAPI.extractData(image, callback).DataFields;
			} else if (shouldExtractBcr(this.profile, this.customProfileConfig)) {
				return this.extractBcrData(image, callback);
			} else if (DataCaptureProfile.IBAN.getId().equals(this.profile)) {
				return this.extractIBAN(image, callback);
			} else if (this.customProfileConfig != null) {
				return this.extractCustomProfile(image, callback, this.customProfileConfig);
			} else {
				// This is reached only when a custom profile was never configured and the profile
				// id is neither BCR nor IBAN.
				throw new IllegalStateException("Unknown profile: " + this.profile);
			}
		}
	}

	/**
	 * All three settings views are this same object, so a change through any of them affects the
	 * same state.
	 */
	public DataCaptureSettings getDataCaptureSettings() {
		return this;
	}

	public ExtendedSettings getExtendedSettings() {
		return this;
	}

	public ProcessingSettings getProcessingSettings() {
		return this;
	}

	public int getProcessingThreadsCount() {
		return this.numberOfProcessingThreads;
	}

	/**
	 * A null area clears the restriction. Only a real change copies the Rect and drops the cached
	 * engines.
	 */
	public void setAreaOfInterest(Rect areaOfInterest) {
		if (!Objects.equals(this.areaOfInterest, areaOfInterest)) {
			this.areaOfInterest = areaOfInterest == null ? null : new Rect(areaOfInterest);
			this.invalidate();
		}
	}

	public void setNamedProperty(String name, Object value) {
		if (name == null) {
			throw new IllegalArgumentException("Argument 'name' is null");
		} else {
			switch (name) {
				// A non-String value throws ClassCastException, and null turns the native path
				// off.
				case "ManualParams":
					this.manualParams = (String) value;
					this.invalidate();
					break;
				// Invalidates only when the recognizer actually changes, so repeating the current
				// value keeps the cached manager.
				case "Recognizer":
					if (value == null) {
						if (this.externalRecognizerSettings != null) {
							this.setExternalRecognizer(null);
							this.invalidate();
						}
					} else {
						if (!(value instanceof String)) {
							throw new IllegalArgumentException("'Value' argument should be string for 'Recognizer' property");
						}

						if (!value.equals(this.externalRecognizerSettings)) {
							this.setExternalRecognizer((String) value);
							this.invalidate();
						}
					}
					break;
				case "MergeFrames":
					// Unboxing means null throws NullPointerException, and a non-Boolean throws
					// ClassCastException.
					this.shouldMergeFrames = (Boolean) value;
					this.invalidate();
					break;
				case "CustomRecognitionLanguages":
					// Null clears both the pattern name and the languages, so the pair stays
					// consistent.
					if (value == null) {
						this.userLanguagesPatternFilename = null;
						this.userLanguages = null;
						this.invalidate();
					} else {
						if (!(value instanceof String)) {
							throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
						}

						this.setCustomRecognitionLanguages((String) value);
					}
					break;
				default:
					throw new IllegalArgumentException("Unknown property name");
			}

		}
	}

	/**
	 * Accepts 0 to 64 inclusive, and rebuilds only when the value changes.
	 */
	public void setProcessingThreadsCount(int processingThreadsCount) {
		if (processingThreadsCount >= 0 && processingThreadsCount <= 64) {
			if (this.numberOfProcessingThreads != processingThreadsCount) {
				this.numberOfProcessingThreads = processingThreadsCount;
				this.invalidate();
			}

		} else {
			throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
		}
	}

	/**
	 * Only the BCR and IBAN ids are accepted; null or any other id throws. Each also sets the
	 * document type, which is shared with the custom profile.
	 */
	public void setProfile(String profileUuid) {
		if (DataCaptureProfile.BUSINESS_CARDS.getId().equals(profileUuid)) {
			this.profile = profileUuid;
			this.documentType = FrameMerger.DataCaptureDocumentType.BCR;
			this.invalidate();
		} else if (DataCaptureProfile.IBAN.getId().equals(profileUuid)) {
			this.profile = profileUuid;
			this.documentType = FrameMerger.DataCaptureDocumentType.IBAN;
			this.invalidate();
		} else {
			throw new IllegalArgumentException("Unknown profile: " + profileUuid);
		}
	}

	@Deprecated
	public void setRecognitionLanguage(Language... recognitionLanguage) {
		// Once a custom profile exists, languages must come from the profile builder.
		if (this.customProfileConfig != null) {
			throw new IllegalStateException("For custom profile languages should be set via IDataCaptureProfileBuilder");
		} else {
			HashSet<RecognitionLanguage> languages = RecognitionCoreAPI.createSetOfRecognitionLanguages(recognitionLanguage);
			// Rejected when the conversion yields no languages, so the previous set is kept.
			if (languages.isEmpty()) {
				throw new IllegalArgumentException("No languages specified");
			} else {
				this.languages = languages;
				this.invalidate();
			}
		}
	}

	public void setTextOrientationDetectionEnabled(boolean textOrientationDetectionEnabled) {
		// Invalidates even when the value is unchanged.
		this.textOrientationDetectionEnabled = textOrientationDetectionEnabled;
		this.invalidate();
	}

	/**
	 * A null array throws NullPointerException on length. Duplicate types collapse, because the
	 * target is a set.
	 */
	public void setTextTypes(TextCapture.TextType... textTypes) {
		if (textTypes.length == 0) {
			throw new IllegalArgumentException("No text types specified");
		} else {
			this.textTypes.clear();
			this.textTypes.addAll(Arrays.asList(textTypes));
			this.invalidate();
		}
	}

	// First line is the patterns file name, each further line is "name:id" or "name:id:NoDictionary"
	private void setCustomRecognitionLanguages(String languagesConfig) {

		// For example, "p.rom\nFoo:5\nBar:7:NoDictionary" gives pattern name "p", plus id 5 with
		// "Foo" and id 7 with a null name. Error messages number lines from the file line as 0.
		final String[] customLanguages = languagesConfig.split("\\n");
		if (customLanguages.length < 2) {
			throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");
		}

		final String patternFileName = customLanguages[0];
		if (!patternFileName.endsWith(PATTERN_FILE_EXTENSION)) {
			throw new IllegalArgumentException("Wrong patterns file name");
		}

		// Strips the extension: "p.rom" becomes "p".
		final String userPatternName = patternFileName.substring(0, patternFileName.length() - PATTERN_FILE_EXTENSION.length());
		HashSet<IRecognitionLanguage> userLanguages = new HashSet<>();
		HashSet<Integer> ids = new HashSet<>();

		for (int i = 1; i < customLanguages.length; ++i) {
			final String[] languageInfo = customLanguages[i].split(":");
			// An empty line splits into one token and is rejected here.
			if (languageInfo.length < 2 || languageInfo.length > 3) {
				throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", i));
			}

			int languageId;
			try {
				languageId = Integer.parseInt(languageInfo[1]);
			} catch (NumberFormatException ex) {
				throw new IllegalArgumentException(String.format("Wrong language id described in line %d", i));
			}

			boolean disableDictionary = false;
			if (languageInfo.length == 3) {
				if (!languageInfo[2].equals("NoDictionary")) {
					throw new IllegalArgumentException(String.format("Wrong language description in line %d", i));
				}

				disableDictionary = true;
			}

			// Ids must be unique across lines, but repeated names are not checked.
			if (ids.contains(languageId)) {
				throw new IllegalArgumentException("Duplicate language ids");
			}

			ids.add(languageId);
			// NoDictionary passes null in place of the name.
			UserRecognitionLanguage language = new UserRecognitionLanguage(languageId, disableDictionary ? null : languageInfo[0]);
			userLanguages.add(language);
		}

		// Fields are assigned only after every line parses, so any error leaves the previous
		// languages in place.
		this.userLanguagesPatternFilename = userPatternName;
		this.userLanguages = userLanguages;

		this.invalidate();
	}

	/**
	 * The stored settings are filtered, while the mode is derived from the raw argument. The
	 * internal mode is then recomputed from that mode and the engine.
	 */
	private void setExternalRecognizer(@Nullable String externalRecognizerSettings) {
		this.externalRecognizerSettings = RecognitionCoreAPI.filterExternalRecognizer(externalRecognizerSettings);
		this.recognitionMode = RecognitionCoreAPI.getRecognitionModeFromExternalRecognizer(externalRecognizerSettings);
		this.recognitionModeInternal = RecognitionCoreAPI.getInternalRecognitionMode(this.recognitionMode, this.engine);
	}

	/**
	 * Builds a field from one line: the value comes from the characters, the quadrangle from
	 * rectToQuad, and there is a single TextLine. The given subfields, possibly null, are attached
	 * as children.
	 */
	private IDataCaptureCoreAPI.DataField createDataField(String fieldId, String fieldName, MocrTextLine line,
	                                                      IDataCaptureCoreAPI.DataField[] fields) {
		Collection<MocrCharacter> characters = line.getCharacters();
		String textFromChars = getTextFromChars(characters);
		IDataCaptureCoreAPI.CharInfo[] charInfoFromChars = getCharInfoFromChars(characters);
		return new IDataCaptureCoreAPI.DataField(fieldId, fieldName, textFromChars,
				RecognitionCoreAPI.rectToQuad(line.getRect(), line.getQuadrangle()), charInfoFromChars, fields,
				new TextCapture.TextLine[]{new TextCapture.TextLine(line.getText(), line.getRect(),
						line.getQuadrangle(), RecognitionCoreAPI.getCharInfoFromChars(line.getCharacters()), line.isRTL())});
	}

	/**
	 * An inner class with a private constructor, so only configureDataCaptureProfile creates one.
	 * It is filled through the builder, and null languages or text types fall back to the outer
	 * settings.
	 */
	public class CustomProfileConfig implements IDataCaptureProfileReceiver {

		/**
		 * Also used for BCR recognition languages when set, not only for the custom path.
		 */
		private HashSet<RecognitionLanguage> languages;

		// custom only
		private String customFieldId;
		private String customFieldName;
		private String customRegExp;
		private IDataCaptureProfileBuilder.Predicate<String> customOnValidate;
		private EnumSet<TextCapture.TextType> textTypes;
		private int findTextExtendedOptions;
		private int verticalEuropeanRotation;

		private String schemeId;
		private String schemeName;

		private CustomProfileConfig() {
		}

		@Override
		public void setSchemeName(String schemeName) {
			this.schemeName = schemeName;
		}

		@Override
		public void setSchemeId(String schemeId) {
			this.schemeId = schemeId;
		}

		public void setCustomFieldId(String customFieldId) {
			this.customFieldId = customFieldId;
		}

		public void setCustomFieldName(String customFieldName) {
			this.customFieldName = customFieldName;
		}

		public void setCustomRegExp(String customRegExp) {
			this.customRegExp = customRegExp;
		}

		public void setCustomOnValidate(IDataCaptureProfileBuilder.Predicate<String> customOnValidate) {
			this.customOnValidate = customOnValidate;
		}

		public FrameMerger.DataCaptureDocumentType getDocumentType() {
			// Reads the outer field, so the same value set by setProfile is returned here.
			return DataCaptureCoreAPI.this.documentType;
		}

		public void setDocumentType(FrameMerger.DataCaptureDocumentType documentType) {
			// Overwrites the document type that setProfile chose, which later custom-path merger
			// calls then use.
			DataCaptureCoreAPI.this.documentType = documentType;
		}

		public void setLanguages(HashSet<RecognitionLanguage> languages) {
			this.languages = languages;
		}

		public Set<RecognitionLanguage> getLanguages() {
			return this.languages;
		}

		/**
		 * Stored by reference and read when the custom-profile manager is built.
		 */
		public void setTextTypes(EnumSet<TextCapture.TextType> textTypes) {
			this.textTypes = textTypes;
		}

		/**
		 * Read only when the custom-profile manager is built, so a later change has no effect
		 * until invalidate() runs.
		 */
		public void setVerticalEuropeanRotation(int verticalEuropeanRotation) {
			this.verticalEuropeanRotation = verticalEuropeanRotation;
		}

		public void setFindTextExtendedOptions(int findTextExtendedOptions) {
			this.findTextExtendedOptions = findTextExtendedOptions;
		}

	}
}
