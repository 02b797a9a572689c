/*
 * Supplies lazily resolved ViewModels for activities, fragments and dialog fragments, all of which
 * take the instance from the host BaseActivity's scope rather than a scope of their own.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment

inline fun <reified T : ViewModel> BaseActivity.viewModel(): Lazy<T> = lazy {
    scope.get<T>()
}

inline fun <reified T : ViewModel> BaseFragment.viewModel(): Lazy<T> = lazy {
    // Runs on first access only, so the fragment must be attached by then: requireActivity throws
    // otherwise, and the cast fails if the host is not a BaseActivity.
    val activity = requireActivity() as BaseActivity
    activity.scope.get<T>()
}

inline fun <reified T : ViewModel> DialogFragment.viewModel(): Lazy<T> = lazy {
    val activity = requireActivity() as BaseActivity
    activity.scope.get<T>()
}
