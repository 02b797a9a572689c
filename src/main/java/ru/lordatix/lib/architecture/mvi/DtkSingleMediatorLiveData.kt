/*
 * LiveData that forwards each value set through setValue to only one observer, once. setValue
 * raises the pendingStrategy flag, and a wrapped observer forwards only after clearing it with
 * compareAndSet. Redeliveries of the same value, such as on a lifecycle restart, find the flag
 * cleared and are dropped. A second observer only triggers a warning.
 */
package ru.lordatix.lib.architecture.mvi

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicReference

class DtkSingleMediatorLiveData<T> : MediatorLiveData<T>() {

    val pendingStrategy: AtomicReference<Boolean> = AtomicReference(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer { t ->
            var noChange = false

            // Retries only when compareAndSet fails while the flag still reads true; a false flag
            // means the value was already taken, so nothing is forwarded.
            while(true) {
                if (pendingStrategy.compareAndSet(true, false)) {
                    noChange = true
                    break
                } else {
                    if (pendingStrategy.get() != true) {
                        break
                    }
                }
            }

            if (noChange) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Raised before super.setValue, which dispatches to observers, so they find it set.
        pendingStrategy.set(true)

        super.setValue(t)
    }

    private companion object {

        val TAG: String by lazy { "DtkSingleMediatorLiveData" }
    }
}
