/*
 * Runs a network task, trying hosts in turn until one succeeds or no next host is allowed. Work
 * starts only while the root state source is running and both the connection and backoff policies
 * allow it. Each attempt goes through the performing strategy. Backoff hears of every attempt and
 * of the final result. If the task never started, onShouldNotExecute is called.
 */
package com.yandex.metrica.networktasks.impl

import com.yandex.metrica.networktasks.api.NetworkTask

class f(
    private val networkTask: NetworkTask,
    private val rootThreadStateSource: c,
    private val taskPerformingStrategy: d
) : Runnable {

    override fun run() {
        val taskModel = networkTask.exponentialBackoffPolicy
        val connectionExecutionPolicy = networkTask.connectionExecutionPolicy
        var wasExecuted = false
        if (rootThreadStateSource.isRunning &&
                connectionExecutionPolicy.canBeExecuted() &&
                taskModel.canBeExecuted(networkTask.retryPolicyConfig)
        ) {
            // If this returns false the loop is skipped and callResult stays null, so
            // onAllHostsAttemptsFinished is not called, yet the run still counts as executed.
            var shouldStartNewTask = networkTask.onCreateNetworkTask()
            var callResult: Boolean? = null
            while (rootThreadStateSource.isRunning && shouldStartNewTask && taskModel.canBeExecuted(networkTask.retryPolicyConfig)) {
                callResult = taskPerformingStrategy.a(networkTask)
                // A successful attempt ends the loop; a failure continues only if the task agrees
                // to try the next host.
                shouldStartNewTask = (!callResult && networkTask.shouldTryNextHost())
                taskModel.onHostAttemptFinished(callResult)
            }
            if (callResult != null) {
                taskModel.onAllHostsAttemptsFinished(callResult)
            }
            wasExecuted = true
        }
        if (!wasExecuted) {
            networkTask.onShouldNotExecute()
        }
    }
}
