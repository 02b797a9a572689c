/*
 * Converts data-capture results from the recognition library into the scenario's scheme and field
 * types, recursing through nested components; getResultFromDataService pairs the converted scheme
 * with the converted fields.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data.converters

import com.mitavik.mobile.rtr.DataCapture
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario

internal fun getDataFieldInfoArray(dataFieldInfoArray: Array<DataCapture.DataFieldInfo>?): Array<DataCaptureScenario.DataFieldInfo>? =
    dataFieldInfoArray?.map {
        DataCaptureScenario.DataFieldInfo(
            id = it.Id,
            name = it.Name,
            components = getDataFieldInfoArray(it.Components)
        )
    }?.toTypedArray()

internal fun getResultFromDataService(
    dataScheme: DataCapture.DataScheme,
    dataFields: Array<DataCapture.DataField>
): Pair<DataCaptureScenario.DataScheme, Array<DataCaptureScenario.DataField>> {
    return toScenarioDataScheme(dataScheme) to toScenarioDataFields(dataFields)
}

internal fun toScenarioDataFields(fields: Array<DataCapture.DataField>): Array<DataCaptureScenario.DataField> {
    return fields.map {
        // The same quadrangle array is passed on uncopied and its bounding box becomes rect;
        // charInfo is always null for this source.
        val points = it.Quadrangle
        DataCaptureScenario.DataField(
            id = it.Id,
            name = it.Name,
            text = it.Text,
            charInfo = null,
            rect = pointsToRect(points?.asIterable()),
            quadrangle = points,
            components = it.Components?.let { components -> toScenarioDataFields(components) }
        )
    }.toTypedArray()
}

internal fun toScenarioDataScheme(dataScheme: DataCapture.DataScheme): DataCaptureScenario.DataScheme =
    DataCaptureScenario.DataScheme(
        id = dataScheme.Id,
        name = dataScheme.Name,
        fields = getDataFieldInfoArray(dataScheme.Fields)
    )
