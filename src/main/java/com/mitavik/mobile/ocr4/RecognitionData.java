/*
 * Caches native data arrays by string key, so each pattern, dictionary or keyword file is read
 * through the engine at most once. Each load method builds keys with its own prefix, gets or loads
 * the arrays through the one synchronized get, and passes their pointers to the matching native
 * setter on the context. destroy frees every cached array and empties the cache, so later loads
 * read the files again.
 */
package com.mitavik.mobile.ocr4;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data files read once through the engine and kept in native memory: pattern, dictionary and
 * keyword files. Each recognition context is given the pointers of the files its configuration
 * needs.
 */
final class RecognitionData {
	/**
	 * Each key is a prefix plus a name, such as "patterns:EUROPEAN" or "dictionary:English", so
	 * entries of different kinds never collide even when their names match.
	 */
	private final Map<String, DataArray> _loaded = new HashMap<String, DataArray>();

	private interface Loader {
		DataArray load() throws IOException;
	}

	/**
	 * The loader runs inside the lock, so two threads asking for the same key load it only once.
	 * If load throws, nothing is stored and the next call tries again.
	 */
	private synchronized DataArray get(String key, Loader loader) throws IOException {
		DataArray data = _loaded.get(key);
		if (data == null) {
			data = loader.load();
			_loaded.put(key, data);
		}
		return data;
	}

	private long getPatternsPointer(final Engine.RecognitionPatterns patterns) throws IOException {
		return get("patterns:" + patterns.name(), new Loader() {
			@Override
			public DataArray load() throws IOException {
				return Engine.getInstance().getPatternsData(patterns);
			}
		}).getPointerToNativeArray();
	}

	public void loadPatterns(RecognitionContext context, RecognitionConfiguration configuration) throws IOException {
		final String userPatterns = configuration.getUserPatternsDataFileNameInternal();
		final long patterns;
		// A configured user patterns file replaces the built-in EUROPEAN patterns.
		if (userPatterns != null) {
			patterns = get("user:" + userPatterns, new Loader() {
				@Override
				public DataArray load() throws IOException {
					return Engine.getInstance().getPatternsData(userPatterns);
				}
			}).getPointerToNativeArray();
		} else {
			patterns = getPatternsPointer(Engine.RecognitionPatterns.EUROPEAN);
		}
		context.nativeSetPatterns(patterns, 0, 0, 0, 0);
	}

	public void loadDictionaries(RecognitionContext context, RecognitionConfiguration configuration) throws IOException {
		final List<Long> links = new ArrayList<Long>();
		// Languages without a dictionary are skipped, so the pointer array may be shorter than the
		// language list, or empty. Languages with the same file name share one cached array.
		for (final IRecognitionLanguage language : configuration.getAllRecognitionLanguages()) {
			if (!language.hasDictionary()) {
				continue;
			}
			links.add(get("dictionary:" + language.getFileName(), new Loader() {
				@Override
				public DataArray load() throws IOException {
					return Engine.getInstance().getDictionaryData(language);
				}
			}).getPointerToNativeArray());
		}
		context.nativeSetDictionaries(toArray(links));
	}

	public void loadFindTextData(RecognitionContext context, RecognitionConfiguration configuration) throws IOException {
		// Always uses the built-in EUROPEAN patterns, whatever the configuration holds.
		context.nativeSetFindTextPatterns(0, getPatternsPointer(Engine.RecognitionPatterns.EUROPEAN));
	}

	public void loadKeywords(RecognitionContext context, RecognitionConfiguration configuration) throws IOException {
		loadKeywords(context, configuration.getRecognitionLanguagesInternal());
	}

	/**
	 * Only languages with the KEYWORDS flag contribute; for English and Byelorussian the array
	 * holds one pointer, the one for English.
	 */
	public void loadKeywords(RecognitionContext context, Set<RecognitionLanguage> languages) throws IOException {
		final List<Long> links = new ArrayList<Long>();
		for (final RecognitionLanguage language : languages) {
			if (!language.hasKeywords()) {
				continue;
			}
			links.add(get("keywords:" + language.name(), new Loader() {
				@Override
				public DataArray load() throws IOException {
					return Engine.getInstance().getKeywordsData(language);
				}
			}).getPointerToNativeArray());
		}
		context.nativeSetKeywords(toArray(links));
	}

	private static long[] toArray(List<Long> links) {
		long[] result = new long[links.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = links.get(i);
		}
		return result;
	}

	public synchronized void destroy() {
		for (DataArray data : _loaded.values()) {
			data.free();
		}
		_loaded.clear();
	}
}
