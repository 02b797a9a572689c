/*
 * Registers and unregisters broadcast receivers with LocalBroadcastManager. Such receivers get
 * only intents sent through that manager inside the process, not system broadcasts.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

fun Context.registerLocalReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
}

/**
 * The same receiver instance that was registered must be passed here.
 */
fun Context.unregisterLocalReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
}
