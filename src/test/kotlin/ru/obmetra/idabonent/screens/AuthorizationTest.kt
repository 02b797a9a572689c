package ru.obmetra.idabonent.screens

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.os.Looper
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Shadows.shadowOf
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity
import ru.obmetra.idabonent.start.AppRun
import ru.obmetra.idabonent.stub.device.SuppliedCamera

/** Representative sign-in by phone and SMS code, started from the support screen as the app does. */
@RunWith(RobolectricTestRunner::class)
class AuthorizationTest {

    private val phone = "9990007001"

    /** Taps "sign in" on the support screen and starts the activity with the intent it launched. */
    private fun openAuthorization(): AuthorizationActivity {
        val support = AppRun.start(SelectSupportActivity::class.java).get()
        tap(support.findViewById(R.id.select_support_action_representer_view))
        val intent: Intent = shadowOf(support).nextStartedActivityForResult.intent
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, intent).setup().get()
        AppRun.settle()
        return auth
    }

    private fun sendPhone(auth: AuthorizationActivity) {
        auth.findViewById<EditText>(R.id.base_input_phone_edit_view).setText(phone)
        AppRun.settle(300)
        val send = auth.findViewById<TextView>(R.id.phone_action_view)
        assertTrue("send enabled", send.isEnabled)
        tap(send)
    }

    @Test
    fun representativeSignsInWithSmsCode() {
        val auth = openAuthorization()
        sendPhone(auth)
        val code = AppRun.server.lastCode(phone)
        assertNotNull("code sent", code)
        auth.findViewById<EditText>(R.id.sms_code_edit_view).setText(code)
        AppRun.settle()

        assertTrue(auth.isFinishing)
        val result = shadowOf(auth)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.hasExtra(AuthorizationActivity.EXTRA_RESULT_REPRESENTER))
        assertTrue(AppRun.server.requests().contains("POST /sales-representative-phone-confirm"))
    }

    @Test
    fun confirmingCodeShowsLoadingUntilTheAnswer() {
        val auth = openAuthorization()
        sendPhone(auth)
        val code = AppRun.server.lastCode(phone)!!
        auth.findViewById<EditText>(R.id.sms_code_edit_view).setText(if (code == "0000") "1111" else "0000")

        val loading = auth.findViewById<android.view.View>(R.id.sms_code_loading_view)
        assertEquals(android.view.View.VISIBLE, loading.visibility)
        AppRun.settle()
        assertEquals(android.view.View.GONE, loading.visibility)
    }

    @Test
    fun wrongCodeShowsServerErrorAndStays() {
        val auth = openAuthorization()
        sendPhone(auth)
        val code = AppRun.server.lastCode(phone)!!
        val wrong = if (code == "0000") "1111" else "0000"
        auth.findViewById<EditText>(R.id.sms_code_edit_view).setText(wrong)
        AppRun.settle()

        assertFalse(auth.isFinishing)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertNotNull("error dialog", dialog)
        val texts = AppRun.visibleTexts(auth) + dialogTexts(dialog)
        assertTrue(texts.toString(), "Неверный код подтверждения" in texts)
    }

    /** Seller login by face, as the seller SIM activation's barcode step starts it: a blink in front of the camera. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sellerSignsInByFace() {
        AppRun.startProcess()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val caller = GlobalContext.get().getOrCreateScope("seller-caller", named<SimSellerActivity>())
        val auth = Robolectric.buildActivity(AuthorizationActivity::class.java, AuthorizationActivity.intentForResult(
            app, caller.id, caller.scopeQualifier.toString(), UserAuthTypeModel.FACE)).setup().get()
        AppRun.settle()

        fun look(eyesOpen: Boolean) {
            SuppliedCamera.setScene(face(eyesOpen))
            SuppliedCamera.deliverFrame()
            AppRun.settle(300)
            // The face outline is placed when the overlay draws.
            val root = auth.window.decorView
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
        look(true)
        for (open in listOf(true, false, true, true)) look(open)
        AppRun.settle(2000)

        assertTrue(AppRun.server.requests().toString(), "POST /seller-authorize" in AppRun.server.requests())
        assertTrue(auth.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertEquals(501, shadowOf(auth).resultIntent.getIntExtra(AuthorizationActivity.EXTRA_RESULT_REPRESENTER, 0))
    }
}

/**
 * A face on a blue wall, in the middle of a square frame so it sits inside the screen's face
 * outline; the eyes are dark ovals, or skin when shut.
 */
internal fun face(eyesOpen: Boolean): Bitmap {
    val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.rgb(40, 70, 160))
    canvas.drawOval(RectF(200f, 200f, 400f, 400f), Paint().apply { color = Color.rgb(224, 172, 138) })
    if (eyesOpen) {
        val dark = Paint().apply { color = Color.rgb(40, 30, 30) }
        canvas.drawOval(RectF(238f, 261f, 282f, 289f), dark)
        canvas.drawOval(RectF(318f, 261f, 362f, 289f), dark)
    }
    return bitmap
}

/** A tap as a user makes it: the app's click handlers debounce on the main looper's clock. */
internal fun tap(view: android.view.View) {
    assertTrue("tap on a disabled view", view.isEnabled)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    AppRun.settle()
}

internal fun dialogTexts(dialog: android.app.Dialog?): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: android.view.View) {
        if (v is TextView && v.text.isNotBlank() && v.isShown) out += v.text.toString()
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    dialog?.window?.decorView?.let { walk(it) }
    return out
}
