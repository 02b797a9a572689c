/*
 * Declares a single onBackPressed hook that reports a Boolean.
 */
package ru.obmetra.idabonent.presentation.base.view.backstack

interface NetworkBackStackContract {

    fun onBackPressed(): Boolean
}
