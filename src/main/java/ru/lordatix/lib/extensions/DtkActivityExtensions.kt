/*
 * Builds a keyboard-status LiveData for an activity and refuses an activity whose soft input mode
 * equals adjustNothing.
 */
package ru.lordatix.lib.extensions

import android.app.Activity
import android.view.WindowManager
import androidx.lifecycle.LiveData
import ru.lordatix.lib.data.keyboard.DtkKeyboardStatus
import ru.lordatix.lib.data.keyboard.DtkKeyboardStatusLiveData

@Throws(Exception::class)
fun Activity.getKeyboardStatusLiveData(): LiveData<DtkKeyboardStatus> {
    // With adjustNothing the window is not adjusted for the keyboard, so the layout checks would
    // not see it open.
    if (window.attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        throw Exception("DtkKeyboardStatusLiveData does not work with adjustNothing soft input mode: $localClassName")
    return DtkKeyboardStatusLiveData(this)
}
