/*
 * Passes a message count from broadcasts with one fixed action to a callback. It should be
 * registered with filter, and the callback is supplied through doOnReceive. Other actions are
 * ignored.
 */
package ru.obmetra.idabonent.presentation.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class CountMessageReceiver : BroadcastReceiver() {

    /**
     * Фильтр для просмотра широковещательного [Intent]-а.
     */
    val filter = IntentFilter(ID_SIM_ACTION_MESSAGE)

    /**
     * While this is null, matching broadcasts are received but nothing happens.
     */
    private var action: ((count: Int) -> Unit)? = null

    /**
     * Установка метода обратного вызова.
     */
    fun doOnReceive(action: ((count: Int) -> Unit)?) {
        this.action = action
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (ID_SIM_ACTION_MESSAGE == intent.action) {
            // If the count extra is missing, 0 is passed to the callback.
            action?.invoke(
                intent.getIntExtra(ID_SIM_EXTRA_MESSAGE_COUNT, 0)
            )
        }
    }

    companion object {
        const val ID_SIM_ACTION_MESSAGE = "ID_SIM_ACTION_MESSAGE"
        const val ID_SIM_EXTRA_MESSAGE_COUNT = "ID_SIM_EXTRA_MESSAGE_COUNT"
    }
}
