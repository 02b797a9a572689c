/*
 * Writes handled exceptions to the Android error log under one fixed tag, together with their
 * stack traces.
 */
package ru.obmetra.idabonent.data.service

import android.util.Log

/**
 * Records a handled exception; it is written to the log.
 */
object AbonentCrashlyticsService {

    private const val TAG = "AbonentCrashlytics"

    fun recordException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
