/*
 * Binds one language row: its two names, either a check box or a lock marker, and its enabled
 * state. Check box changes go to the listener, which may veto them. A veto silently reverts the
 * box.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.data.langs

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.ui.setVisible

/**
 * View holder for language in language list.
 *
 * [view] -- The view.
 * [listener] -- The listener that will be called on language list item changes.
 */
class LanguageViewHolder(private val view: View, private val listener: OnLanguageCheckedListener) : RecyclerView.ViewHolder(view) {

    private val shortNameTextView: TextView = view.findViewById(R.id.uic_dc_language_short_name)
    private val fullNameTextView: TextView = view.findViewById(R.id.uic_dc_language_full_name)
    private val checkBox: CheckBox = view.findViewById(R.id.uic_dc_language_check_box)
    private val lockedView: View = view.findViewById(R.id.uic_dc_language_locked)

    /**
     * Binds [item] to current view holder.
     */
    fun bind(item: LanguageViewHolderItem.LanguageItem) {
        // Recycled holders still carry the previous item's handlers, so both are cleared first;
        // otherwise setting isChecked below would report a change for the old language.
        checkBox.setOnCheckedChangeListener(null)
        view.setOnClickListener(null)

        shortNameTextView.text = item.shortName
        fullNameTextView.text = item.fullName
        // Activated when locked or checked, so a locked but unchecked language is still shown
        // activated.
        shortNameTextView.isActivated = item.isLocked || item.isChecked

        if (item.isLocked) {
            lockedView.setVisible(true)
            checkBox.setVisible(false)
            checkBox.setOnCheckedChangeListener(null)
        } else {
            lockedView.setVisible(false)
            checkBox.setVisible(true)
            checkBox.isChecked = item.isChecked
        }

        // Only enabled, unlocked rows get handlers; all other rows keep the null listeners set
        // above, so taps do nothing.
        if (item.isEnabled && !item.isLocked) {
            checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    if (!listener.onLanguageChecked(item.language, isChecked)) {
                        checkBox.setOnCheckedChangeListener(null)
                        // The listener rejected the change: revert it without firing again, then
                        // attach the listener again.
                        checkBox.isChecked = !isChecked
                        checkBox.setOnCheckedChangeListener(this)
                    }
                }
            })
            view.setOnClickListener {
                // Tapping the whole row toggles the box, which goes through the veto check above.
                checkBox.toggle()
            }
        }

        // Also applied to locked rows, where the check box is hidden.
        shortNameTextView.isEnabled = item.isEnabled
        fullNameTextView.isEnabled = item.isEnabled
        checkBox.isEnabled = item.isEnabled
    }

}
