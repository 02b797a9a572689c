/*
 * Matches navigations to payment result pages on pay.example or its subdomains and maps each to a
 * success or error result tagged with TYPE. Callers test isCanExecute on the URL string before
 * execute repeats the match on the request.
 */
package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView

import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentWebClientDelegate : BaseWebClientDelegate {

    override fun isCanExecute(url: String): Boolean {
        val uri = Uri.parse(url)
        return isPaymentUrl(uri, "/payment-success") || isPaymentUrl(uri, "/payment-fail")
    }

    override fun execute(view: WebView, request: WebResourceRequest): Bundle? {
        val uri = request.url
        return when {
            isPaymentUrl(uri, "/payment-success") -> BaseWebClientDelegateResult.resultSuccess(TYPE)
            isPaymentUrl(uri, "/payment-fail") -> BaseWebClientDelegateResult.resultError(TYPE)
            else -> null
        }
    }

    private fun isPaymentUrl(uri: Uri, pathPrefix: String): Boolean {
        val host = uri.host?.lowercase() ?: return false
        if (host != "pay.example" && !host.endsWith(".pay.example")) return false
        return uri.path?.startsWith(pathPrefix) == true
    }

    companion object {

        const val TYPE = "PAYMENT_TYPE"
    }
}
