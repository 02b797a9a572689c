/*
 * Hosts the navigation graph for picking a region and links its dependency scope to one chosen by
 * the caller. intentForResult puts the current region and country ids into the navigation
 * arguments and adds the scope id and type as extras. onCreate reads those extras back and links
 * the activity's own scope to the shared one, or closes the screen if that scope type has no
 * definition. Callers read the chosen region with bundleToResult from result extras keyed by
 * EXTRA_RESULT.
 */
package ru.obmetra.idabonent.presentation.feature.region.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import org.koin.android.ext.android.getKoin
import org.koin.core.error.NoScopeDefFoundException
import org.koin.core.qualifier.named

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class RegionActivity : BaseActivity(R.layout.activity_region_host_view) {

    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.region_host_fragment) as NavHostFragment
    }
    private val navController: NavController by lazy {
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val idScope = intent.getStringExtra("EXTRA_ID_SCOPE").orEmpty()
            val typeScope = intent.getStringExtra("EXTRA_TYPE_SCOPE").orEmpty()
            // getOrCreateScope reuses an existing scope with this id, so screens that pass the
            // same id and type share the same instances.
            scope.linkTo(getKoin().getOrCreateScope(idScope, named(typeScope)))
        } catch (e: NoScopeDefFoundException) {
            // A missing extra becomes an empty type name, which normally has no scope definition,
            // so the screen closes instead of running without its dependencies.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // At the start destination navigateUp fails, so the activity falls back to back handling
        // and reports false.
        return if (navController.navigateUp()) true else {
            onBackPressed()
            return false
        }
    }

    companion object {

        const val EXTRA_RESULT = "EXTRA_RESULT_REGION"

        /**
         * Reads the chosen region from the result extras put under EXTRA_RESULT; null when absent.
         */
        @Suppress("DEPRECATION")
        fun bundleToResult(bundle: Bundle): SelectRegionModel? = bundle.getParcelable(EXTRA_RESULT)

        fun intentForResult(
            context: Context,
            idScope: String,
            typeScope: String,
            idCountry: Int?,
            idCurrentRegion: Int = 0
        ): Intent {
            val intent = Intent(context, RegionActivity::class.java)
            val bundle = RegionActivityArgs.Builder()
                .setIdCurrentRegion(idCurrentRegion)
                .setIdCountry(idCountry ?: 0)
                .build()
                .toBundle()
            intent.putExtras(bundle)
            intent.putExtra("EXTRA_ID_SCOPE", idScope)
            intent.putExtra("EXTRA_TYPE_SCOPE", typeScope)
            return intent
        }
    }
}
