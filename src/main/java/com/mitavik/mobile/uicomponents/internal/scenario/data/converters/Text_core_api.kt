/*
 * Creates a recognition API from the engine and configures its text settings with the given
 * languages and text orientation detection turned on before returning it.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data.converters

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.IRecognitionCoreAPI
import com.mitavik.mobile.rtr.Language

internal fun createRecognitionCoreAPI(
    languages: Array<Language>,
    engine: Engine
): IRecognitionCoreAPI {
    val recognitionCoreAPI = engine.createRecognitionCoreAPI()
    recognitionCoreAPI.textRecognitionSettings.apply {
        setRecognitionLanguage(*languages)
        setTextOrientationDetectionEnabled(true)
    }
    return recognitionCoreAPI
}
