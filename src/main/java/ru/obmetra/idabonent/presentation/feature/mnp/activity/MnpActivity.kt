/*
 * Hosts a navigation graph in a fragment container and routes the toolbar Up action through it.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.activity

import android.content.Context
import android.content.Intent

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class MnpActivity : BaseActivity(R.layout.activity_mnp_host_view) {

    private val navHostFragment: NavHostFragment by lazy {
        // Looked up on first use; the cast throws if this container holds anything other than a
        // NavHostFragment.
        supportFragmentManager.findFragmentById(R.id.mnp_host_fragment) as NavHostFragment
    }
    private val navController: NavController by lazy {
        navHostFragment.navController
    }

    override fun onSupportNavigateUp(): Boolean {
        return if (navController.navigateUp()) {
            true
        } else {
            // navigateUp returns false when nothing is left to pop, so the regular back handling
            // runs instead.
            onBackPressed()
            false
        }
    }

    companion object {
        fun intentForResult(context: Context) = Intent(context, MnpActivity::class.java)
    }
}
