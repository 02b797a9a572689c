/*
 * Holds per-side flags, all false by default, telling the margin function which window insets to
 * skip.
 */
package com.mitavik.mobile.uicomponents.internal.ui

internal class IgnoredInsets(
    val ignoreLeft: Boolean = false,
    val ignoreTop: Boolean = false,
    val ignoreRight: Boolean = false,
    val ignoreBottom: Boolean = false
)
