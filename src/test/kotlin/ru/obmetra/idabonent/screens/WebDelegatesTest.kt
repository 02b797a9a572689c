/*
 * Tests a refused Mobile ID login through WebActivity, with a real caller on the other side. A
 * session and a SIM activation are set up over HTTP, and the activation's auth_url is fetched. A
 * WebCallerFragment, hosted in a bare FragmentActivity, then launches WebActivity through its
 * registered result launcher. Robolectric's WebView loads no pages, so answerLoginPage fetches the
 * page itself with OkHttp, posts the chosen button, and hands the 302 Location to the web view's
 * client as a redirect. returnTo then feeds WebActivity's result back to the host, so the
 * fragment's callbacks run.
 */
package ru.obmetra.idabonent.screens

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.main.activity.MainActivity
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegate
import ru.obmetra.idabonent.presentation.feature.web.delegate.MobileIdWebClientDelegate
import ru.obmetra.idabonent.presentation.feature.web.delegate.registerForWebClientResult
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils
import ru.obmetra.idabonent.start.AppRun

/** The caller's side as the identification step registers it: what the web screen returns, by type. */
class WebCallerFragment : Fragment() {
    var success: Bundle? = null
    var error: Bundle? = null
    var returned = false

    /**
     * Registered as a property initialiser, so the launcher exists before the fragment is added. A
     * null success bundle becomes an empty one, so success alone tells the two outcomes apart.
     * Both callbacks set returned, so returnTo can tell that a delivery happened.
     */
    val mobileId = registerForWebClientResult("MOBILE_ID_TYPE", { returned = true; success = it ?: Bundle() }, { returned = true; error = it })
}

/**
 * A refused Mobile ID login in WebActivity as the identification step starts it (the accepted
 * logins run in SimFinalTest): the page redirects to the return address, the delegate turns it
 * into the error result.
 */
@RunWith(RobolectricTestRunner::class)
class WebDelegatesTest {

    /**
     * Redirects are not followed, so the test sees the 302 and its Location itself, as the web
     * view's client would.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /** The app's session (the main screen creates it) with a SIM activation of an operator that offers both logins. */
    private fun activationInProgress(): String {
        // Starting the main screen creates the session token read on the next line.
        AppRun.start(MainActivity::class.java)
        val token = SessionPreferencesUtils.getSessionToken(RuntimeEnvironment.getApplication())!!
        // As the SIM scan step sends the scanned ICCID.
        api(token, Request.Builder().url(AppRun.server.apiUrl() + "/activation-iccid")
            .post(FormBody.Builder().add("ICCID", "8970202000000000022").build()))
        return token
    }

    /**
     * Adds the bearer token, runs the call and returns the data object of the response JSON; use
     * closes the response afterwards.
     */
    private fun api(token: String, request: Request.Builder) = http.newCall(
        request.header("Authorization", "Bearer $token").build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }

    /** The caller launches WebActivity; the activity it started is built from the intent it sent. */
    private fun launch(caller: WebCallerFragment, url: String, delegate: BaseWebClientDelegate): WebActivity {
        val intent = WebActivity.intentForResult(caller.requireContext(), url, delegate)
        // Launched through the fragment's launcher, so the result is routed back to that
        // fragment's callbacks.
        caller.mobileId.launch(intent)
        // Robolectric records the launch on the host activity instead of starting WebActivity, so
        // WebActivity is built from the recorded intent.
        val started = shadowOf(caller.requireActivity()).nextStartedActivityForResult
        val web = Robolectric.buildActivity(WebActivity::class.java, started.intent).setup().get()
        AppRun.settle()
        return web
    }

    private fun caller(): WebCallerFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return WebCallerFragment().also { host.supportFragmentManager.beginTransaction().add(it, "caller").commitNow() }
    }

    /**
     * As the browser engine and the user: the page the web view loads is read, its button
     * [action] is sent, and the page's redirect is handed to the web view's client.
     */
    private fun answerLoginPage(web: WebActivity, action: String) {
        val view = web.findViewById<WebView>(R.id.custom_web_view)
        // The URL that WebActivity asked its web view to load.
        val url = shadowOf(view).lastLoadedUrl
        val page = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        // The page must offer a button with this value; the page itself is the failure message.
        assertTrue(page, "value='$action'" in page)
        // Posting the form answers with a 302, and its Location is the return address that the
        // delegate watches for.
        val location = http.newCall(Request.Builder().url(url).post(FormBody.Builder().add("action", action).build()).build())
            .execute().use { assertEquals(302, it.code); it.header("Location")!! }
        // A minimal request marked as a main-frame redirect, as a web view would pass for a server
        // redirect.
        val redirect = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(location)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client took over the URL instead of letting the web view load it.
        assertTrue("the return address is caught", view.webViewClient.shouldOverrideUrlLoading(view, redirect))
        AppRun.settle(300)
    }

    /** The web screen closes with its result, which the caller receives. */
    private fun returnTo(caller: WebCallerFragment, web: WebActivity) {
        assertTrue(web.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(web).resultCode)
        val host = shadowOf(caller.requireActivity())
        // Passing WebActivity's own intent matches the request the launcher recorded, so the
        // result reaches the fragment's callback.
        host.receiveResult(web.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        AppRun.settle(300)
        assertTrue("result delivered", caller.returned)
    }

    @Test
    fun mobileIdRefusalReturnsThePageMessage() {
        val token = activationInProgress()
        // The login address comes from the activation's mobileIDData.auth_url.
        val url = api(token, Request.Builder().url(AppRun.server.apiUrl() + "/activation"))
            .getAsJsonObject("activation").getAsJsonObject("mobileIDData").get("auth_url").asString
        val caller = caller()
        val web = launch(caller, url, MobileIdWebClientDelegate())

        answerLoginPage(web, "deny")
        returnTo(caller, web)
        assertNull(caller.success)
        // On refusal, the error bundle carries the page's message under MOBILE_ID_MESSAGE.
        assertEquals("Вход отменён", caller.error?.getString("MOBILE_ID_MESSAGE"))
        assertTrue(!AppRun.server.currentActivation()!!.contains("Мобильный"))
    }
}
