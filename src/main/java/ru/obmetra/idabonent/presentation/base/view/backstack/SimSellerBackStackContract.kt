/*
 * Declares one onBackPressed handler that returns a Boolean.
 */
package ru.obmetra.idabonent.presentation.base.view.backstack

interface SimSellerBackStackContract {

    fun onBackPressed(): Boolean
}
