/*
 * Base for screens built on a Koin-scoped activity with a given layout, wrapping the base context
 * through ViewPump so view inflation passes its interceptors.
 */
package ru.obmetra.idabonent.presentation.base.activity

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.LayoutRes

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import org.koin.androidx.scope.ScopeActivity

@SuppressLint("Registered")
abstract class BaseActivity(@LayoutRes idResLayout: Int) : ScopeActivity(idResLayout) {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the options menu on every resume so it reflects changes made while paused.
        invalidateOptionsMenu()
    }
}
