/*
 * Recognises the Mobile ID end pages and converts them into a result Bundle tagged with
 * MOBILE_ID_TYPE, with no cookie handling.
 */
package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.os.bundleOf

import kotlinx.parcelize.Parcelize

import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.resultError
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.resultSuccess

@Parcelize
class MobileIdWebClientDelegate : BaseWebClientDelegate {

    override fun isCanExecute(url: String): Boolean =
        url.contains(SUCCESS) or url.contains(ERROR)

    override fun execute(view: WebView, request: WebResourceRequest): Bundle? {
        val url = request.url.toString()

        // Success is checked first, so a success URL that also contains the error text counts as
        // success.
        return if (url.contains(SUCCESS)) {
            resultSuccess(TYPE)
        } else if (url.contains(ERROR)) {
            val errorMessage = request.url.getQueryParameter("error_description")
            resultError(TYPE, bundleOf(ERROR_MESSAGE to errorMessage))
        } else {
            null
        }
    }

    companion object {
        const val TYPE = "MOBILE_ID_TYPE"
        const val ERROR_MESSAGE = "MOBILE_ID_MESSAGE"

        private const val SUCCESS = "auth.example/mobileid/success"
        private const val ERROR = "error_description"
    }
}
