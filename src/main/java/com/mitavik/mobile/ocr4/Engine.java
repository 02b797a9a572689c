/*
 * Engine is a process-wide singleton that owns the data sources, the license, the data-file
 * extensions and the list of open recognition contexts. Data files are found by building candidate
 * paths, subdirectory first and then the bare name, and asking each data source in order for a
 * stream; the first one that opens wins. Language availability for OCR and BCR is decided by
 * predicates that probe those files. createInstance builds the engine once under a lock, runs
 * native initialization and loads the license, while destroyInstance closes the registered
 * contexts, the recognition data and the license.
 */
package com.mitavik.mobile.ocr4;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;
import com.mitavik.mobile.rtr.License;
import com.mitavik.mobile.rtr.RsaSignatureValidator;
import com.mitavik.mobile.rtr.RtrContainer;
import com.mitavik.mobile.rtr.RtrContainerData;
import com.mitavik.mobile.rtr.RtrToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Recognition engine. Has a singleton instance.
 */
public final class Engine {
	/**
	 * Single-method test used by filter and by the language availability checks.
	 */
	public interface Predicate<T> {
		boolean apply(T t);
	}

	/**
	 * Each constant maps to one base file name in getPatternsFilePaths.
	 */
	public enum RecognitionPatterns {
		EUROPEAN,
		CJK,
		KOREAN_SPECIFIC,
		KOREAN_HANJA,
		MRZ,
		PASSPORT_RU
	}

	private static final String DICTIONARIES_DIRECTORY = "dictionaries/";
	private static final String KEYWORDS_DIRECTORY = "bcr/";
	private static final String EUROPEAN_PATTERNS_FILE_NAME = "European";
	private static final String CHINESE_JAPANESE_PATTERNS_FILE_NAME = "ChineseJapanese";
	private static final String KOREAN_SPECIFIC_PATTERNS_FILE_NAME = "KoreanSpecific";
	private static final String KOREAN_HANJA_PATTERNS_FILE_NAME = "KoreanHanja";
	private static final String MRZ_PATTERNS_FILE_NAME = "MRZ";
	private static final String PASSPORT_RU_PATTERNS_FILE_NAME = "Passport_RU";
	private static final String TRANSLATION_DICTIONARIES_DIRECTORY = "translation/";
	/**
	 * Stored in localFilesDir; getContainerFilePath joins the two with "/".
	 */
	private static final String containerFileName = "rtr.data";
	/**
	 * Guards singleton creation and destruction, additions to and removals from
	 * _recognitionContexts, and replacement of _dataSources.
	 */
	private static final Object _instanceLock = new Object();
	private static final String PATTERNS_DIRECTORY = "patterns/";
	private static final String SHARED_LIBRARY_NAME = "mitavik-rtr-sdk";
	/**
	 * Set in createInstance before native initialization; container paths are wrong until then.
	 */
	private static String localFilesDir;
	/**
	 * Volatile so the double-checked reads in createInstance and destroyInstance outside the lock
	 * see a fully built engine.
	 */
	private static volatile Engine _instance;
	private final DataFilesExtensions _dataFilesExtensions;
	/**
	 * BCR needs more than OCR: patterns, a dictionary file for every non-CJK language (or each
	 * non-CJK member of a group), and a keywords file. A non-CJK language whose hasDictionary is
	 * false is rejected here but can still pass the OCR test.
	 */
	private final Predicate<RecognitionLanguage> _languageAvailabilityForBcrPredicate =
			new Predicate<RecognitionLanguage>() {
				@Override
				public boolean apply(RecognitionLanguage language) {
					if (language == RecognitionLanguage.Undefined) {
						return false;
					} else if (!arePatternsAvailableForLanguage(language)) {
						return false;
					} else if (language.isLanguagesGroup()) {
						// A group passes only if every dictionary language in it passes; one
						// failing member rejects the whole group.
						for (RecognitionLanguage lng: RecognitionLanguage.getDictionaryLanguagesForGroup(language)) {
							if (lng.isCjk()) {
								// CJK languages are not checked for a dictionary.
							} else if ((!lng.hasDictionary() ||
									!dataFileExists(getDictionaryFilePaths(lng)))) {
								return false;
							}
						}
					} else {
						if (language.isCjk()) {
							// CJK languages are not checked for a dictionary.
						} else if ((!language.hasDictionary() || !dataFileExists(getDictionaryFilePaths(language)))) {
							return false;
						}
					}
					// Checked last, for the language itself and not its group members; an empty
					// path array from getKeywordsFilePaths makes dataFileExists return false.
					return language.hasKeywords() && dataFileExists(getKeywordsFilePaths(language));
				}
			};

	/**
	 * OCR demands a dictionary file only where the language declares one, so a language without a
	 * dictionary passes once its patterns exist.
	 */
	private final Predicate<RecognitionLanguage> _languageAvailabilityForOcrPredicate =
			new Predicate<RecognitionLanguage>() {
				@Override
				public boolean apply(RecognitionLanguage language) {
					if (language == RecognitionLanguage.Undefined) {
						return false;
					} else if (!arePatternsAvailableForLanguage(language)) {
						return false;
					} else if (language.isLanguagesGroup()) {
						for (RecognitionLanguage lng: RecognitionLanguage.getDictionaryLanguagesForGroup(language)) {
							if ((lng.hasDictionary() &&
									!dataFileExists(getDictionaryFilePaths(lng)))) {
								return false;
							}
						}
					} else {
						if ((language.hasDictionary() && !dataFileExists(getDictionaryFilePaths(language)))) {
							return false;
						}
					}

					return true;
				}
			};

	private List<DataSource> _dataSources;
	private List<RecognitionContextHolder> _recognitionContexts = new ArrayList<RecognitionContextHolder>();
	private RecognitionData _recognitionData = null;

	private License _license = null;

	@Keep
	private final long pointerToNativeContext = 0;

	/**
	 * Checks all three arguments before assigning anything, then copies the list so later changes
	 * to the caller's list do not reach the engine.
	 */
	private Engine(List<DataSource> dataSources, License license, DataFilesExtensions dataFilesExtensions)
			throws com.mitavik.mobile.rtr.Engine.LicenseException, NullPointerException {
		if (dataSources == null) {
			throw new NullPointerException("dataSources is null.");
		} else if (license == null) {
			throw new NullPointerException("license is null.");
		} else if (dataFilesExtensions == null) {
			throw new NullPointerException("dataFilesExtensions is null.");
		}

		_license = license;
		_dataFilesExtensions = dataFilesExtensions;
		_dataSources = new ArrayList<DataSource>(dataSources);
		_recognitionData = new RecognitionData();
	}

	/**
	 * Each pattern set the language needs must be found under at least one candidate path. MRZ and
	 * PASSPORT_RU are not part of this check.
	 */
	private boolean arePatternsAvailableForLanguage(RecognitionLanguage language) {
		if (language.needEuropeanPatterns() &&
				!dataFileExists(getPatternsFilePaths(RecognitionPatterns.EUROPEAN))) {
			return false;
		} else if (language.needCjkPatterns() &&
				!dataFileExists(getPatternsFilePaths(RecognitionPatterns.CJK))) {
			return false;
		} else if (language.needKoreanSpecificPatterns() &&
				!dataFileExists(getPatternsFilePaths(RecognitionPatterns.KOREAN_SPECIFIC))) {
			return false;
		} else if (language.needKoreanHanjaPatterns() &&
				!dataFileExists(getPatternsFilePaths(RecognitionPatterns.KOREAN_HANJA))) {
			return false;
		} else {
			return true;
		}
	}

	@Nullable
	private static String createContainer() {
		final RtrContainerData data = new RtrContainerData();
		// A random UUID with its dashes removed gives a 32-character hex id. The method returns
		// null when the write fails, so callers can tell it apart from a real id.
		data.ContainerId = UUID.randomUUID().toString().replaceAll("-", "");
		data.XmlToken = null;
		data.Signature = null;
		data.RequestTime = null;
		final boolean writeSuccessful = writeContainer(data);
		return writeSuccessful ? data.ContainerId : null;
	}

	public static Engine createInstance(Context context, List<DataSource> dataSources, License license)
			throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// The defaults are, in order, the patterns, dictionaries, keywords and
		// translation-dictionary extensions.
		return createInstance(context, dataSources, license, new DataFilesExtensions(".rom", ".edc", ".akw",
				".trdic"));
	}

	public static Engine createInstance(Context context, List<DataSource> dataSources,
			License license, DataFilesExtensions dataFilesExtensions)
			throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// Double-checked locking. localFilesDir is set before initialize and before the license is
		// loaded. _instance is assigned only after setLicenseLoaded(true), so getInstance never
		// sees a half-built engine. If any step throws, _instance stays null and the next call
		// starts over.
		if (_instance == null) {
			synchronized (_instanceLock) {
				if (_instance == null) {
					final Engine engineInstance =
							new Engine(dataSources, license, dataFilesExtensions);
					localFilesDir = getFilesDir(context);
					engineInstance.initialize(context);

					engineInstance.getLicense().loadMsdkLicense(engineInstance, context);

					engineInstance.getLicense().setLicenseLoaded(true);

					_instance = engineInstance;
				}
			}
		}
		return _instance;
	}

	// native
	private native void destroyNativeContextInstance();

	private void destroy() {
		// The loop ends only if each close() takes its holder out of the list, for example through
		// removeContextHolder; otherwise index 0 keeps returning the same holder.
		while (_recognitionContexts.size() > 0) {
			_recognitionContexts.get(0).close();
		}

		_recognitionData.destroy();

		// The thread is deinitialized before the license is closed.
		_license.deinitThread();
		_license.close();
	}

	public static void destroyInstance() {
		if (_instance != null) {
			synchronized (_instanceLock) {
				if (_instance != null) {
					_instance.destroy();
					_instance = null;
				}
			}
		}
	}

	private native void initialize(Context context);

	/**
	 * Filters in place through the iterator, so the collection must support Iterator.remove; the
	 * EnumSets passed by the language getters do.
	 */
	private static <T> void filter(Predicate<T> predicate, Collection<T> collection) {
		if (predicate == null) {
			throw new NullPointerException("predicate");
		} else if (collection == null) {
			throw new NullPointerException("collection");
		} else {
			for (Iterator<T> iterator = collection.iterator(); iterator.hasNext(); ) {
				if (predicate.apply(iterator.next()) == false) {
					iterator.remove();
				}
			}
		}
	}

	private static String getContainerFilePath() {
		return localFilesDir + "/" + containerFileName;
	}

	/**
	 * Tries all the specified data file paths and returns data of the first found file.
	 */
	private DataArray getData(String[] dataFilePaths) throws IOException {
		// Returns the first candidate that a source can open, or null if none can.
		// try-with-resources closes the stream once DataArray has read from it. Any read failure
		// is rethrown with the chosen path in the message.
		final String dataFilePath = chooseDataFile(dataFilePaths);
		try (SizedInputStream sizedInputStream = openDataFile(dataFilePath)) {
			return new DataArray(sizedInputStream);
		} catch (IOException e) {
			throw new IOException("Failed to read file <" + dataFilePath + ">.");
		}
	}

	/**
	 * For a language file name "Latin" and extension ".edc" this yields {"dictionaries/Latin.edc",
	 * "Latin.edc"}. A language without a dictionary yields an empty array.
	 */
	private String[] getDictionaryFilePaths(IRecognitionLanguage language) {
		final String dictionaryFileName = language.hasDictionary() ?
				language.getFileName() + _dataFilesExtensions.getDictionariesFileExtension() : null;
		return (dictionaryFileName != null) ? new String[]{
				DICTIONARIES_DIRECTORY + dictionaryFileName,
				dictionaryFileName
		} : new String[]{};
	}

	private static String getFilesDir(Context context) throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// Asks Context.getFilesDir up to five times, returning the first non-null result, and
		// throws LicenseException if every attempt returns null.
		for (int i = 0; i < 5; i++) {
			final File dir = context.getFilesDir();
			if (dir != null) {
				return dir.getAbsolutePath();
			}
		}
		throw new com.mitavik.mobile.rtr.Engine.LicenseException("Application files directory not accessible");
	}

	/**
	 * Returns engine instance, which should be already created, or null otherwise.
	 */
	public static Engine getInstance() {
		return _instance;
	}

	/**
	 * Same layout as the dictionary paths, but under "bcr/" with the keywords extension.
	 */
	private String[] getKeywordsFilePaths(IRecognitionLanguage language) {
		final String keywordsFileName = language.hasKeywords() ?
				language.getFileName() + _dataFilesExtensions.getKeywordsFileExtension() : null;
		return (keywordsFileName != null)?
				new String[] { KEYWORDS_DIRECTORY + keywordsFileName, keywordsFileName } :
				new String[] {};
	}

	public static String getPatternsDirectory() {
		return PATTERNS_DIRECTORY;
	}

	/**
	 * With extension ".rom", EUROPEAN gives {"patterns/European.rom", "European.rom"}. A null
	 * patternsType fails at the switch with NullPointerException.
	 */
	private String[] getPatternsFilePaths(RecognitionPatterns patternsType) {
		String baseName = null;
		switch (patternsType) {
			case EUROPEAN:
				baseName = EUROPEAN_PATTERNS_FILE_NAME;
				break;
			case CJK:
				baseName = CHINESE_JAPANESE_PATTERNS_FILE_NAME;
				break;
			case KOREAN_SPECIFIC:
				baseName = KOREAN_SPECIFIC_PATTERNS_FILE_NAME;
				break;
			case KOREAN_HANJA:
				baseName = KOREAN_HANJA_PATTERNS_FILE_NAME;
				break;
			case MRZ:
				baseName = MRZ_PATTERNS_FILE_NAME;
				break;
			case PASSPORT_RU:
				baseName = PASSPORT_RU_PATTERNS_FILE_NAME;
				break;
		}
		if (baseName != null) {
			final String fileName = baseName + _dataFilesExtensions.getPatternsFileExtension();
			return new String[]
					{
							PATTERNS_DIRECTORY + fileName,
							fileName
					};
		} else {
			throw new IllegalArgumentException();
		}
	}

	private static boolean hasContainer() {
		final String filePath = getContainerFilePath();
		return new File(filePath).exists();
	}

	/**
	 * Any exception from the validator counts as an invalid signature.
	 */
	private static boolean isValidSignature(String xmlToken, String signature) {
		try {
			final RsaSignatureValidator validator = new RsaSignatureValidator();
			return validator.IsValidSignature(xmlToken, signature);
		} catch (Exception ignored) {
			return false;
		}
	}

	/**
	 * Loads the recognition engine native library.
	 */
	public static void loadNativeLibrary() {
		System.loadLibrary(SHARED_LIBRARY_NAME);
	}

	@Nullable
	private static RtrToken parseXmlToken(String xmlToken) {
		final RtrToken token = new RtrToken();
		final boolean parseSuccessful = token.ParseXmlToken(xmlToken);
		return parseSuccessful ? token : null;
	}

	@Nullable
	private static RtrContainer readContainer() {
		// Returns null on a missing or unreadable file, a bad signature or a parse failure. A
		// container with no XmlToken skips the signature check, such as the one createContainer
		// writes.
		try (FileInputStream stream = new FileInputStream(getContainerFilePath())) {
			final RtrContainerData data = new RtrContainerData();
			data.ReadContainerData(stream);
			if (data.XmlToken != null && !isValidSignature(data.XmlToken, data.Signature)) {
				return null;
			}

			final RtrContainer container = new RtrContainer();
			final boolean parseSuccessful = container.ParseContainerData(data);
			return (parseSuccessful) ? container : null;

		} catch (Exception ignored) {
			return null;
		}
	}

	private static boolean writeContainer(RtrContainerData data) {
		try (FileOutputStream stream = new FileOutputStream(getContainerFilePath())) {
			data.WriteContainerData(stream);
			stream.flush();
		} catch (Exception ignored) {
			return false;
		}
		return true;
	}

	/**
	 * Rewrites the container, keeping its existing ContainerId and replacing the token, signature,
	 * request time and license signature. It returns false when no readable, valid container
	 * exists yet or when an exception is thrown.
	 */
	private static boolean writeContainer(String xmlToken, String signature,
			String requestTime, String licenseSignature) {
		try {
			final RtrContainer container = readContainer();
			if (container == null) {
				return false;
			}

			final RtrContainerData data = new RtrContainerData();
			data.ContainerId = container.ContainerId;
			data.XmlToken = xmlToken;
			data.Signature = signature;
			data.RequestTime = requestTime;
			data.LicenseSignature = licenseSignature;

			writeContainer(data);
			return true;
		} catch (Exception ignored) {
			return false;
		}
	}

	/**
	 * Loads a native library from the given path.
	 */
	public static void loadNativeLibrary(String path) {
		System.load(path);
	}

	/**
	 * Tries the paths in array order and checks every data source for each path before moving to
	 * the next one, so a subdirectory path in a later source beats a bare name in an earlier one.
	 */
	public String chooseDataFile(String[] dataFilePaths) {
		for (String dataFilePath : dataFilePaths) {
			if (dataFileExists(dataFilePath)) {
				return dataFilePath;
			}
		}

		return null;
	}

	/**
	 * Probes by opening a stream and closing it at once. A missing file shows up as the
	 * IOException thrown by openDataFile, which becomes false.
	 */
	public boolean dataFileExists(String dataFilePath) {
		InputStream pattern = null;
		try {
			pattern = openDataFile(dataFilePath);
			return pattern != null;
		} catch (IOException ignored) {
			return false;
		} finally {
			try {
				if (pattern != null) {
					pattern.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * True as soon as any path opens; an empty array gives false.
	 */
	public boolean dataFileExists(String[] dataFilePaths) {
		for (String dataFilePath : dataFilePaths) {
			if (dataFileExists(dataFilePath)) {
				return true;
			}
		}
		return false;
	}

	public DataArray getDictionaryData(IRecognitionLanguage language) throws IOException {
		return getData(getDictionaryFilePaths(language));
	}

	/**
	 * Registering the merger means destroy() will close it along with the other contexts.
	 */
	public FrameMerger getFrameMerger() throws com.mitavik.mobile.rtr.Engine.LicenseException {
		FrameMerger frameMerger = new FrameMerger();
		synchronized (_instanceLock) {
			_recognitionContexts.add(frameMerger);
		}
		return frameMerger;
	}

	/**
	 * Same registration as the no-argument overload; construction failures propagate before
	 * anything is added to the list.
	 */
	public FrameMerger getFrameMerger(Rect documentRect, Collection<MocrCharacter[]> lastOcrData,
			Collection<Rect> blockRects, String dataCaptureProfileName,
			IDataCaptureProfileBuilder.Predicate<String> bcrLanguagesSelector, String bcrLanguages,
			FrameMerger.DataCaptureDocumentType documentType,
			Set<RecognitionLanguage> rtrLanguagesInfo)
			throws com.mitavik.mobile.rtr.Engine.LicenseException, IOException {

		FrameMerger frameMerger = new FrameMerger(documentRect, lastOcrData, blockRects, dataCaptureProfileName,
				bcrLanguagesSelector, bcrLanguages, documentType, rtrLanguagesInfo);
		synchronized (_instanceLock) {
			_recognitionContexts.add(frameMerger);
		}
		return frameMerger;
	}

	public DataArray getKeywordsData(RecognitionLanguage language) throws IOException {
		return getData(getKeywordsFilePaths(language));
	}

	public Set<RecognitionLanguage> getLanguagesAvailableForBcr() {
		// Starts from every enum constant and removes the rejected ones, so each call returns a
		// new set the caller may change.
		Set<RecognitionLanguage> languages = EnumSet.allOf(RecognitionLanguage.class);
		filter(_languageAvailabilityForBcrPredicate, languages);
		return languages;
	}

	public Set<RecognitionLanguage> getLanguagesAvailableForOcr() {
		Set<RecognitionLanguage> languages = EnumSet.allOf(RecognitionLanguage.class);
		filter(_languageAvailabilityForOcrPredicate, languages);
		return languages;
	}

	public License getLicense() {
		return _license;
	}

	public DataArray getPatternsData(RecognitionPatterns patternsType) throws IOException {
		return getData(getPatternsFilePaths(patternsType));
	}

	public DataArray getPatternsData(String languageName) throws IOException {
		final String fileName = languageName + _dataFilesExtensions.getPatternsFileExtension();
		return getData(new String[]{PATTERNS_DIRECTORY + fileName, fileName});
	}

	public RecognitionData getRecognitionData() {
		return _recognitionData;
	}

	/**
	 * The manager works on its own copy, so later changes to the caller's configuration have no
	 * effect on it. If no native context was allocated, it is neither registered nor returned, and
	 * the caller gets null.
	 */
	public RecognitionManager getRecognitionManager(RecognitionConfiguration configuration)
			throws com.mitavik.mobile.rtr.Engine.LicenseException {
		// Work on a copy of the configuration.
		configuration = new RecognitionConfiguration(configuration);
		final RecognitionManagerImpl recognitionManager =
				new RecognitionManagerImpl(configuration);
		if (recognitionManager.getContext() != null) {
			synchronized (_instanceLock) {
				_recognitionContexts.add(recognitionManager);
			}
			return recognitionManager;
		} else {
			// No recognition context was allocated.
			return null;
		}
	}

	public DataArray getTranslationDictionaryData(String languageName) throws IOException {
		final String fileName = languageName + _dataFilesExtensions.getTranslationDictionariesFileExtension();
		return getData(new String[]{TRANSLATION_DICTIONARIES_DIRECTORY + fileName, fileName});
	}

	public boolean isLanguageAvailableForBcr(RecognitionLanguage language) {
		return _languageAvailabilityForBcrPredicate.apply(language);
	}

	public boolean isLanguageAvailableForOcr(RecognitionLanguage language) {
		return _languageAvailabilityForOcrPredicate.apply(language);
	}

	/**
	 * Only the list reference is read under the lock, and iteration happens outside it. This works
	 * because setDataSources replaces the list instead of changing it. Exceptions from a source
	 * are ignored and the next source is tried. If none returns a stream, an IOException is
	 * thrown.
	 */
	public SizedInputStream openDataFile(String dataFilePath) throws IOException {
		List<DataSource> dataSources;
		synchronized (_instanceLock) {
			dataSources = _dataSources;
		}
		for (DataSource dataSource : dataSources) {
			try {
				SizedInputStream result = dataSource.getSizedInputStream(dataFilePath);
				if (result != null) {
					return result;
				}
			} catch (Exception ignored) {
			}
		}
		throw new IOException();
	}

	public void removeContextHolder(RecognitionContextHolder contextHolder) {
		synchronized (_instanceLock) {
			_recognitionContexts.remove(contextHolder);
		}
	}

	/**
	 * Copies the list, so the engine holds a private list that callers cannot modify.
	 */
	public void setDataSources(List<DataSource> dataSources) {
		synchronized (_instanceLock) {
			_dataSources = new ArrayList<DataSource>(dataSources);
		}
	}

	/**
	 * Holds the four file extensions that the path builders append to base file names.
	 */
	public static final class DataFilesExtensions {
		private final String _patternsFileExtension;
		private final String _dictionariesFileExtension;
		private final String _keywordsFileExtension;
		private final String _translationDictionariesFileExtension;

		public DataFilesExtensions(String patternsFileExtension, String dictionariesFileExtension,
				String keywordsFileExtension, String translationDictionariesFileExtension) {
			// Requires the patterns, dictionaries and keywords extensions to start with '.'. An
			// empty string throws StringIndexOutOfBoundsException, and a null throws
			// NullPointerException.
			if (!(patternsFileExtension.charAt(0) == '.' &&
					dictionariesFileExtension.charAt(0) == '.' && keywordsFileExtension.charAt(0) == '.')) {
				throw new IllegalArgumentException("Extension should begin with '.'");
			}

			_patternsFileExtension = patternsFileExtension;
			_dictionariesFileExtension = dictionariesFileExtension;
			_keywordsFileExtension = keywordsFileExtension;
			_translationDictionariesFileExtension = translationDictionariesFileExtension;
		}

		public String getDictionariesFileExtension() {
			return _dictionariesFileExtension;
		}

		public String getKeywordsFileExtension() {
			return _keywordsFileExtension;
		}

		public String getPatternsFileExtension() {
			return _patternsFileExtension;
		}

		public String getTranslationDictionariesFileExtension() {
			return _translationDictionariesFileExtension;
		}
	}
}
