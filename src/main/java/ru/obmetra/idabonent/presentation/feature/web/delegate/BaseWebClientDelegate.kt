/*
 * Contract for URL handlers: isCanExecute filters a URL, and execute turns the request into a
 * result Bundle or null.
 */
package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.os.Bundle
import android.os.Parcelable
import android.webkit.WebResourceRequest
import android.webkit.WebView

interface BaseWebClientDelegate: Parcelable {

    fun isCanExecute(url: String): Boolean

    fun execute(view: WebView, request: WebResourceRequest): Bundle?
}
