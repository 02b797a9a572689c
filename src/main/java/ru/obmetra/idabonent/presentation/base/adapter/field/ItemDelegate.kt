/*
 * Contract for one row kind in a field list: it matches an input or view type, creates its binding
 * and binds a model, with NO_POSITION marking an unset position.
 */
package ru.obmetra.idabonent.presentation.base.adapter.field

import android.content.Context
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

interface ItemDelegate<out M, in T, B : ViewBinding> {

    companion object {
        const val NO_POSITION = -1
    }

    var position: Int
    fun conditionField(input: T): Boolean
    fun conditionType(input: Int): Boolean
    fun type(): Int

    fun binding(context: Context, parent: ViewGroup): B

    fun holder(binding: B, model: @UnsafeVariance M)
}
