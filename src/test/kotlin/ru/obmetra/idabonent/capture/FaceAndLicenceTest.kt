package ru.obmetra.idabonent.capture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.mitavik.mobile.rtr.Engine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceResult
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceScanner
import ru.obmetra.idabonent.presentation.base.detector.MitavikEngine
import ru.obmetra.idabonent.start.AppRun
import java.io.File

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceAndLicenceTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** A selfie: a face-coloured oval on a blue wall, or the wall alone. */
    private fun selfie(name: String, withFace: Boolean): Uri {
        val bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(40, 70, 160))
        if (withFace) {
            canvas.drawOval(RectF(120f, 120f, 280f, 330f), Paint().apply { color = Color.rgb(224, 172, 138) })
        }
        val file = File(app.cacheDir, "$name.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }

    /** Runs the scanner on a saved image as the document scan screen does: start, observe, process. */
    private fun scan(scanner: FaceScanner, uri: Uri): FaceResult? {
        var result: FaceResult? = null
        val job = CoroutineScope(Dispatchers.Main).launch { result = scanner.observe().first() }
        AppRun.settle(100)
        scanner.process(app, uri)
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) AppRun.settle(100)
        job.cancel()
        return result
    }

    @Test
    fun faceInSelfieIsCutOutAndAWallGivesNone() {
        val scanner = FaceScanner()
        scanner.start()

        val face = scan(scanner, selfie("face", true))
        assertTrue(face is FaceResult.SuccessResult)
        val bitmap = face!!.bitmap!!
        // The cut-out is the oval's box (160 x 210), give or take the sampling grid.
        assertEquals(160f, bitmap.width.toFloat(), 12f)
        assertEquals(210f, bitmap.height.toFloat(), 12f)

        val wall = scan(scanner, selfie("wall", false))
        assertTrue(wall is FaceResult.EmptyResult)
        assertNull(wall!!.bitmap)
        scanner.stop()
    }

    /**
     * The engine is loaded with the app's licence name; there is no valid licence, so the load
     * fails, the app's engine stays unset (each later call tries again) and the licence check
     * refuses licence data given directly.
     */
    @Test
    fun engineWithoutValidLicenceIsNotLoaded() {
        val first = assertThrows(Exception::class.java) { MitavikEngine.initialize(app) }
        assertNotNull(first)
        assertThrows(Exception::class.java) { MitavikEngine.initialize(app) }
        assertThrows(UninitializedPropertyAccessException::class.java) { MitavikEngine.get() }
        assertThrows(Engine.LicenseException::class.java) { Engine.load(app, ByteArray(64) { it.toByte() }) }
    }
}
