/*
 * Hosts the operator-selection navigation graph and is opened through intentForResult, which packs
 * the navigation arguments plus a Koin scope id and qualifier into the intent. onCreate reads
 * those two scope extras back and links this activity's own scope to the shared Koin scope, so
 * definitions held there can be resolved here. The up button walks the navigation back stack first
 * and falls back to a back press only when that stack cannot go up.
 */
package ru.obmetra.idabonent.presentation.feature.operator.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.error.NoScopeDefFoundException
import org.koin.core.qualifier.named
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity

class OperatorActivity : BaseActivity(R.layout.activity_operator_host_view) {

    companion object {
        const val EXTRA_RESULT = "EXTRA_RESULT_OPERATOR"

        fun intentForResult(
            context: Context,
            idScope: String,
            typeScope: String,
            idCurrentOperator: Int?,
            idCountry: Int?,
            idRegion: Int?
        ): Intent {
            // Null ids are stored as 0, so a caller passing null for the current operator gets 0
            // in the arguments.
            val args = OperatorActivityArgs.Builder()
                .setIdCurrentOperator(idCurrentOperator ?: 0)
                .setIdCountry(idCountry ?: 0)
                .setIdRegion(idRegion ?: 0)
                .build()
            // The scope keys written here must match the ones onCreate reads, or the scope lookup
            // will not find the intended scope.
            return Intent(context, OperatorActivity::class.java)
                .putExtras(args.toBundle())
                .putExtra("EXTRA_ID_SCOPE", idScope)
                .putExtra("EXTRA_TYPE_SCOPE", typeScope)
        }
    }

    /****************************************************************
     * Global variables for this class
     ****************************************************************/

    private val navHostFragment by lazy { supportFragmentManager.findFragmentById(R.id.operator_host_fragment) as NavHostFragment }
    private val navController by lazy { navHostFragment.navController }

    /****************************************************************
     * Override BaseActivity method
     ****************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val scopeId = intent.getStringExtra("EXTRA_ID_SCOPE").orEmpty()
            val scopeType = intent.getStringExtra("EXTRA_TYPE_SCOPE").orEmpty()
            // getOrCreateScope returns the existing scope with this id if there is one, so the
            // activity shares state with whoever created it.
            scope.linkTo(getKoin().getOrCreateScope(scopeId, named(scopeType)))
        } catch (scopeBrokenExc: NoScopeDefFoundException) {
            // An unknown scope qualifier throws NoScopeDefFoundException, and the activity closes
            // instead of running without its dependencies.
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false at the graph's start destination, so the first screen leaves
        // through onBackPressed.
        return if (navController.navigateUp()) true else {
            onBackPressed()
            false
        }
    }
}
