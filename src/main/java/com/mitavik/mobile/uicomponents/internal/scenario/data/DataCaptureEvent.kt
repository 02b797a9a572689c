/*
 * Sealed root of the data-capture events: error, failure, progress, success.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

internal sealed class DataCaptureEvent {
}
