/*
 * A screen implements this single method to answer the back key and report whether it took it.
 */
package com.mitavik.mobile.uicomponents.internal.ui.navigation

/**
 * Handles the back key; returns true when it consumed it.
 */
interface BackHandler {
    fun backHandled(): Boolean
}
