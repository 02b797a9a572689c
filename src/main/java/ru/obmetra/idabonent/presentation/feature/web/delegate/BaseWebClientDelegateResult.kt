/*
 * Defines the extra keys and the two status values that make up a web delegate result, and builds
 * the matching Bundle. TYPE names the delegate, RESULT holds success or error, and DATA holds an
 * optional nested Bundle.
 */
package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.os.Bundle

import androidx.core.os.bundleOf

object BaseWebClientDelegateResult {
    const val TYPE = "BASE_WEB_CLIENT_DELEGATE_TYPE"
    const val RESULT = "BASE_WEB_CLIENT_DELEGATE_RESULT"
    const val DATA = "BASE_WEB_CLIENT_DELEGATE_DATA"

    const val RESULT_SUCCESS = "BASE_WEB_CLIENT_DELEGATE_RESULT_SUCCESS"
    const val RESULT_ERROR = "BASE_WEB_CLIENT_DELEGATE_RESULT_ERROR"

    fun resultSuccess(type: String, data: Bundle? = null): Bundle = bundleOf(
        TYPE to type,
        RESULT to RESULT_SUCCESS,
        DATA to data
    )

    fun resultError(type: String, data: Bundle? = null): Bundle = bundleOf(
        TYPE to type,
        RESULT to RESULT_ERROR,
        DATA to data
    )
}
