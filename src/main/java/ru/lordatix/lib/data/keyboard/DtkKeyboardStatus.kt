/*
 * The two states a soft keyboard can be in, as DtkKeyboardStatusLiveData reports them.
 */
package ru.lordatix.lib.data.keyboard

enum class DtkKeyboardStatus {
    OPEN,
    CLOSED
}
