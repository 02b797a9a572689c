package com.mitavik.mobile.uicomponents.scenario

/**
 * A capture scenario that a [com.mitavik.mobile.uicomponents.CaptureView] runs once its camera is
 * ready.
 */
public interface CaptureScenario
