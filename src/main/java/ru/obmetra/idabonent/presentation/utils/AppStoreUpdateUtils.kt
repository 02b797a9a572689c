/*
 * Shows Play Store update prompts in a FragmentActivity. checkAppVersionAction reads the stored
 * scope session and checks two things: whether the partner's version control is on, and whether
 * the stored skip time has passed. If both hold, it compares the server's current Android version
 * with the version literal in the code and offers an optional update. showAppVersionRequiredUpdate
 * offers a forced update where both buttons close the app's task, so the user cannot carry on in
 * the app.
 */
package ru.obmetra.idabonent.presentation.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.utils.extensions.showAppUpdateDialog
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

object AppStoreUpdateUtils {
    /**
     * Matches the HTTP status 426 Upgrade Required.
     */
    const val ERROR_CODE_UPDATE_REQUIRED = 426

    const val DEFAULT_SKIP_UPDATE_NO_REQUIRED: Long = 604800000 //7 day

    fun checkAppVersionAction(context: FragmentActivity) {
        // Without a stored session nothing is checked and no dialog appears.
        val scopeSession = SessionPreferencesUtils.getScopeSession(context) ?: return

        // Millisecond timestamp before which the optional prompt stays hidden, compared with
        // System.currentTimeMillis below.
        val savedTime:Long = SessionPreferencesUtils.getAppUpdateSkip(context, scopeSession.partner.appVersion)

        if (scopeSession.partner.appVersion.appVersionControl) {
            val currentTime = System.currentTimeMillis()
            if (currentTime > savedTime) {
                val appVersionInfo = scopeSession.partner.appVersion

                // Non-numeric parts count as 0, so "2.x.1" parses as [2, 0, 1].
                val versionToCurrent = appVersionInfo.androidAppVersionCurrent.split('.').map { it.toIntOrNull() ?: 0 }
                val versionApp = "2.10.375".split('.').map { it.toIntOrNull() ?: 0 }

                val maxSize = maxOf(versionToCurrent.size, versionApp.size)
                val versionCurrent = (0 until maxSize).firstOrNull {
                    val partCurrent = versionToCurrent.getOrElse(it) { 0 }
                    val partApp = versionApp.getOrElse(it) { 0 }
                    partCurrent != partApp
                }?.let { index ->
                    versionToCurrent.getOrElse(index) { 0 }.compareTo(versionApp.getOrElse(index) { 0 })
                } ?: 0

                // Only a server version newer than the app's opens the dialog.
                if (versionCurrent > 0) {
                    // Both buttons save a skip for this version info, and Update then also closes
                    // the task.
                    context.showAppUpdateDialog(
                        messageDescription = context.getString(R.string.app_update_available),
                        acceptButtonText = context.getString(R.string.update),
                        disallowButtonText = context.getString(R.string.skip),
                        acceptActionClick = {
                            val uri = Uri.parse("https://play.google.com/store/apps/details?id=ru.obmetra.idabonent")
                            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                                `package` = "com.android.vending"
                            }
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // When the Play Store app is missing, clearing the package lets
                                // any app that handles the https link open it.
                                intent.`package` = null
                                context.startActivity(intent)
                            }
                            SessionPreferencesUtils.saveAppUpdateSkip(context, appVersionInfo)
                            context.finishAffinity()
                        },
                        rejectActionClick = {
                            SessionPreferencesUtils.saveAppUpdateSkip(context, appVersionInfo)
                        }
                    )
                }
            }
        }
    }

    fun showAppVersionRequiredUpdate(context: FragmentActivity, messageDescription: String) {
        // Both buttons end in finishAffinity and no skip time is saved, so the prompt shows again
        // whenever this is called.
        context.showAppUpdateDialog(
            messageDescription = messageDescription,
            acceptButtonText = context.getString(R.string.update),
            disallowButtonText =  context.getString(R.string.close),
            acceptActionClick = {
                         val uri = Uri.parse("https://play.google.com/store/apps/details?id=ru.obmetra.idabonent")
                         val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                              `package` = "com.android.vending"
                         }
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            intent.`package` = null
                            context.startActivity(intent)
                        }
                        context.finishAffinity()
            },
            rejectActionClick = { context.finishAffinity() }
        )
    }
}
