package ru.obmetra.idabonent.capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.mitavik.mobile.ocr4.DataSource
import com.mitavik.mobile.ocr4.SizedInputStream
import com.mitavik.mobile.rtr.License
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.time.Duration
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.activation.barcodeScene
import ru.obmetra.idabonent.activation.draw
import ru.obmetra.idabonent.activation.screen
import ru.obmetra.idabonent.di.RepositoryModule
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldInModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.model.document.PatternDocumentModel
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataDocumentInteractor
import ru.obmetra.idabonent.domain.usecase.activation.ProcessDataDocumentInteractor
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam
import ru.obmetra.idabonent.domain.usecase.activation.param.ProcessDataDocumentParam
import ru.obmetra.idabonent.domain.usecase.activation.result.ProcessDataDocumentResult
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.detector.MitavikEngine
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.StepScanDocumentFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.capture.CustomDataCaptureScenario
import ru.obmetra.idabonent.start.AppRun
import ru.obmetra.idabonent.stub.device.SuppliedCamera
import com.mitavik.mobile.ocr4.Engine as OcrEngine

/**
 * The passport scan of a SIM activation, reached as the app resumes a saved activation: the SIM is
 * scanned, the operator accepts the face photo, and the activation is opened again with its model.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportScanTest {

    private lateinit var activity: Activity

    /**
     * A frame in which the engine read no fields: a Text frame switches the scan to the Russian
     * passport, any other is an error (the screen offers to scan again); the frame's file is dropped.
     */
    @Test
    fun frameWithoutFieldsSwitchesToThePassportOrFails() {
        val interactor = ProcessDataDocumentInteractor()
        fun process(scheme: String, file: File) = runBlocking {
            interactor.execute(ProcessDataDocumentParam(scheme, emptyList(), file, true)).first()
        }
        val text = File.createTempFile("frame", ".jpg")
        assertEquals(PatternDocumentModel.PassportRU, (process("Text", text) as ProcessDataDocumentResult.UpdatePatternResult).pattern)
        assertFalse(text.exists())
        val mrz = File.createTempFile("frame", ".jpg")
        assertTrue(process("MRZ", mrz) is ProcessDataDocumentResult.ErrorResult)
        assertFalse(mrz.exists())
    }

    /**
     * A page on which the engine read the MRZ's last name but not the printed one: the read name
     * is kept (both are the one last-name field on the screen).
     */
    @Test
    fun readFieldIsKeptBesideAnEmptyOneOfTheSameName() {
        val fields = listOf(FieldInModel("LastName", ""), FieldInModel("LastName_MRZ", "ALIEV"), FieldInModel("FirstName_MRZ", "RUSTAM"))
        val result = runBlocking {
            ProcessDataDocumentInteractor().execute(ProcessDataDocumentParam("MRZ", fields, null, false)).first()
        } as ProcessDataDocumentResult.SuccessProcessResult
        assertEquals(listOf("ALIEV", "RUSTAM"), result.recognized.filterData.map { it.text })
    }

    /**
     * A passport page read without its middle name and date of issue still goes to the server:
     * two of its five fields are empty, fewer than half.
     */
    @Test
    fun passportWithTwoOfFiveFieldsUnreadIsSent() {
        AppRun.startProcess()
        val repository = GlobalContext.get().get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
        val fields = listOf(
            FieldOutModel(FieldDocumentModel.LAST_NAME, "Иванов"), FieldOutModel(FieldDocumentModel.FIRST_NAME, "Иван"),
            FieldOutModel(FieldDocumentModel.MIDDLE_NAME), FieldOutModel(FieldDocumentModel.NUMBER, "123456"),
            FieldOutModel(FieldDocumentModel.DATE_OF_ISSUE))
        val sent = AppRun.server.requests().count { it == "POST /activation-passport" }
        runBlocking {
            ConfirmDataDocumentInteractor(repository)
                .execute(ConfirmDataDocumentParam("PNRUS", PatternDocumentModel.PassportRU.idType, fields, null, null, null, null))
                .catch { if (it !is ResponseException) throw it }
                .toList()
        }
        assertEquals(sent + 1, AppRun.server.requests().count { it == "POST /activation-passport" })
    }

    /**
     * Without a licence the scan screen fails on the unset engine. Behind the licence check (the
     * test gives the app the engine a successful licence load leaves) the screen starts its capture
     * scenario with the MRZ profile; the SDK's workers stop at the refused licence, so after a
     * minute the screen offers to scan again. The test then hands the scenario's callback what the
     * engine gives for a Russian passport: the MRZ names the document, the screen rescans with the
     * Passport_RU profile, the page's fields and the face on it complete the step, the result
     * screen shows the fields, and Continue sends the passport to the server.
     */
    @Test
    fun passportFieldsReachTheResultScreenAndTheServer() {
        resumeAtDocumentStep()
        assertEquals(R.id.step_desc_document_screen, screen())
        assertTrue(AppRun.visibleTexts(activity).toString(), AppRun.visibleTexts(activity).containsAll(listOf("Шаг 5/8", "Сканировать")))

        // No licence: the engine is not loaded and the scan screen fails on it.
        activity.findViewById<View>(R.id.desc_scan_document_action_scan_view).performClick()
        assertThrows(UninitializedPropertyAccessException::class.java) { settle(3000) }
        assertEquals(R.id.step_scan_document_screen, screen())

        val engine = MitavikEngine::class.java.getDeclaredField("engine").apply { isAccessible = true }
        engine.set(null, engineBehindTheLicenceCheck())
        // The scan line loops forever; with the frames paused the looper settles between them.
        ShadowChoreographer.setPaused(true)
        try {
            (activity as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
            waitFor { screen() == R.id.step_desc_document_screen }
            activity.findViewById<View>(R.id.desc_scan_document_action_scan_view).performClick()
            settle(2000)
            assertEquals(R.id.step_scan_document_screen, screen())
            assertTrue(AppRun.server.requests().toString(), "POST /activation-passport" !in AppRun.server.requests())
            assertEquals("MRZ", profile())

            // Nothing captured for a minute: the screen offers to scan again; Repeat closes the offer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            settle(500)
            val repeat = ShadowDialog.getLatestDialog()
            assertTrue(repeat.isShowing)
            assertEquals("Не удалось распознать документ", repeat.findViewById<TextView>(R.id.dialog_message).text.toString())
            repeat.findViewById<View>(R.id.dialog_button_close).performClick()
            settle(500)
            assertFalse(repeat.isShowing)
            val page = passportPage()

            capture("MRZ", page, "DocumentType_MRZ" to "PN", "IssuedBy_MRZ" to "RUS", "LastName_MRZ" to "IVANOV")
            waitFor { profile() == "Passport_RU" }
            assertEquals("Passport_RU", profile())
            capture("Passport_RU", page, "LastName" to "Иванов", "FirstName" to "Иван", "Series" to "4510",
                "Number" to "123456", "DateOfIssue" to "01.02.2015")
            waitFor { screen() == R.id.step_result_document_screen }
            assertEquals(R.id.step_result_document_screen, screen())
            val texts = AppRun.visibleTexts(activity)
            assertTrue(texts.toString(), texts.containsAll(listOf("Иванов", "Иван", "4510", "123456")))

            activity.findViewById<View>(R.id.result_document_action_continue_view).performClick()
            waitFor { AppRun.server.requests().contains("POST /activation-passport") }
            assertTrue(AppRun.server.requests().toString(), AppRun.server.requests().contains("POST /activation-passport"))
            val activation = AppRun.server.currentActivation()!!
            for (field in listOf("Series" to "4510", "Number" to "123456", "DateOfIssue" to "01.02.2015", "FirstName" to "Иван", "LastName" to "Иванов")) {
                assertTrue(activation, activation.contains("{\"label\":\"${field.first}\",\"value\":\"${field.second}\"}"))
            }
            assertTrue(activation, activation.contains("Паспорт принят"))
        } finally {
            ShadowChoreographer.setPaused(false)
            engine.set(null, null)
        }
    }

    /** A passport page: a light page with the holder's photo, a skin-coloured face, on the left. */
    private fun passportPage(): Bitmap {
        val page = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(page)
        canvas.drawColor(Color.rgb(232, 236, 240))
        canvas.drawOval(RectF(80f, 200f, 300f, 500f), Paint().apply { color = Color.rgb(224, 172, 138) })
        return page
    }

    private fun scanFragment(): StepScanDocumentFragment {
        val host = (activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.activation_sim_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.filterIsInstance<StepScanDocumentFragment>().last()
    }

    /** The profile the capture scenario has applied (its settings reach the scenario only through checkAndApply). */
    private fun profile(): String {
        val custom = ReflectionHelpers.getField<CustomDataCaptureScenario>(scanFragment(), "customScenario")
        val settings = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(custom.scenario, "settingsRepository"), "data")
        return ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(settings, "profile"), "name") as String
    }

    /** Hands the capture scenario's callback a result of the scheme with the fields, as the engine gives it. */
    private fun capture(scheme: String, page: Bitmap, vararg fields: Pair<String, String>) {
        val custom = ReflectionHelpers.getField<CustomDataCaptureScenario>(scanFragment(), "customScenario")
        val callback = ReflectionHelpers.getField<DataCaptureScenario.Callback>(custom.scenario, "scenarioCallback")
        callback.onDataCaptured(DataCaptureScenario.Result(
            DataCaptureScenario.DataScheme(scheme, scheme, null),
            fields.map { DataCaptureScenario.DataField(it.first, it.first, it.second, null, null, null, null) }.toTypedArray(),
            @Suppress("DEPRECATION") ImageCaptureScenario.Result(page.copy(Bitmap.Config.ARGB_8888, false), null)))
    }

    /**
     * The engine the app holds after a successful licence load, built here behind the check: the
     * recognition engine with data files served from memory and an unloaded licence.
     */
    private fun engineBehindTheLicenceCheck(): com.mitavik.mobile.rtr.Engine {
        val app = RuntimeEnvironment.getApplication()
        val dataFiles = object : DataSource() {
            override fun getSizedInputStream(fileName: String) = SizedInputStream(ByteArrayInputStream(ByteArray(16)), 16)
        }
        val license = Class.forName("com.mitavik.mobile.rtr.InputStreamLicense")
            .getDeclaredConstructor(InputStream::class.java, Long::class.javaPrimitiveType).apply { isAccessible = true }
            .newInstance(ByteArrayInputStream(ByteArray(0)), 0L) as License
        val ocr = OcrEngine::class.java.getDeclaredConstructor(List::class.java, License::class.java, OcrEngine.DataFilesExtensions::class.java)
            .apply { isAccessible = true }
            .newInstance(listOf(dataFiles), license, OcrEngine.DataFilesExtensions(".rom", ".edc", ".akw", ".trdic"))
        return Class.forName("com.mitavik.mobile.rtr.EngineImpl").getDeclaredConstructor(Context::class.java, OcrEngine::class.java)
            .apply { isAccessible = true }.newInstance(app, ocr) as com.mitavik.mobile.rtr.Engine
    }

    private fun resumeAtDocumentStep() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity = AppRun.start(SimActivity::class.java, Intent(app, SimActivity::class.java).putExtra("activation", null as Parcelable?)).get()
        settle(1000)
        activity.findViewById<View>(R.id.desc_scan_barcode_action_scan_view).performClick()
        waitFor {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62 })
            screen() == R.id.step_scan_barcode_screen
        }
        scanBarcode("8970101000000000020")
        waitFor { screen() == R.id.step_sms_code_screen }

        // The operator accepts the face photo (state 4); the saved activation is opened again.
        AppRun.server.setActivationState(4)
        val model = runBlocking {
            (activity as BaseActivity).scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER).fetchActivation().first()
        }
        activity.finish()
        activity = AppRun.start(SimActivity::class.java, Intent(app, SimActivity::class.java).putExtra("activation", model)).get()
        waitFor { screen() == R.id.step_desc_document_screen }
    }

    /** As ActivationRun's scan, with this test's settle. */
    private fun scanBarcode(text: String) {
        SuppliedCamera.setScene(barcodeScene(text))
        repeat(2) {
            SuppliedCamera.deliverFrame()
            settle(500)
            draw(activity)
        }
        settle(3000)
    }

    private fun screen(): Int? = screen(activity)

    private fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) settle(200)
        settle(300)
    }

    /** Runs the main looper with its clock moving on, so delays (debounce, timers) run. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        looper.idleFor(Duration.ofMillis(20))
    }
}
