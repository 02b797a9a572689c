package com.mitavik.mobile.uicomponents.internal.scenario.image.checks

import androidx.annotation.AnyThread

class AutoFocusChecker {

    @Volatile
    var isAutoFocusSuccess: Boolean? = null

    private var acceptableConditionStreakCount = 0
    private var force = false

    @AnyThread
    fun setAutoFocus(isSuccess: Boolean, force: Boolean) {
        isAutoFocusSuccess = isSuccess
        this.force = force
    }

    fun shouldRequestAutoFocus(): Boolean {
        // True only when the streak is exactly 3, so autofocus is requested once per streak; a
        // longer streak must be reset by a non-acceptable frame before the next request.
        val shouldRequestAutoFocus = acceptableConditionStreakCount == MIN_CONDITION_STREAK_FOR_AUTO_FOCUS_REQUEST
        if (shouldRequestAutoFocus && !force) {
            // reset isAutoFocusSuccess to wait for fresh autofocus result
            // after autofocus request (except force case)
            isAutoFocusSuccess = null
        }
        return shouldRequestAutoFocus
    }

    /**
     * A pending (null) result counts as not successful.
     */
    fun isAutoFocusSuccessful() = isAutoFocusSuccess == true

    fun commitAcceptableCondition() {
        acceptableConditionStreakCount++
    }

    fun commitNotAcceptableCondition() {
        acceptableConditionStreakCount = 0
    }

    private companion object {
        // amount of frames from the series that meets acceptable conditions, from which auto focus can
        // be requested
        const val MIN_CONDITION_STREAK_FOR_AUTO_FOCUS_REQUEST = 3
    }
}
