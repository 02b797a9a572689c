/*
 * Hosts the authorization navigation graph for a caller that starts it through intentForResult. On
 * creation it links its own Koin scope to a scope chosen by the id and type extras, then picks the
 * graph's start screen from the auth type extra. Up navigation falls back to a back press when the
 * graph has nothing to pop.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.error.NoScopeDefFoundException
import org.koin.core.qualifier.named
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.utils.extensions.updateStartDestination

class AuthorizationActivity : BaseActivity(R.layout.activity_authorization_host_view) {
    companion object {
        const val EXTRA_TYPE_SCOPE = "EXTRA_TYPE_SCOPE"

        const val EXTRA_NEED_OPTIONS = "EXTRA_NEED_OPTIONS"
        const val EXTRA_RESULT_REPRESENTER = "EXTRA_RESULT_REPRESENTER_AUTH"
        const val EXTRA_RESULT_ACTIVATION = "EXTRA_RESULT_ACTIVATION_AUTH"

        /**
         * All three extras are read back in onCreate, where the auth type extra is cast to a
         * non-null type, so leaving it out would throw there.
         */
        fun intentForResult(
            context: Context,
            idScope: String,
            typeScope: String,
            typeAuth: UserAuthTypeModel
        ): Intent {
            return Intent(context, AuthorizationActivity::class.java).apply {
                putExtra("EXTRA_TYPE_AUTH", typeAuth)
                putExtra("EXTRA_ID_SCOPE", idScope)
                putExtra(EXTRA_TYPE_SCOPE, typeScope)
            }
        }
    }

    /**
     * Resolved lazily, so the fragment lookup runs only on first access from onCreate or up
     * navigation.
     */
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.authorization_host_fragment) as NavHostFragment
    }
    private val navController by lazy { navHostFragment.navController }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Link to the caller's Koin scope; close the screen if that scope is not defined
        try {
            // Missing extras become empty strings, so getOrCreateScope always receives non-null
            // arguments.
            val idScope = intent.getStringExtra("EXTRA_ID_SCOPE") ?: ""
            val typeScope = intent.getStringExtra(EXTRA_TYPE_SCOPE) ?: ""
            scope.linkTo(getKoin().getOrCreateScope(idScope, named(typeScope)))
        } catch (ex: NoScopeDefFoundException) {
            // finish() does not return from onCreate, so the start destination below is still
            // chosen.
            finish()
        }

        // FACE and PHONE replace the graph's start screen; any other type keeps the start
        // destination declared in the graph.
        when (intent.getSerializableExtra("EXTRA_TYPE_AUTH") as UserAuthTypeModel) {
            UserAuthTypeModel.FACE -> navController.updateStartDestination(R.navigation.authorization_navigation, R.id.auth_face_screen)
            UserAuthTypeModel.PHONE -> navController.updateStartDestination(R.navigation.authorization_navigation, R.id.auth_phone_screen)
            else -> Unit
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true when the controller popped a screen; otherwise the back press handles
        // leaving and false is reported.
        return if (navController.navigateUp()) true
        else {
            onBackPressed()
            false
        }
    }
}
