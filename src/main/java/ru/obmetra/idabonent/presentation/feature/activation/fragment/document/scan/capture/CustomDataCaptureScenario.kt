/*
 * Adds an expiry timeout to a DataCaptureScenario, using a Handler on the main looper. start sets
 * the profile and area of interest, starts the scenario and posts MESSAGE_EXPIRED after
 * MESSAGE_DELAY (60,000 ms). If that message arrives, handleMessage stops capture and reports an
 * error to the listener. CallbackDecorator sits between the scenario and the listener and pushes
 * the deadline back on each captured result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.capture

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario

import ru.obmetra.idabonent.presentation.base.delegate.weak

class CustomDataCaptureScenario(
    scenario: DataCaptureScenario
) : Handler(Looper.getMainLooper()) {

    /**
     * Every use goes through ?., so a null value here quietly skips the call.
     */
    val scenario by weak(scenario)
    /**
     * This is the decorator that setListener installs. When it is null, an expiry stops capture
     * but reports nothing.
     */
    private var callback: CallbackDecorator? = null

    companion object {
        @Deprecated(
            message = "Details in CallbackDecorator.onDataCaptured(result: DataCaptureScenario.Result)"
        )
        const val MESSAGE_DELAY = 60_000L

        @Deprecated(
            message = "Details in CallbackDecorator.onDataCaptured(result: DataCaptureScenario.Result)"
        )
        const val MESSAGE_EXPIRED = 810
    }

    /**
     * Runs on the main thread. Any what other than MESSAGE_EXPIRED is ignored.
     */
    override fun handleMessage(message: Message) {
        when(message.what) {
            MESSAGE_EXPIRED -> {
                stop()
                callback?.onError(java.lang.Exception())
            }
        }
    }

    fun start(pattern: String) {
        scenario?.dataCaptureSettings?.apply {
            setProfile(pattern)
        }.apply {
            // If setAreaOfInterest or checkAndApply throws, the trace is printed and start goes on
            // to start the scenario anyway.
            try {
                this?.setAreaOfInterest(
                    DataCaptureScenario.AreaOfInterest.withAspectRatio(.89285714f)
                )
                this?.checkAndApply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        scenario?.start()
        // The timer is armed only after the scenario starts.
        sendEmptyMessageDelayed(MESSAGE_EXPIRED, MESSAGE_DELAY)
    }

    fun stop() {
        scenario?.stop()
        removeMessages(MESSAGE_EXPIRED)
    }

    fun restart(pattern: String) {
        // Calling stop first clears the pending expiry before start posts a new one.
        stop()
        start(pattern)
    }

    fun setListener(callback: DataCaptureScenario.Callback?) {
        this.callback = if (callback != null) {
            CallbackDecorator(
                callback = callback,
                scenario = this
            )
        } else {
            null
        }
        // Registers the decorator, or null, on the scenario in place of whatever was registered
        // before.
        scenario?.setCallback(this.callback)
    }

    class CallbackDecorator(
        private val callback: DataCaptureScenario.Callback?,
        private val scenario: CustomDataCaptureScenario?
    ) : DataCaptureScenario.Callback {

        override fun onDataCaptured(result: DataCaptureScenario.Result) {
            // Every captured result restarts the expiry timeout
            scenario?.removeMessages(MESSAGE_EXPIRED)
            scenario?.sendEmptyMessageDelayed(MESSAGE_EXPIRED, MESSAGE_DELAY)
            callback?.onDataCaptured(result)
        }

        /**
         * Errors pass straight through and leave the timer as it is.
         */
        override fun onError(exception: Exception) {
            callback?.onError(exception)
        }
    }
}
