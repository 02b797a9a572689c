/*
 * Hosts the companies navigation graph in an activity whose Koin scope is linked, on creation, to
 * a shared scope named by two intent extras. The companion's intentForResult writes those extras
 * together with the navigation arguments, and onCreate reads them back. If Koin has no scope
 * definition for the given qualifier, the activity finishes at once. Up navigation goes through
 * the nav host's controller first.
 */
package ru.obmetra.idabonent.presentation.feature.companies.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.error.NoScopeDefFoundException
import org.koin.core.qualifier.named
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class CompaniesActivity : BaseActivity(R.layout.activity_companies_host_view) {

    private val navHostFragment: NavHostFragment by lazy {
        this.supportFragmentManager.findFragmentById(R.id.companies_host_fragment) as NavHostFragment
    }

    private val navController: NavController by lazy {
        this.navHostFragment.navController
    }

    /**
     * Returns true when the graph could pop a destination; otherwise the graph is at its start, so
     * the activity handles a back press and reports false.
     */
    override fun onSupportNavigateUp(): Boolean {
        return if (this.navController.navigateUp()) {
            true
        } else {
            this.onBackPressed()
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val idScope = this.intent.getStringExtra("EXTRA_ID_SCOPE")!!
            val namedScope = this.intent.getStringExtra("EXTRA_TYPE_SCOPE")!!

            // getOrCreateScope reuses a scope with this id if one exists, or else creates it from
            // the named definition; linking lets this activity's scope resolve dependencies from
            // it.
            this.scope.linkTo(this.getKoin().getOrCreateScope(idScope, named(namedScope)))
        } catch (ignored: NoScopeDefFoundException) {
            this.finish()
        }
    }

    companion object {

        const val EXTRA_RESULT = "EXTRA_RESULT_REGION"

        fun intentForResult(
            context: Context,
            idScope: String,
            typeScope: String,
            idCurrentCompany: Int?,
        ): Intent {
            val intent = Intent(context, CompaniesActivity::class.java)
            // A null company id is passed as 0, because the generated arguments builder takes a
            // non-null Int.
            val args = CompaniesActivityArgs.Builder()
                .setIdCurrentCompany(idCurrentCompany ?: 0)
                .build()

            intent.putExtras(args.toBundle())
            // These keys must match the strings read in onCreate.
            intent.putExtra("EXTRA_ID_SCOPE", idScope)
            intent.putExtra("EXTRA_TYPE_SCOPE", typeScope)
            return intent
        }
    }
}
