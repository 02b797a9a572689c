/*
 * Base MVI view model that queues dispatched actions in an unlimited channel and passes each one
 * to the subclass's bind. A single coroutine in viewModelScope consumes the channel. Subclasses
 * publish state through stateLiveData. Views observe observableState, a single-observer mediator
 * that copies it. onCleared cancels the channel, ending consumption.
 */
package ru.lordatix.lib.architecture.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
@FlowPreview
abstract class DtkBaseViewModel<A : DtkBaseAction, S : DtkBaseState> : ViewModel() {

    private val channelActions = Channel<A>(Channel.UNLIMITED)
    val stateLiveData = MutableLiveData<S>()

    val observableState: LiveData<S> = DtkSingleMediatorLiveData<S>().apply {
        addSource(stateLiveData) { this.value = it }
    }

    init {
        viewModelScope.launch {
            // Actions reach bind one at a time, so a slow bind delays every queued action behind
            // it.
            channelActions.consumeEach(::bind)
        }
    }

    fun dispatch(action: A) {
        viewModelScope.launch {
            channelActions.send(action)
        }
    }

    public override fun onCleared() {
        channelActions.cancel()
    }

    abstract fun bind(action: A)
}
