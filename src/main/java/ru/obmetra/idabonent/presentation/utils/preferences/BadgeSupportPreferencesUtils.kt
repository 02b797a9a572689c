/*
 * Keeps one integer count in the private "BADGE_SUPPORT_PREFERENCES" file. get returns 0 when
 * nothing is stored, and remove writes 0 instead of deleting the key, so "never saved" and
 * "removed" read back the same.
 */
package ru.obmetra.idabonent.presentation.utils.preferences

import android.content.Context
import android.content.Context.MODE_PRIVATE

object BadgeSupportPreferencesUtils {

    operator fun get(context: Context): Int {
        return context.getSharedPreferences(
            "BADGE_SUPPORT_PREFERENCES",
            MODE_PRIVATE
        ).getInt("BADGE_SUPPORT_COUNT_KEY", 0)
    }

    fun remove(context: Context) = save(context, 0)

    fun save(context: Context, count: Int) {
        context.getSharedPreferences(
            "BADGE_SUPPORT_PREFERENCES",
            MODE_PRIVATE
        ).edit().putInt("BADGE_SUPPORT_COUNT_KEY", count).apply()
    }
}
