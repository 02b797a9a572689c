/*
 * Provides a WebView with JavaScript on, whose client lets a pluggable delegate intercept
 * navigations and report a result bundle instead of loading the page. The delegate and the result
 * callback are plain fields read at each navigation, so they can be set after construction or
 * replaced later. With no delegate set, pages load normally. On a safe-browsing hit, the client
 * sends the user back to safety and shows a toast when the platform supports that.
 */
package ru.obmetra.idabonent.presentation.feature.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast

import androidx.webkit.SafeBrowsingResponseCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegate

/**
 * Кастомный WebView
 */
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    @JvmField
    var delegate: BaseWebClientDelegate? = null
    @JvmField
    var resultAction: ((Bundle) -> Unit)? = null

    fun setDelegate(delegate: BaseWebClientDelegate) {
        this.delegate = delegate
    }

    fun setResult(resultAction: (Bundle) -> Unit) {
        this.resultAction = resultAction
    }

    init {
        webViewClient = WebViewAbonentClient()
        settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            loadsImagesAutomatically = true
            javaScriptEnabled = true
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptCanOpenWindowsAutomatically = true
        }
    }

    inner class WebViewAbonentClient : WebViewClientCompat() {

        override fun onSafeBrowsingHit(
            view: WebView,
            request: WebResourceRequest,
            @SafeBrowsingThreat threatType: Int,
            callback: SafeBrowsingResponseCompat
        ) {
            // When back-to-safety is not supported, the callback is left unanswered and no toast
            // appears.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_RESPONSE_BACK_TO_SAFETY)) {
                // Нашли проблему! Защищаем пользователей!
                callback.backToSafety(true)
                Toast.makeText(view.context, R.string.web_safe_browsing, Toast.LENGTH_LONG).show()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            val bundle = delegate?.run {
                if (isCanExecute(url)) execute(view, request) else null
            }
            if (bundle != null) resultAction?.invoke(bundle)
            return bundle != null
        }
    }
}
