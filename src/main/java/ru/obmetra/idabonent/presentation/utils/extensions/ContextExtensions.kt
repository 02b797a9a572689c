/*
 * Android helpers that open view intents for a browser or an app store, load drawables, turn a
 * throwable's stack trace into text, vibrate the device, and check location before an action.
 * openBrowser and openMarket both go through startActivityWithUri and catch
 * ActivityNotFoundException when no installed app can handle the URI.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.io.PrintWriter
import java.io.StringWriter
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.manager.LocationManager
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

/**
 * This is an unchecked cast, so it throws ClassCastException when the activity is not a
 * BaseActivity.
 */
fun FragmentActivity.asBase() = this as BaseActivity

fun FragmentActivity.checkEnabledLocationStatus(context: Context, acceptAction: () -> Unit) {
    // The check waits until the activity is resumed. When location is already on, nothing is shown
    // and acceptAction is not called here; it is only handed to the dialog.
    lifecycleScope.launchWhenResumed {
        if (!LocationManager.isLocationEnabled(applicationContext)) {
            this@checkEnabledLocationStatus.showRationalPermissionDialog(
                context.getString(R.string.permission_location_enable),
                acceptActionClick = acceptAction
            )
        }
    }
}

fun Context.drawableByRes(@DrawableRes idRes: Int): Drawable =
    AppCompatResources.getDrawable(this, idRes)!!

/**
 * printStackTrace writes the whole trace, including causes, into the StringWriter, so the returned
 * string matches the text printed to the console.
 */
fun Throwable.getStackTraceString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    printStackTrace(printWriter)
    return stringWriter.toString()
}

fun View.openBrowser(url: String) {
    try {
        startActivityWithUri(context, url)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.error_activity_not_found, Toast.LENGTH_SHORT).show()
    }
}

fun Context.openMarket(name: String) {
    try {
        // The store URI is tried first. The catch falls back to the link form, and that second
        // launch sits outside the try.
        startActivityWithUri(this, getString(R.string.uri_to_details_in_market) + name)
    } catch (e: ActivityNotFoundException) {
        // Names containing ".huawei" open the fixed app id from resources instead of the given
        // name. For example, "com.example.app" is appended to the link as it is.
        if (name.contains(".huawei")) {
            startActivityWithUri(
                this,
                getString(R.string.link_to_details_in_market) + getString(R.string.huawei_app_id)
            )
        } else startActivityWithUri(
            this,
            getString(R.string.link_to_details_in_market) + name
        )
    }
}

fun startActivityWithUri(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(intent)
}

fun Context.vibrate(duration: Long) {
    // On API 31 and above, the default vibrator comes from VibratorManager and plays a one-shot
    // effect at default amplitude. Older versions use Vibrator.vibrate(long) directly. The
    // duration is in milliseconds in both cases.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator.vibrate(
            VibrationEffect.createOneShot(
                duration,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } else {
        getSystemService(Context.VIBRATOR_SERVICE)
            .let { vibrator ->
                (vibrator as Vibrator).vibrate(duration)
            }
    }
}
