/*
 * Helpers that drive the activation screens under Robolectric the way a user would. Time moves
 * through settle and waitFor, and dialogs are read and tapped by walking their views. The camera
 * stub gets a rendered barcode, the signature pad gets synthetic touches, and web steps are
 * answered over HTTP. startAndScan combines these into the common opening: it grants permissions,
 * starts the activity through AppRun, connects the socket, and scans iccid once a location fix
 * arrives. screen reports the current navigation destination, which callers use to check progress.
 */
package ru.obmetra.idabonent.activation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.start.AppRun
import ru.obmetra.idabonent.stub.device.SuppliedCamera
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

// The user's actions and what they see, shared by the activation tests.

/** As AppRun.settle, but the main looper's clock moves on too, so delays (debounce, timers) run. */
internal fun settle(millis: Long) {
    // Both clocks advance together. Real time passes so background threads can finish, and the
    // looper's clock moves in 20 ms steps so posted delays fire. For example, settle(100) runs
    // about five steps.
    val end = System.currentTimeMillis() + millis
    val looper = shadowOf(Looper.getMainLooper())
    while (System.currentTimeMillis() < end) {
        looper.idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // A final idle runs whatever the last step posted, without moving the clock further.
    looper.idle()
}

internal fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // The condition is checked before each settle. At timeout the loop just ends, and the caller's
    // own assertions report the failure.
    while (!condition() && System.currentTimeMillis() < end) settle(200)
    // The extra 300 ms lets the UI catch up with whatever made the condition true. It also runs
    // after a timeout.
    settle(300)
}

/** The texts of the latest dialog while it shows. */
internal fun dialogTexts(): List<String> {
    val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
    // A dismissed dialog stays the latest one, so isShowing is checked to return nothing for it.
    if (!dialog.isShowing) return emptyList()
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        // The walk is depth-first with parents before children, so texts come in view-tree order.
        // Blank texts are skipped.
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(dialog.window!!.decorView)
    return texts
}

/** Taps the first button of the latest dialog, once it shows. */
internal fun clickDialogButton() {
    // Waiting on dialogTexts ensures the dialog both exists and shows before a button is looked
    // for.
    waitFor { dialogTexts().isNotEmpty() }
    val dialog = ShadowDialog.getLatestDialog()
    fun walk(view: View): View? {
        // The first clickable, non-blank TextView in depth-first order wins. Buttons are
        // TextViews, so they match.
        if (view is TextView && view.isClickable && view.text.isNotBlank()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))?.let { return it }
        return null
    }
    // The !! makes the test fail with a NullPointerException when no such view exists.
    walk(dialog.window!!.decorView)!!.performClick()
    settle(500)
}

internal fun draw(activity: Activity) {
    val root = activity.window.decorView
    // Drawing needs a non-empty bitmap. maxOf with 1 keeps a window that has not been laid out
    // yet, with size 0, from failing createBitmap.
    root.draw(Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)))
}

/** What the lens sees: a Code 128 of text in the middle of a white frame. */
internal fun barcodeScene(text: String): Bitmap {
    // The writer may return a matrix larger than the 500 by 160 asked for, which is why its own
    // width and height are used below.
    val matrix = MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 500, 160)
    val scene = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888)
    scene.eraseColor(Color.WHITE)
    // This centres the matrix. For example, a 500-wide matrix gives left = (2000 - 500) / 2 = 750.
    val left = (2000 - matrix.width) / 2
    val top = (2000 - matrix.height) / 2
    // Only set bits are painted, black on the white background erased above.
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) if (matrix[x, y]) scene.setPixel(x + left, y + top, Color.BLACK)
    return scene
}

/** The lens sees a Code 128 of text in the middle of the frame; the overlay is drawn first, as on a device. */
internal fun scan(activity: Activity, text: String) {
    SuppliedCamera.setScene(barcodeScene(text))
    // There are two rounds, and each one delivers a frame, lets it be processed, then draws the
    // activity.
    repeat(2) {
        SuppliedCamera.deliverFrame()
        settle(500)
        draw(activity)
    }
    // The long settle gives the decoded barcode time to move the step on.
    settle(3000)
}

/** One stroke across the signature pad, as a finger draws it. */
internal fun sign(activity: Activity) {
    val pad = activity.findViewById<ViewGroup>(R.id.signature_view).getChildAt(0)
    val start = SystemClock.uptimeMillis()
    // Point i sits at 10% + 8%·i of the width and 30% + 4%·i of the height, with events 20 ms
    // apart. For example, i = 10 gives 90% and 70%.
    fun touch(action: Int, i: Int) =
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, pad.width * (0.1f + 0.08f * i), pad.height * (0.3f + 0.04f * i), 0))
    // A DOWN, nine MOVEs and then an UP make one continuous stroke, all sharing the same down
    // time.
    touch(MotionEvent.ACTION_DOWN, 0)
    for (i in 1..9) touch(MotionEvent.ACTION_MOVE, i)
    touch(MotionEvent.ACTION_UP, 10)
    settle(300)
}

/**
 * The step opened a web page (WebActivity): the user presses the page's button (the page is
 * fetched and its form sent as a browser would), the web view is led to the address the page
 * redirects to, and WebActivity's result comes back to the step.
 */
internal fun webPage(activity: Activity, button: String) {
    // Waits until the step has asked for an activity result, then takes that request off the
    // queue.
    waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
    val started = shadowOf(activity).nextStartedActivityForResult!!
    assertEquals(WebActivity::class.java.name, started.intent.component?.className)
    // WebActivity is built from the very intent the step sent, so it loads the address the step
    // chose.
    val web = Robolectric.buildActivity(WebActivity::class.java, started.intent).setup().get()
    settle(500)
    val webView = web.findViewById<WebView>(R.id.custom_web_view)
    val url = shadowOf(webView).lastLoadedUrl
    // The page is fetched over HTTP outside the web view. The assertion prints the HTML on failure
    // and requires a button whose value is the given text.
    val page = URL(url).openConnection() as HttpURLConnection
    val html = page.inputStream.bufferedReader().readText()
    assertTrue(html, html.contains("value='$button'"))
    val form = URL(url).openConnection() as HttpURLConnection
    // Redirects are not followed, so the 302 and its Location header can be read and handed to the
    // web view.
    form.instanceFollowRedirects = false
    form.requestMethod = "POST"
    form.doOutput = true
    form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    // The body is one form field named action carrying the button's value.
    form.outputStream.use { it.write("action=$button".toByteArray()) }
    assertEquals(302, form.responseCode)
    val next = Uri.parse(form.getHeaderField("Location"))
    // A request for the redirect target, built by hand and marked as a main-frame redirect without
    // a gesture.
    val request = object : WebResourceRequest {
        override fun getUrl() = next
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    // The web view client must claim the address, and that must leave WebActivity finishing.
    assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
    assertTrue(web.isFinishing)
    // The result that WebActivity set is delivered back to the step's activity, matched to the
    // original request.
    shadowOf(activity).receiveResult(started.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    settle(1000)
}

/**
 * Opens a SIM activation activity as the main screen does ("activation" = null; the main screen,
 * which stays under it, keeps the socket connected) and scans iccid on its barcode step, which
 * waits for a location fix.
 */
internal fun <A : Activity> startAndScan(activityClass: Class<A>, iccid: String): ActivityController<A> {
    val app = RuntimeEnvironment.getApplication()
    // Location and camera permissions are granted up front, so no permission prompt appears.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
    val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    // A null Parcelable extra still puts the "activation" key into the intent, as the main screen
    // does.
    val controller = AppRun.start(activityClass, Intent(app, activityClass).putExtra("activation", null as Parcelable?))
    val activity = controller.get()
    // The socket is connected here, as the main screen under the activity would keep it.
    GlobalContext.get().get<SocketProvider>().connect()
    settle(1000)
    assertEquals(R.id.step_desc_barcode_screen, screen(activity))

    activity.findViewById<View>(R.id.desc_scan_barcode_action_scan_view).performClick()
    // The location worker asks for one fix, on a worker thread: the fix comes until the step moves on.
    waitFor {
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
        screen(activity) == R.id.step_scan_barcode_screen
    }
    // This assertion comes after the wait because waitFor itself never fails on timeout.
    assertEquals(R.id.step_scan_barcode_screen, screen(activity))
    scan(activity, iccid)
    return controller
}

/**
 * Expects an AppCompatActivity whose host fragment has the id activation_sim_host_fragment. Any
 * other activity fails with a ClassCastException.
 */
internal fun navController(activity: Activity) =
    ((activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.activation_sim_host_fragment) as NavHostFragment).navController

/** The step a SIM or eSIM activation activity shows. */
internal fun screen(activity: Activity): Int? = navController(activity).currentDestination?.id
