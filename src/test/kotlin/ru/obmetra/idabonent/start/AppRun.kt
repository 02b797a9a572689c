/*
 * Shared launcher for Robolectric runs of the app. It holds one lazily started server for the
 * whole JVM, resets the process before each app start, and offers helpers that drain the main
 * looper, read visible texts and save screenshots. Callers run startProcess, or start, which calls
 * it, before touching app code. From then on they pump the looper with settle, since responses
 * arriving on background threads post back to the main looper. Server state survives resets, so a
 * test can seed the server before or after startProcess.
 */
package ru.obmetra.idabonent.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.obmetra.idabonent.stub.server.StandInServer
import java.io.File

/**
 * Runs the app under Robolectric as Android would: the stand-in server first (it sets the base URL
 * properties), then the application with its androidx.startup initializers (Robolectric builds
 * them from the manifest), then an activity. Shared by the start command and the job tests.
 */
object AppRun {

    /**
     * The first access starts the server, once per JVM; nothing here stops or resets it.
     */
    val server: StandInServer by lazy { StandInServer().also { it.start() } }

    /**
     * Android creates the manifest's content providers when the process starts; Robolectric
     * doesn't, so this creates androidx.startup's InitializationProvider, which runs the app's
     * initializers (Koin, then /connection-config). Robolectric's sandbox keeps static state
     * between tests: Koin, AppInitializer's and WorkManager's instances are reset first.
     */
    fun startProcess() {
        // Reading the property forces the lazy start before any initializer reads the base URL
        // properties.
        server
        stopKoin()
        // Reflection writes null into the private static singleton, so the next provider builds a
        // fresh AppInitializer and runs the initializers again instead of treating them as done.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Also drops any WorkManager instance that was set as a delegate.
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.obmetra.idabonent.androidx-startup")
        // Gives the initializers' network call time to answer before an activity starts.
        settle(500)
    }

    /** Starts the activity and lets the main looper and the app's network calls settle. */
    fun <A : Activity> start(activityClass: Class<A>, intent: android.content.Intent? = null): ActivityController<A> {
        startProcess()
        // Without an intent, Robolectric builds a default one that names the class.
        val controller = if (intent == null) Robolectric.buildActivity(activityClass)
        else Robolectric.buildActivity(activityClass, intent)
        // setup runs the lifecycle through create, start and resume and makes the window visible.
        controller.setup()
        settle()
        return controller
    }

    /** Runs the main looper until the background work (OkHttp, coroutines on IO) stops posting. */
    fun settle(millis: Long = 1500) {
        // Wall-clock loop: the looper is idled every 20 ms, then once more at the end, so a
        // response landing late still gets handled. The default 1500 ms gives at most about 75
        // rounds.
        val end = System.currentTimeMillis() + millis
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            looper.idle()
            Thread.sleep(20)
        }
        looper.idle()
    }

    /** The texts of the visible text views, in screen order. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // isShown is false for everything under a hidden parent, so the whole subtree is
            // skipped.
            if (!view.isShown) return
            // Blank texts are left out, so empty labels do not pad the list.
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        // A window that has not been laid out has zero size, which createBitmap rejects, so
        // 1080×1920 is used instead.
        val width = if (root.width > 0) root.width else 1080
        val height = if (root.height > 0) root.height else 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // parentFile is null for a bare file name, and then no directory is made.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
