package ru.obmetra.idabonent.activation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.stub.device.SuppliedCamera
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

// The user's actions and what they see, shared by the activation tests.

/** As AppRun.settle, but the main looper's clock moves on too, so delays (debounce, timers) run. */
internal fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    val looper = shadowOf(Looper.getMainLooper())
    while (System.currentTimeMillis() < end) {
        looper.idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    looper.idle()
}

internal fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < end) settle(200)
    settle(300)
}

/** The texts of the latest dialog while it shows. */
internal fun dialogTexts(): List<String> {
    val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
    if (!dialog.isShowing) return emptyList()
    val texts = mutableListOf<String>()
    fun walk(view: View) {
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(dialog.window!!.decorView)
    return texts
}

/** Taps the first button of the latest dialog, once it shows. */
internal fun clickDialogButton() {
    waitFor { dialogTexts().isNotEmpty() }
    val dialog = ShadowDialog.getLatestDialog()
    fun walk(view: View): View? {
        if (view is TextView && view.isClickable && view.text.isNotBlank()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))?.let { return it }
        return null
    }
    walk(dialog.window!!.decorView)!!.performClick()
    settle(500)
}

internal fun draw(activity: Activity) {
    val root = activity.window.decorView
    root.draw(Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)))
}

/** The lens sees a Code 128 of text in the middle of the frame; the overlay is drawn first, as on a device. */
internal fun scan(activity: Activity, text: String) {
    val matrix = MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 500, 160)
    val scene = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888)
    scene.eraseColor(Color.WHITE)
    val left = (2000 - matrix.width) / 2
    val top = (2000 - matrix.height) / 2
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) if (matrix[x, y]) scene.setPixel(x + left, y + top, Color.BLACK)
    SuppliedCamera.setScene(scene)
    repeat(2) {
        SuppliedCamera.deliverFrame()
        settle(500)
        draw(activity)
    }
    settle(3000)
}

/** One stroke across the signature pad, as a finger draws it. */
internal fun sign(activity: Activity) {
    val pad = activity.findViewById<ViewGroup>(R.id.signature_view).getChildAt(0)
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, i: Int) =
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, pad.width * (0.1f + 0.08f * i), pad.height * (0.3f + 0.04f * i), 0))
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
    waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
    val started = shadowOf(activity).nextStartedActivityForResult!!
    assertEquals(WebActivity::class.java.name, started.intent.component?.className)
    val web = Robolectric.buildActivity(WebActivity::class.java, started.intent).setup().get()
    settle(500)
    val webView = web.findViewById<WebView>(R.id.custom_web_view)
    val url = shadowOf(webView).lastLoadedUrl
    val page = URL(url).openConnection() as HttpURLConnection
    val html = page.inputStream.bufferedReader().readText()
    assertTrue(html, html.contains("value='$button'"))
    val form = URL(url).openConnection() as HttpURLConnection
    form.instanceFollowRedirects = false
    form.requestMethod = "POST"
    form.doOutput = true
    form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    form.outputStream.use { it.write("action=$button".toByteArray()) }
    assertEquals(302, form.responseCode)
    val next = Uri.parse(form.getHeaderField("Location"))
    val request = object : WebResourceRequest {
        override fun getUrl() = next
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
    assertTrue(web.isFinishing)
    shadowOf(activity).receiveResult(started.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
    settle(1000)
}
