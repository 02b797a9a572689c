/*
 * Hosts a navigation graph in a fragment container and routes the toolbar Up action through that
 * graph's controller, falling back to a back press.
 */
package ru.obmetra.idabonent.presentation.feature.balance.activity

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class BalanceActivity : BaseActivity(R.layout.activity_balance_host_view) {

    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.payment_balance_host_fragment) as NavHostFragment
    }

    private val navController: NavController by lazy { navHostFragment.navController }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false when the graph has nothing to go up to, so Up then acts like
        // the system Back press.
        return if (navController.navigateUp()) {
            true
        } else {
            onBackPressed()
            false
        }
    }
}
