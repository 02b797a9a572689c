/*
 * Recognises the two ESIA end pages by URL substring and converts them into a result Bundle tagged
 * with ESIA_TYPE. Every call to execute removes all WebView cookies, even when the URL matches
 * neither page.
 */
package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.os.bundleOf

import kotlinx.parcelize.Parcelize

import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.resultError
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.resultSuccess
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml

@Parcelize
class EsiaWebClientDelegate : BaseWebClientDelegate {

    override fun isCanExecute(url: String): Boolean =
        url.contains(SUCCESS) or url.contains(FAIL)

    override fun execute(view: WebView, request: WebResourceRequest): Bundle? {
        val url = request.url.toString()

        // Clear all cookies after processed status
        CookieManager.getInstance().removeAllCookies(null)

        // SUCCESS is checked first, so a URL containing both markers counts as success.
        return if (url.contains(SUCCESS)) {
            resultSuccess(TYPE)
        } else if (url.contains(FAIL)) {
            val errorMessage = request.url.getQueryParameter("error")?.asHtml().toString()
            val final = request.url.getQueryParameter("final")

            val errorData = bundleOf(ERROR_MESSAGE to errorMessage)
            // A final value of "1" in the fail URL adds ERROR_CODE "1" to the error data; any
            // other value, or no parameter, leaves ERROR_CODE unset, so callers can check whether
            // the key is present.
            if (final == "1") {
                errorData.putString(ERROR_CODE, "1")
            }

            resultError(TYPE, errorData)
        } else {
            null
        }
    }

    companion object {
        const val TYPE = "ESIA_TYPE"
        const val ERROR_MESSAGE = "ESIA_ERROR_MESSAGE"
        const val ERROR_CODE = "ESIA_ERROR_CODE"

        private const val SUCCESS = "auth.example/esia/success"
        private const val FAIL = "auth.example/esia/fail"
    }
}
