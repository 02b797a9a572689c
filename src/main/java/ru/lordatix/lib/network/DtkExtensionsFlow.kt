/*
 * Turns a Flow into LiveData by collecting it on the IO dispatcher.
 */
package ru.lordatix.lib.network

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

@InternalCoroutinesApi
fun <T> Flow<T>.toLiveData(): MutableLiveData<T> {
    val data = MutableLiveData<T>()

    CoroutineScope(Dispatchers.IO).launch {
        // Values are posted from a background thread, so postValue is used, and values posted
        // faster than the main thread reads them collapse to the latest one.
        collect { data.postValue(it) }
    }

    return data
}
