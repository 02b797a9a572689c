/*
 * Pairs a document's boundary points with the size of the image they lie in, and compares
 * instances by value.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.common

import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.ImmutableSize

class DocumentBoundaryData(
    val documentBoundary: List<ImmutablePoint>,
    val size: ImmutableSize
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocumentBoundaryData

        // List equality is ordered, so the same corners listed from a different starting point are
        // not equal.
        if (documentBoundary != other.documentBoundary) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = documentBoundary.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }
}
