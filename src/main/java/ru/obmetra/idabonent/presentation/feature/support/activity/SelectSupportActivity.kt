/*
 * Hosts the support navigation graph and lets a push notification open it directly at the chat
 * screen. The companion builds a pending intent with isFromPush set to true, and onCreate reads
 * that flag back to make the chat fragment the start destination.
 */
package ru.obmetra.idabonent.presentation.feature.support.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.TaskStackBuilder
import androidx.navigation.fragment.NavHostFragment

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.utils.extensions.updateStartDestination

/**
 * [BaseActivity] для функционала Поддержки
 */
class SelectSupportActivity : BaseActivity(R.layout.activity_select_support_host_view) {

    /**
     * Looked up by id on first use, so it must not be touched before the layout containing
     * support_host_fragment is inflated.
     */
    private val navHostFragment by lazy { supportFragmentManager.findFragmentById(R.id.support_host_fragment) as NavHostFragment }
    private val navController by lazy { navHostFragment.navController }

    companion object {
        fun getPendingIntent(context: Context): PendingIntent? {
            val builder = TaskStackBuilder.create(context)

            val intent = Intent(context, SelectSupportActivity::class.java)
            val args = SelectSupportActivityArgs.Builder()
                .setIsFromPush(true)
                .build()

            intent.putExtras(args.toBundle())
            builder.addNextIntentWithParentStack(intent)
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending
            // intent and refresh its extras.
            return builder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extras, or with isFromPush false, the graph keeps its own start destination.
        intent.extras?.let { bundle ->

            val args = SelectSupportActivityArgs.fromBundle(bundle)

            if (args.isFromPush) {
                navController.updateStartDestination(R.navigation.support_navigation, R.id.chat_fragment)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return if (navController.navigateUp()) {
            true
        } else {
            // Reached when the controller has nothing to pop, such as on the start destination, so
            // the action becomes a back press.
            onBackPressed()
            false
        }
    }
}
