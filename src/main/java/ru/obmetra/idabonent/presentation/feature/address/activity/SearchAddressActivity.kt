/*
 * Hosts the address search screens in a navigation host fragment and gives callers an intent
 * factory and a result key, so the screen can be started for a result. Up navigation pops the
 * navigation back stack first and falls back to a back press once nothing is left to pop.
 */
package ru.obmetra.idabonent.presentation.feature.address.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class SearchAddressActivity : BaseActivity(R.layout.activity_search_address_host_view) {

    /**
     * Resolved on first use, so it must not be read before the host fragment exists in the layout.
     */
    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager
            .findFragmentById(R.id.search_address_host_fragment) as NavHostFragment
    }

    private val navController: NavController by lazy {
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns false after the back press when the graph cannot go up.
     */
    override fun onSupportNavigateUp(): Boolean {
        return if (navController.navigateUp()) {
            true
        } else {
            onBackPressed()
            false
        }
    }

    companion object {

        /**
         * Key under which the fragment stores the chosen address in the result Intent.
         */
        const val EXTRA_RESULT = "EXTRA_RESULT_ADDRESS"

        fun intentForResult(context: Context): Intent {
            return Intent(context, SearchAddressActivity::class.java)
        }
    }
}
