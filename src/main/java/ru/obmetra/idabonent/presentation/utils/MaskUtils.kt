/*
 * Turns a mask string into a decoro input watcher: each '_' becomes a digit slot and every other
 * character a fixed literal, so "(___)" accepts three digits between parentheses.
 */
package ru.obmetra.idabonent.presentation.utils

import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

object MaskUtils {

    /**
     * A null or empty mask yields no watcher.
     */
    fun createWatcher(mask: String?): FormatWatcher? {
        return if (mask.isNullOrEmpty()) return null else MaskFormatWatcher(
            MaskImpl.createTerminated(
                Array(mask.length) {
                    if (mask[it] == '_') PredefinedSlots.digit() else PredefinedSlots.hardcodedSlot(
                        mask[it]
                    )
                }
            )
        )
    }
}
