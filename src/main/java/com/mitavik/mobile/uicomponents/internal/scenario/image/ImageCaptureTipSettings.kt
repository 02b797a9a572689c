/*
 * Supplies three tip strings: one for auto-capture start, one for acceptable conditions and one
 * for unacceptable conditions.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image

interface ImageCaptureTipSettings {
    @Suppress("PropertyName", "VariableNaming")
    val autoCaptureStartedTip: String
    val notAcceptableConditionTip: String
    val acceptableConditionTip: String
}
