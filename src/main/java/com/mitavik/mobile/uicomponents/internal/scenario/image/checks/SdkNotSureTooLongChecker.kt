/*
 * Times a streak of acceptable frames and reports once when it exceeds four seconds; an
 * unacceptable frame restarts the streak, and the result latches so true comes back at most once
 * per instance.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.image.checks

import java.util.concurrent.TimeUnit

class SdkNotSureTooLongChecker {
    var firstAcceptableConditionStreakTimestamp: Long? = null
        private set
    private var isSdkNotSureTooLongReturned: Boolean = false

    fun commitAcceptableCondition() {
        // Only the streak's first frame sets the start time.
        if (firstAcceptableConditionStreakTimestamp == null) {
            firstAcceptableConditionStreakTimestamp = System.currentTimeMillis()
        }
    }

    fun commitNotAcceptableCondition() {
        firstAcceptableConditionStreakTimestamp = null
    }

    fun isSdkNotSureTooLong(): Boolean {
        if (isSdkNotSureTooLongReturned)
            return false

        // The comparison is strict: a streak started at 1000 ms, checked at 5001 ms, gives 4001 >
        // 4000.
        val isSdkNotSureTooLong = firstAcceptableConditionStreakTimestamp?.let { conditionTimestamp ->
            System.currentTimeMillis() - conditionTimestamp > SDK_NOT_SURE_TOO_LONG_TIMEOUT && !isSdkNotSureTooLongReturned
        } ?: false

        if (isSdkNotSureTooLong) isSdkNotSureTooLongReturned = true
        return isSdkNotSureTooLong
    }

    private companion object {
        val SDK_NOT_SURE_TOO_LONG_TIMEOUT = TimeUnit.SECONDS.toMillis(4)
    }
}
