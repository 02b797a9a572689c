/*
 * Hosts the navigation graph for the web screen. It is started for a result with a URL and a
 * delegate packed into its extras. The up button walks back through the graph and, once nothing is
 * left to pop, falls back to the system back behaviour.
 */
package ru.obmetra.idabonent.presentation.feature.web.activity

import android.content.Context
import android.content.Intent

import androidx.navigation.fragment.NavHostFragment

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegate

class WebActivity : BaseActivity(R.layout.activity_web_host_view) {

    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.web_abonent_host_fragment) as NavHostFragment
    }

    private val navController by lazy {
        navHostFragment.navController
    }

    override fun onSupportNavigateUp(): Boolean =
        if (navController.navigateUp()) {
            true
        } else {
            onBackPressed()
            false
        }

    companion object {
        fun intentForResult(
            context: Context,
            url: String,
            delegate: BaseWebClientDelegate
        ) = Intent(context, WebActivity::class.java).apply {
            // The delegate goes into the bundle as a Parcelable, which is why
            // BaseWebClientDelegate extends Parcelable.
            val intentData = WebActivityArgs.Builder(url, delegate).build().toBundle()
            putExtras(intentData)
        }
    }
}
