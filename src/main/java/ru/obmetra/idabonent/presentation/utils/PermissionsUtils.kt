/*
 * Supplies permission lists for camera, storage, contacts and location requests, plus dialogs that
 * explain a request or handle a denied permission. The lists are getters, so each read builds a
 * new list, and the camera-and-storage set checks the running Android version again. Both dialogs
 * go through showRationalPermissionDialog. The denied dialog opens this app's system settings page
 * by default, and the rationale dialog runs an optional callback.
 */
package ru.obmetra.idabonent.presentation.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.permission.Permission
import ru.obmetra.idabonent.presentation.base.permission.Permissions.Camera
import ru.obmetra.idabonent.presentation.base.permission.Permissions.CoarseLocation
import ru.obmetra.idabonent.presentation.base.permission.Permissions.ReadContacts
import ru.obmetra.idabonent.presentation.base.permission.Permissions.ReadExternalStorage
import ru.obmetra.idabonent.presentation.base.permission.Permissions.WriteExternalStorage
import ru.obmetra.idabonent.presentation.utils.extensions.showRationalPermissionDialog

object PermissionsUtils {
  val cameraAndStoragePermissions: List<Permission>
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      listOf(
        Camera,
      )
    } else {
      listOf(
        Camera,
        ReadExternalStorage,
        WriteExternalStorage,
      )
    }

  val cameraPermission: List<Permission>
    get() = listOf(
      Camera,
    )

  val readContactPermission: List<Permission>
    get() = listOf(
      ReadContacts,
    )

  val coarseLocationPermission: List<Permission>
    get() = listOf(
      CoarseLocation,
    )

  /**
   * Builds the intent but does not start it. The package URI points the settings screen at this
   * app, and the caller chooses how to launch it.
   */
  fun settingDetailForApp(context: Context) = Intent(
    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
    Uri.parse("package:" + context.packageName),
  )

  private fun startSettingsForApp(context: Context) {
    context.startActivity(
      Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
      ).apply {
        data = Uri.parse("package:" + context.packageName)
        addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK lets startActivity work from a non-Activity context. Assigning flags replaces
        // any flags already set instead of adding to them.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      })
  }

  fun showDeniedDialog(fragment: Fragment, message: String, actionDenied: () -> Unit = {
    startSettingsForApp(fragment.requireActivity())
  }) {
    fragment.showRationalPermissionDialog(
      message = message,
      acceptButtonText = fragment.getString(R.string.permission_action_settings),
      acceptActionClick = actionDenied,
    )
  }

  fun showRationaleDialog(fragment: Fragment, message: String, actionRationale: (() -> Unit)? = null) {
    fragment.showRationalPermissionDialog(
      message = message,
      acceptButtonText = fragment.getString(R.string.go_continue),
      acceptActionClick = actionRationale,
    )
  }
}
