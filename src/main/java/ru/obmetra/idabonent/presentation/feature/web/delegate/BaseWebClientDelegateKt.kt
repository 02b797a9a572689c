/*
 * Registers a fragment for the web screen's activity result and routes that result to a success or
 * an error callback. The result intent carries the keys from BaseWebClientDelegateResult. Only
 * results whose TYPE equals delegateType are passed on, so one screen ignores results meant for
 * another delegate.
 */
@file:JvmName("BaseWebClientDelegateKt")

package ru.obmetra.idabonent.presentation.feature.web.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.DATA
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.RESULT
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.RESULT_ERROR
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.RESULT_SUCCESS
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegateResult.TYPE

/**
 * Like any registerForActivityResult call, this must run before the fragment reaches STARTED,
 * usually as a property initializer.
 */
fun Fragment.registerForWebClientResult(
    delegateType: String,
    successResult: (Bundle?) -> Unit,
    errorResult: (Bundle?) -> Unit
): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val type = data.getStringExtra(TYPE)
                if (delegateType == type) {
                    val resultType = data.getStringExtra(RESULT)
                    val resultData = data.getBundleExtra(DATA)

                    // Any other RESULT value, or none, invokes neither callback; a cancelled
                    // result or a result without data is dropped the same way.
                    when (resultType) {
                        RESULT_SUCCESS -> {
                            successResult(resultData)
                        }

                        RESULT_ERROR -> {
                            errorResult(resultData)
                        }
                    }
                }
            }
        }
    }
