/*
 * Runs the app once so one screen can be inspected, with nothing asserted. The activity class
 * comes from a system property and falls back to MainActivity. The screen's visible texts go to
 * standard output, and its picture goes to a PNG file.
 */
package ru.obmetra.idabonent.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import java.io.File

/**
 * The start command (README): starts the stand-in server and the app, opens the launcher activity
 * (or the activity named by -Dstart.activity=<class>), prints the texts of the visible views and
 * saves a screenshot to target/start.png (or -Dstart.screenshot=<file>).
 * Its name is not a test's, so `mvn verify` doesn't run it; `-Dtest=StartApp` does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val name = System.getProperty("start.activity")
        val activityClass = if (name.isNullOrBlank()) MainActivity::class.java
        else Class.forName(name).asSubclass(android.app.Activity::class.java)
        val activity = AppRun.start(activityClass, null).get()
        // Settles for 3000 ms, twice the default, so slower startup calls finish before the screen
        // is read.
        AppRun.settle(3000)

        println("== Screen of ${activity.javaClass.simpleName}")
        AppRun.visibleTexts(activity).forEach { println("  $it") }
        val file = File(System.getProperty("start.screenshot", "target/start.png"))
        println("== Screenshot: ${AppRun.screenshot(activity, file).absolutePath}")
    }
}
