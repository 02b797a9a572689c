/*
 * Hosts the tariff screen's navigation graph and ties this activity's Koin scope to a shared scope
 * named by the launching intent. intentForResult is how callers start it: it packs the generated
 * navigation args (region and current tariff id) with the scope id and scope type. onCreate reads
 * those two extras back and closes the activity when Koin has no scope definition for that type.
 * bundleToResult reads the chosen tariff from the returned extras. Up navigation pops the nav
 * graph first and falls back to back handling once the graph has nothing left.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.error.NoScopeDefFoundException
import org.koin.core.qualifier.named
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class TariffActivity : BaseActivity(R.layout.activity_tariff_host_view) {
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.tariff_host_fragment) as NavHostFragment
    }

    private val navController by lazy { navHostFragment.navController }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Missing extras become empty strings rather than null, so the Koin lookup below gets
            // no null id or qualifier.
            val idScope = intent.getStringExtra("EXTRA_ID_SCOPE").orEmpty()
            val typeScope = intent.getStringExtra("EXTRA_TYPE_SCOPE").orEmpty()
            // Linking makes the activity's own scope also search the shared scope when resolving
            // dependencies, so it and its fragments can use objects the caller's scope created.
            scope.linkTo(getKoin().getOrCreateScope(idScope, named(typeScope)))
        } catch (err: NoScopeDefFoundException) {
            // Thrown when no scope is declared for the qualifier, so the screen closes at once
            // instead of running without its dependencies.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false when the graph has no destination to pop, for example on the
        // start destination; the activity then handles it as a back press.
        return if (navController.navigateUp()) true
        else {
            onBackPressed()
            false
        }
    }

    companion object {
        const val EXTRA_RESULT = "EXTRA_RESULT_TARIFF"

        /**
         * Reads the chosen tariff from the result extras put under EXTRA_RESULT; null when absent.
         */
        @Suppress("DEPRECATION")
        fun bundleToResult(bundle: Bundle): SelectTariffModel? = bundle.getParcelable(EXTRA_RESULT)

        /**
         * Builds the launch intent; the scope id and type must name a scope declared in Koin, or
         * onCreate finishes the activity.
         */
        fun intentForResult(
            context: Context,
            idScope: String,
            typeScope: String,
            idRegion: Int? = null,
            idCurrentTariff: Int? = null,
        ): Intent {
            val i = Intent(context, TariffActivity::class.java)
            // Null ids are sent as 0, for example idRegion = null becomes 0 in the args bundle.
            val args = TariffActivityArgs.Builder()
                .setIdRegion(idRegion ?: 0)
                .setIdCurrentTariff(idCurrentTariff ?: 0)
                .build()
                .toBundle()
            i.putExtras(args)
            i.putExtra(
                "EXTRA_ID_SCOPE", idScope
            )
            i.putExtra(
                "EXTRA_TYPE_SCOPE", typeScope
            )
            return i
        }
    }
}
