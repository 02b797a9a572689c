/*
 * Supplies per-row behavior to BaseFilterAdapter: query matching, binding inflation, and filling a
 * binding, with a flag for the last row.
 */
package ru.obmetra.idabonent.presentation.base.adapter.filter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

interface BaseFilterDelegate<M, B : ViewBinding> {

    fun filterPredicate(model: M, query: String): Boolean

    fun getBinding(inflater: LayoutInflater, parent: ViewGroup): B

    fun populate(binding: B, model: M, isLast: Boolean)

}
