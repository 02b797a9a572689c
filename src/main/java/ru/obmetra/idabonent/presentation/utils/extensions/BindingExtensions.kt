/*
 * Helpers for view binding. One reads a string through a binding's root context, one inflates an
 * activity binding lazily, and one hands fragment binding to FragmentViewBindingDelegate.
 */
package ru.obmetra.idabonent.presentation.utils.extensions

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.obmetra.idabonent.presentation.base.delegate.FragmentViewBindingDelegate

fun ViewBinding.stringBy(@StringRes idRes: Int) : String = this.root
    .context.getString(idRes)

fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

inline fun <T : ViewBinding> Fragment.viewBinding(
  noinline viewBindingFactory: (View) -> T,
): FragmentViewBindingDelegate<T> {
  return FragmentViewBindingDelegate(this, viewBindingFactory)
}
