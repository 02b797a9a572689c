/*
 * Keeps one user-agreement flag in the private "ACTIVATION_PREFERENCES" file. isAgreedUser returns
 * false when the flag has never been written, and releaseAgreedUser goes through setAgreedUser
 * with false.
 */
package ru.obmetra.idabonent.presentation.utils.preferences

import android.content.Context
import android.content.Context.MODE_PRIVATE

object ActivationPreferencesUtils {

    fun isAgreedUser(context: Context): Boolean {
        return context.getSharedPreferences(
            "ACTIVATION_PREFERENCES",
            MODE_PRIVATE
        ).getBoolean("ACTIVATION_USER_AGREEMENT_KEY", false)
    }

    fun releaseAgreedUser(context: Context) = setAgreedUser(context, false)

    /**
     * apply() writes to disk in the background, but the in-memory value is updated at once, so an
     * immediate isAgreedUser call sees the new flag.
     */
    fun setAgreedUser(context: Context, isAgreed: Boolean) {
        context.getSharedPreferences("ACTIVATION_PREFERENCES", MODE_PRIVATE)
            .edit()
            .putBoolean("ACTIVATION_USER_AGREEMENT_KEY", isAgreed)
            .apply()
    }
}
