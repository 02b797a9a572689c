/*
 * Keeps at most one BackHandler; a back press is handled only if one is set and its backHandled
 * returns true.
 */
package com.mitavik.mobile.uicomponents.internal.ui.navigation

class BackListener {

    private var handler: BackHandler? = null

    fun onBackPressed(): Boolean {
        return handler?.backHandled() ?: false
    }

    fun remove(handler: BackHandler) {
        if (this.handler === handler) {
            this.handler = null
        }
    }

    fun set(handler: BackHandler) {
        this.handler = handler
    }
}
