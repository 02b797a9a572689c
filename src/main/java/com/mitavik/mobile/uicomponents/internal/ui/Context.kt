/*
 * Reads device class and orientation from boolean resources, and unwraps a context's wrapper chain
 * to find its Activity.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.mitavik.mobile.uicomponents.R

internal fun Context.isLandscape(): Boolean =
    resources.getBoolean(R.bool.uic_is_landscape)

internal fun Context.isPad() =
    resources.getBoolean(R.bool.uic_is_pad)

internal fun Context.isPhone() =
    !resources.getBoolean(R.bool.uic_is_pad)

internal fun Context.isPortrait(): Boolean =
    resources.getBoolean(R.bool.uic_is_landscape).not()

/**
 * Recurses through each ContextWrapper's baseContext until it reaches an Activity; a null or
 * unwrapped non-Activity context returns null.
 */
internal fun tryGetActivityFromViewContext(context: Context?): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> tryGetActivityFromViewContext(context.baseContext)
    else -> null
}

/**
 * The JvmName is needed because both functions would otherwise compile to the same static Java
 * signature taking a Context.
 */
@JvmName("tryGetActivity")
internal fun Context?.tryGetActivityFromViewContext(): Activity? = tryGetActivityFromViewContext(this)
