/*
 * Adapts a (View) -> Unit function to View.OnClickListener and passes each clicked view straight
 * through.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import android.view.View

internal class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        function(view)
    }
}
