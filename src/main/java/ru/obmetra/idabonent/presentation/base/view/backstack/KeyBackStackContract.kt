/*
 * Declares one back-press handler whose result is a Boolean.
 */
package ru.obmetra.idabonent.presentation.base.view.backstack

interface KeyBackStackContract {

    fun onBackPressed(): Boolean
}
