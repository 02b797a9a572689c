package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.core.os.bundleOf

import kotlinx.parcelize.Parcelize

import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.resultError
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.resultSuccess

@Parcelize
class IntentWebClientDelegate : BaseWebClientDelegate {

    override fun isCanExecute(url: String): Boolean =
        url.startsWith(INTENT)

    override fun execute(view: WebView, request: WebResourceRequest): Bundle? {
        val url = request.url.toString()

        return try {
            val context = view.context
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

            intent?.let {
                it.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector and removing the grant flags stops the link from
                // naming a specific component or passing URI access grants along with the Intent.
                it.component = null
                it.selector = null
                it.flags = it.flags and (
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    ).inv()

                if (it.resolveActivity(context.packageManager) != null) {
                    val intentData = bundleOf(INTENT_DATA to it)
                    resultSuccess(INTENT_TYPE, intentData)
                }
                else {
                    val fallbackUrl = it.getStringExtra("browser_fallback_url")
                    view.loadUrl(fallbackUrl.orEmpty())
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultError(INTENT_TYPE)
        }
    }

    companion object {
        const val INTENT_TYPE = "INTENT_TYPE"
        const val INTENT_DATA = "INTENT_DATA"

        private const val INTENT = "intent://"
    }
}
