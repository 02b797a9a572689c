/*
 * Persists session state in the private "SESSION_PREFERENCES" file: a token, two socket hash
 * strings, a push token, a JSON-encoded scope object, a version string, a boolean flag and
 * per-version skip deadlines. updateDataSession is the write path for a new session: it stores the
 * token and both hashes, then stamps the version. The getters read these values back, with null or
 * "" as the default. Every method opens the same file by name, so all keys share one namespace,
 * including the version-named skip keys.
 */
package ru.obmetra.idabonent.presentation.utils.preferences

import android.content.Context
import android.content.Context.MODE_PRIVATE

import com.google.gson.Gson

import ru.obmetra.idabonent.domain.model.AppVersionModel
import ru.obmetra.idabonent.domain.model.ScopeSessionModel
import ru.obmetra.idabonent.domain.model.SessionModel

object SessionPreferencesUtils {

    fun getSessionVersionCode(context: Context): String {
        with(context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        )) {
            return if (contains("SESSION_VERSION_APP")) {
                // Reads the raw map because getString throws ClassCastException when an Int is
                // stored under the key. For example, Int 375 is rewritten as "375" and returned,
                // and any other stored type yields "".
                when (val obj = all["SESSION_VERSION_APP"]) {
                    // An Int value is rewritten in place as a String
                    is Int -> {
                        val editor = edit()
                        val version = obj.toString()
                        editor.putString(
                            "SESSION_VERSION_APP",
                            version
                        ).apply()
                        version
                    }
                    is String -> obj
                    else -> ""
                }
            } else ""
        }
    }

    /**
     * Stores the same fixed literal on every call, whatever value was there before, so
     * getSessionVersionCode returns that literal afterwards.
     */
    fun saveSessionVersionCode(context: Context) {
        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putString(
            "SESSION_VERSION_APP",
            "2.10.375"
        ).apply()
    }

    /**
     * Returns null when nothing is stored. Otherwise Gson decodes the JSON written by
     * saveScopeSession, and malformed JSON makes fromJson throw instead of returning null.
     */
    fun getScopeSession(context: Context): ScopeSessionModel? {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getString("SESSION_SCOPE_KEY", null)
            ?.let { Gson().fromJson(it, ScopeSessionModel::class.java) }
    }

    fun saveScopeSession(context: Context, session: ScopeSessionModel) {
        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putString(
            "SESSION_SCOPE_KEY", Gson().toJson(session)
        ).apply()
    }

    /**
     * A null token is accepted, and putString with null removes the key, so getPushTokenKey
     * returns null again.
     */
    fun savePushTokenKey(context: Context, token: String?) {
        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putString("SESSION_PUSH_TOKEN_KEY", token).apply()
    }

    fun getPushTokenKey(context: Context): String? {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getString("SESSION_PUSH_TOKEN_KEY", null)
    }

    /**
     * A missing key returns "" rather than null, so callers never get null here.
     */
    fun getRoomHashKey(context: Context): String {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getString("SESSION_SOCKET_ROOM_HASH_KEY", null) ?: ""
    }

    fun getSessionToken(context: Context): String? {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getString("SESSION_TOKEN_KEY", null)
    }

    /**
     * A missing token and an empty stored token both count as an empty session.
     */
    fun isEmptySession(context: Context) = getSessionToken(context).isNullOrEmpty()

    fun getWebSocketHashKey(context: Context): String {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getString("SESSION_WEB_SOCKET_HASH_KEY", null) ?: ""
    }

    /**
     * The token and the two hashes are saved in three separate edit/apply transactions, so a read
     * in between can see the new token alongside the old hashes. The version stamp is written
     * last.
     */
    fun updateDataSession(context: Context, session: SessionModel) {
        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putString("SESSION_TOKEN_KEY", session.token).apply()

        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putString(
            "SESSION_WEB_SOCKET_HASH_KEY", session.socket.eventHash
        ).apply()

        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putString(
            "SESSION_SOCKET_ROOM_HASH_KEY", session.socket.roomHash
        ).apply()

        saveSessionVersionCode(context)
    }

    fun isReviewApp(context: Context): Boolean {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getBoolean("SESSION_REVIEW_FLAG_APP", false)
    }

    fun saveReviewApp(context: Context, isReview: Boolean) {
        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).edit().putBoolean("SESSION_REVIEW_FLAG_APP", isReview).apply()
    }

    /**
     * The key is the model's current version string, so each version has its own deadline. The
     * value is an epoch-millisecond deadline, and 0 means no skip was ever saved for that version.
     */
    fun getAppUpdateSkip(context: Context, appVersionModel: AppVersionModel): Long {
        return context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        ).getLong(appVersionModel.androidAppVersionCurrent, 0)
    }

    // Skips the update prompt for one week
    fun saveAppUpdateSkip(context: Context, appVersionModel: AppVersionModel) {
        // The stored value is the deadline, not the time of the skip: skipping at time t stores t
        // + 604800000, and calling again later pushes the deadline forward.
        context.getSharedPreferences(
            "SESSION_PREFERENCES",
            MODE_PRIVATE
        )
            .edit()
            .putLong(appVersionModel.androidAppVersionCurrent, System.currentTimeMillis() + 604800000L)
            .apply()
    }
}
