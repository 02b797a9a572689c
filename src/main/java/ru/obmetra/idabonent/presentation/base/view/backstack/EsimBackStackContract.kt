/*
 * Declares a single back-press hook that returns a Boolean.
 */
package ru.obmetra.idabonent.presentation.base.view.backstack

interface EsimBackStackContract {

    fun onBackPressed(): Boolean
}
