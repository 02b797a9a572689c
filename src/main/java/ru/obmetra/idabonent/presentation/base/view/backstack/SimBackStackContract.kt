/*
 * Declares a single back-press hook with a Boolean result.
 */
package ru.obmetra.idabonent.presentation.base.view.backstack

interface SimBackStackContract {

    fun onBackPressed(): Boolean
}
