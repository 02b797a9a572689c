/*
 * Wraps android.util.Log so that debug, error, info, verbose and warning messages, with or without
 * a throwable, are written only while isLogEnabled is true.
 */
package com.mitavik.mobile.uicomponents.internal.utils

import android.util.Log

internal object Logger {
    /**
     * Defaults to false, so only publicInfo reaches logcat until a caller sets it; the setting is
     * shared process-wide because Logger is an object.
     */
    @JvmStatic
    var isLogEnabled = false

    /**
     * Writes at info level even when isLogEnabled is false.
     */
    @JvmStatic
    fun publicInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    /**
     * Each overload below checks the flag only after the call is made, so the caller still builds
     * the message string even when logging is off.
     */
    @JvmStatic
    fun d(tag: String, message: String, throwable: Throwable) {
        if (isLogEnabled) {
            Log.d(tag, message, throwable)
        }
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (isLogEnabled) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) {
        if (isLogEnabled) {
            Log.e(tag, message, throwable)
        }
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        if (isLogEnabled) {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun i(tag: String, message: String, throwable: Throwable) {
        if (isLogEnabled) {
            Log.i(tag, message, throwable)
        }
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        if (isLogEnabled) {
            Log.i(tag, message)
        }
    }

    @JvmStatic
    fun v(tag: String, message: String, throwable: Throwable) {
        if (isLogEnabled) {
            Log.v(tag, message, throwable)
        }
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        if (isLogEnabled) {
            Log.v(tag, message)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable) {
        if (isLogEnabled) {
            Log.w(tag, message, throwable)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        if (isLogEnabled) {
            Log.w(tag, message)
        }
    }
}
