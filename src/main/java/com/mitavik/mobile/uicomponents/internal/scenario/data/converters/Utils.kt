/*
 * Helpers for the capture scenarios: getImageResult rebuilds the captured image from the raw
 * frame, cropping, rotating and moving its boundary into data-area coordinates; the others
 * normalize angles, convert points and rectangles, shift fields by an offset and probe a service
 * by reflection.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data.converters

import android.graphics.Point
import android.graphics.Rect
import android.util.Size

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IDataCaptureService
import com.mitavik.mobile.uicomponents.internal.scenario.common.toPointArray
import com.mitavik.mobile.uicomponents.internal.scenario.image.ImageBoundaryConverter
import com.mitavik.mobile.uicomponents.internal.utils.size
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

import java.nio.ByteBuffer

import kotlin.math.max
import kotlin.math.min

internal val TEXT_DATA_SCHEME: DataCaptureScenario.DataScheme = DataCaptureScenario.DataScheme("Text", "Text", null)

internal fun getImageResult(
    frame: ByteBuffer,
    orientation: Int,
    image: ImageCaptureScenario.Result,
    dataAreaOfInterest: Rect?,
    frameAreaOfInterest: Rect?,
    cameraOrientation: Int,
    engine: Engine
): ImageCaptureScenario.Result {
    val size = image.originalBitmap.size
    // Frame dimensions as delivered by the camera, before rotation
    val frameSize = if (cameraOrientation % 180 == 90) {
        // Orientation 90 or 270 swaps the sides, so a 1080x1920 bitmap at 90 gives a 1920x1080
        // frame.
        Size(size.height, size.width)
    } else {
        Size(size.width, size.height)
    }
    // Undoes the display orientation, so orientation 90 gives angle 270.
    val angle = normalizeAngle(-orientation)
    val documentBoundaryData = image.documentBoundary?.let {
        ImageBoundaryConverter.rotateDocumentBoundaryData(it, size, angle)
    }
    val documentBoundary = documentBoundaryData?.documentBoundary?.toPointArray()
    // Boundary points are made relative to the data area's top-left corner, e.g. (150,80) with the
    // area at (100,50) becomes (50,30).
    if (dataAreaOfInterest != null) {
        documentBoundary?.forEach { point ->
            point.x -= dataAreaOfInterest.left
            point.y -= dataAreaOfInterest.top
        }
    }
    // size has already been read and is reused below after the original bitmap is recycled.
    image.originalBitmap.recycle()

    // use closes the imaging API and the loaded image on exit, including the return from inside
    // and exceptions.
    engine.createImagingCoreAPI().use { imagingAPI ->
        val bitmap = imagingAPI.loadImage(frame, frameSize.width, frameSize.height, cameraOrientation).use { loadedImage ->
            if (frameAreaOfInterest != null) {
                val roiQuadrangle = rectToQuadrangle(frameAreaOfInterest)
                val rotatedRoi = ImageBoundaryConverter.rotateDocumentBoundaryData(
                    roiQuadrangle,
                    size,
                    normalizeAngle(-cameraOrientation)
                ).documentBoundary.toPointArray()
                // The crop runs on the unrotated frame, so it comes before the rotation.
                imagingAPI.createCropOperation().apply {
                    DocumentBoundary = rotatedRoi
                }.apply(loadedImage)
            }
            imagingAPI.createRotateOperation().apply {
                Angle = angle
            }.apply(loadedImage)
            loadedImage.toBitmap()
        }
        return image.copy(bitmap, documentBoundary)
    }
}

/**
 * Maps angles from -360 upward into 0..359, e.g. -90 gives 270 and 450 gives 90.
 */
internal fun normalizeAngle(orientation: Int) = (orientation + 360) % 360

@JvmName("normalizeAngleOf")
internal fun Int.normalizeAngle() = normalizeAngle(this)

internal fun isIdCapture(dataService: IDataCaptureService): Boolean {
    // Looks for any public method taking two parameters, the first a String, and returning a
    // primitive boolean; finding one gives true.
    val createSessionMethod = dataService.javaClass.methods.firstOrNull {
        it.parameterTypes.size == 2 && it.parameterTypes[0] == String::class.java && it.returnType == Boolean::class.javaPrimitiveType
    }
    return createSessionMethod != null
}

// Bounding rectangle of the points, or null when there are none
internal fun pointsToRect(points: Iterable<Point>?): Rect? {
    // count() walks the whole iterable; for points (3,5), (1,8), (4,2) the result is
    // Rect(1,2,4,8).
    if (points == null || points.count() == 0) return null
    val first = points.first()
    val result = Rect(first.x, first.y, first.x, first.y)
    points.forEach { point ->
        result.left = min(result.left, point.x)
        result.top = min(result.top, point.y)
        result.right = max(result.right, point.x)
        result.bottom = max(result.bottom, point.y)
    }
    return result
}

/**
 * Corners go bottom-left, top-left, top-right, bottom-right, so Rect(10,20,30,40) gives (10,40),
 * (10,20), (30,20), (30,40).
 */
internal fun rectToQuadrangle(rect: Rect): Array<Point> = with(rect) {
    arrayOf(
        Point(left, bottom),
        Point(left, top),
        Point(right, top),
        Point(right, bottom)
    )
}

/**
 * Mutates the fields in place and does nothing when the area is null; only top-level fields and
 * their direct components move, e.g. with the area at (100,50) rect (120,80,200,90) becomes
 * (20,30,100,40).
 */
internal fun Array<DataCaptureScenario.DataField>.shift(areaOfInterest: Rect?) {
    if (areaOfInterest != null)
        forEach { field ->
            field.rect?.apply {
                left -= areaOfInterest.left
                top -= areaOfInterest.top
                right -= areaOfInterest.left
                bottom -= areaOfInterest.top
            }
            field.quadrangle?.forEach { point ->
                point.x -= areaOfInterest.left
                point.y -= areaOfInterest.top
            }
            field.components?.forEach { component ->
                component.rect?.apply {
                    left -= areaOfInterest.left
                    top -= areaOfInterest.top
                    right -= areaOfInterest.left
                    bottom -= areaOfInterest.top
                }
                component.quadrangle?.forEach { point ->
                    point.x -= areaOfInterest.left
                    point.y -= areaOfInterest.top
                }
            }
        }
}
