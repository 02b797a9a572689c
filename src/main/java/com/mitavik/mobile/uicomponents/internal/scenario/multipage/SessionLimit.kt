/*
 * Four cases for a when expression: Free carries nothing, and the others carry a target index, a
 * page id, or both.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.multipage

sealed class SessionLimit {
    object Free : SessionLimit()
    class TakeOrdered(val index: Int) : SessionLimit()
    class RetakeOrdered(val pageId: String, val index: Int) : SessionLimit()
    class RetakeUnordered(val pageId: String) : SessionLimit()
}
