/*
 * Supplies a fixed label text, returning the same string on every call.
 */
package com.mitavik.mobile.uicomponents.scenario

internal object PortraitAspectRatioLabel : () -> String {
    override fun invoke(): String = "Aspect ratio for portrait orientation"
}
