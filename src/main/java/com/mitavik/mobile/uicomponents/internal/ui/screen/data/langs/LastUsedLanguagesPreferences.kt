/*
 * Keeps recently used languages as one comma-joined string in private shared preferences; add
 * merges new choices in front and trims to a limit.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.IntRange
import androidx.annotation.Size
import com.mitavik.mobile.rtr.Language

internal class LastUsedLanguagesPreferences constructor(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "LastUsedLanguages"
        private const val LANGUAGES_KEY = "Languages"
    }

    private val sharedPreferences: SharedPreferences = context
        .getSharedPreferences(
            PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )

    @Size(min = 0)
    fun get(): Set<Language> {
        // A missing or empty value splits to one empty string, which the filter drops, giving an
        // empty set.
        return (sharedPreferences.getString(LANGUAGES_KEY, "") ?: "")
            .split(",")
            .filter { it.isNotEmpty() }
            .map { Language.valueOf(it) }
            .toSet()
    }

    fun add(@Size(min = 0) languages: Set<Language>, @IntRange(from = 0) maxCount: Int) {
        // Example: stored "A,B,C", languages {C,D}, maxCount 3: union gives C,D,A,B and take keeps
        // C,D,A.
        with(get()) {
            // New languages go first, previously used ones follow
            (languages union this)
                .take(maxCount)
                .joinToString(",")
                .takeIf { it != sharedPreferences.getString(LANGUAGES_KEY, "") }
                ?.run {
                    // Reached only when the joined string differs from the stored one.
                    sharedPreferences.edit().putString(LANGUAGES_KEY, this).apply()
                }
        }
    }
}
