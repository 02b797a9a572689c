/*
 * Passes each observed value unchanged to the given function; classId is stored but not read here.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import androidx.lifecycle.Observer

class ChatFragmentObserver(
    val classId: Int,
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(state: Any?) {
        function(state)
    }
}
