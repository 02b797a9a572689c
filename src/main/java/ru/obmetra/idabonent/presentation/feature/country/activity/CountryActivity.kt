/*
 * Hosts a navigation graph for picking a country and links its Koin scope to a scope named by the
 * caller. intentForResult stores the current country id as navigation args, turning null into 0,
 * and adds the scope id and type as extras. onCreate reads those extras back and links to the
 * matching scope, and finishes the activity if no such scope definition exists.
 */
package ru.obmetra.idabonent.presentation.feature.country.activity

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

/**
 * Activity для выбора страны
 */
class CountryActivity : BaseActivity(R.layout.activity_country_host_view) {

    companion object {

        const val EXTRA_RESULT = "EXTRA_RESULT_COUNTRY"

        fun intentForResult(
            context: Context,
            idScope: String,
            typeScope: String,
            idCurrentCountry: Int?
        ): Intent {
            val intent = Intent(context, CountryActivity::class.java)
            val bundle = CountryActivityArgs.Builder()
                .setIdCurrentCountry(idCurrentCountry ?: 0)
                .build()
                .toBundle()
            intent.putExtras(bundle)
            // These extra keys must match the ones onCreate reads.
            intent.putExtra("EXTRA_ID_SCOPE", idScope)
            intent.putExtra("EXTRA_TYPE_SCOPE", typeScope)
            return intent
        }
    }

    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.country_host_fragment) as NavHostFragment
    }

    private val navController: NavController by lazy {
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Missing extras become empty strings, which are still passed to getOrCreateScope.
            val idScope = intent.getStringExtra("EXTRA_ID_SCOPE") ?: ""
            val typeScope = intent.getStringExtra("EXTRA_TYPE_SCOPE") ?: ""
            scope.linkTo(getKoin().getOrCreateScope(idScope, named(typeScope)))
        } catch (e: NoScopeDefFoundException) {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // When the graph has nothing left to pop, this falls back to the back press, which can
        // close the activity, and returns false.
        return if (navController.navigateUp()) true
        else {
            onBackPressed()
            false
        }
    }
}
