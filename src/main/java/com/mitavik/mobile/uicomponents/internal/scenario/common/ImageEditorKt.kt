/*
 * Configures a crop operation with the document boundary, width and height, then runs it on the
 * given image; callers open and close both the API and the image.
 */
@file:JvmName("ImageEditorKt")

package com.mitavik.mobile.uicomponents.internal.scenario.common

import android.graphics.Point

import com.mitavik.mobile.rtr.IImagingCoreAPI

fun createAndApplyCrop(
    coreApi: IImagingCoreAPI,
    documentBoundary: Array<Point>,
    documentWidth: Float,
    documentHeight: Float,
    image: IImagingCoreAPI.Image
) {
    val operation = coreApi.createCropOperation()
    operation.apply {
        DocumentBoundary = documentBoundary
        DocumentWidth = documentWidth
        DocumentHeight = documentHeight
    }
    operation.apply(image)
}
