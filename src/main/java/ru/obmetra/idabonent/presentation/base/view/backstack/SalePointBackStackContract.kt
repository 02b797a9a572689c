/*
 * Declares one back-press callback that returns a Boolean result.
 */
package ru.obmetra.idabonent.presentation.base.view.backstack

interface SalePointBackStackContract {

    fun onBackPressed(): Boolean
}
