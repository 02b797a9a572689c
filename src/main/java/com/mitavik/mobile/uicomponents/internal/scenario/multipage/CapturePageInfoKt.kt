/*
 * Works out where the next captured image goes from the capture mode and the current pages. The
 * result holds the id of the page to replace, or null for a new page, plus the capture index. The
 * capture limit and the session limit together pick the case. Retakes without a stored index find
 * the page by its id in the list and fail if the page is missing.
 */
@file:JvmName("CapturePageInfoKt")

package com.mitavik.mobile.uicomponents.internal.scenario.multipage

import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

internal fun createCapturePageInfo(
    captureMode: CaptureMode,
    pages: List<Page>,
    documentSize: ImageCaptureScenario.DocumentSize
): CapturePageInfo {
    val sessionLimit = captureMode.sessionLimit
    return when (captureMode.captureLimit) {
        CaptureLimit.NoLimit -> {
            // Under no limit, only Free and RetakeUnordered are accepted; RetakeOrdered and
            // TakeOrdered reach the else branch and throw IllegalStateException.
            when (sessionLimit) {
                // A new page is appended, so with 3 pages the capture index is 3.
                SessionLimit.Free -> {
                    CapturePageInfo(
                        pageId = null,
                        captureIndex = pages.size,
                        documentSize = documentSize
                    )
                }
                is SessionLimit.RetakeUnordered -> {
                    CapturePageInfo(
                        pageId = sessionLimit.pageId,
                        captureIndex = findPageIndex(sessionLimit.pageId, pages),
                        documentSize = documentSize
                    )
                }
                else -> error("Session with no limit can't be ordered")
            }
        }
        is CaptureLimit.Fixed -> {
            val isOrdered = captureMode.ordered
            when (sessionLimit) {
                SessionLimit.Free -> {
                    // First position whose page index is out of order, or the end of the list
                    val index = if (isOrdered) {
                        // For example, page indices [0, 1, 3] stop at position 2 because 3 != 2,
                        // so the gap is filled at index 2; indices [0, 1, 2] give 3.
                        pages.indices.firstOrNull { pages[it].index != it } ?: pages.size
                    } else {
                        // An unordered fixed-limit session always appends at the end.
                        pages.size
                    }
                    CapturePageInfo(
                        pageId = null,
                        captureIndex = index,
                        documentSize = documentSize
                    )
                }
                is SessionLimit.RetakeUnordered -> {
                    CapturePageInfo(
                        pageId = sessionLimit.pageId,
                        captureIndex = findPageIndex(sessionLimit.pageId, pages),
                        documentSize = documentSize
                    )
                }
                is SessionLimit.RetakeOrdered -> {
                    // An ordered retake takes the index stored in the session limit instead of
                    // looking the page up by id.
                    CapturePageInfo(
                        pageId = sessionLimit.pageId,
                        captureIndex = sessionLimit.index,
                        documentSize = documentSize
                    )
                }
                is SessionLimit.TakeOrdered -> {
                    // An ordered take creates a new page at the index that the session limit
                    // presets.
                    CapturePageInfo(
                        pageId = null,
                        captureIndex = sessionLimit.index,
                        documentSize = documentSize
                    )
                }
            }
        }
    }
}

private fun findPageIndex(pageId: String, pages: List<Page>): Int {
    // indexOfFirst returns -1 when no page has this id, and the check below turns that into
    // IllegalStateException.
    val index = pages.indexOfFirst { it.pageId == pageId }
    val pageCount = pages.size
    check(index in 0 until pageCount) { "Retake page is not in pages" }
    return index
}
