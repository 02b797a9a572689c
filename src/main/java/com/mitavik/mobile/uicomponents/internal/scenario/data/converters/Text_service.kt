/*
 * Turns recognized text lines into scenario data fields under the shared text scheme, one field
 * per line.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data.converters

import com.mitavik.mobile.rtr.ITextCaptureService
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario

internal fun getResultFromTextService(
    textLines: Array<ITextCaptureService.TextLine>
): Pair<DataCaptureScenario.DataScheme, Array<DataCaptureScenario.DataField>> {
    val dataFields = textLines.map {
        val points = it.Quadrangle
        DataCaptureScenario.DataField(
            id = TEXT_DATA_SCHEME.id,
            name = TEXT_DATA_SCHEME.name,
            text = it.Text,
            charInfo = it.CharInfo?.map {
                // Only geometry is carried over per character; all style flags are fixed to false.
                DataCaptureScenario.CharInfo(
                    quadrangle = it.Quadrangle,
                    rect = pointsToRect(it.Quadrangle?.asIterable()),
                    isBold = false,
                    isItalic = false,
                    isUncertain = false,
                    isSmallcaps = false,
                    isStrikethrough = false,
                    isSuperscript = false,
                    isUnderlined = false
                )
            }?.toTypedArray(),
            rect = pointsToRect(points?.asIterable()),
            quadrangle = points,
            components = null
        )
    }.toTypedArray()
    return TEXT_DATA_SCHEME to dataFields
}
