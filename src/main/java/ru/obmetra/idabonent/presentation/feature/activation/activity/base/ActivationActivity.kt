/*
 * Provides the shared host for activation flows. A subclass supplies the layout, the nav host
 * container, the navigation graph and a view model controller, and this class passes each
 * controller state to onNavigateFragment. checkStartActivation either starts a fresh activation or
 * continues a saved one; the isContinue flag it sets makes the next navAction call rebuild the
 * graph's start destination instead of pushing a new destination. Back and up presses both go
 * through checkVisibleScreen, and on destroy the controller unsubscribes from the socket named by
 * the stored hash key.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.base

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import org.koin.androidx.scope.activityRetainedScope
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationAction
import ru.obmetra.idabonent.presentation.feature.activation.activity.base.flow.ActivationViewState
import ru.obmetra.idabonent.presentation.utils.extensions.updateStartDestination
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

@FlowPreview
@ExperimentalCoroutinesApi
abstract class ActivationActivity<V: ActivationViewModel>(@LayoutRes layoutHostResId: Int): BaseActivity(layoutHostResId) {

    abstract val viewHostResId: Int

    abstract val navigationResId: Int

    /**
     * Set to true only by checkStartActivation for a saved activation, and cleared by the next
     * navAction call, so exactly one navigation replaces the start destination.
     */
    private var isContinue: Boolean = false

    /**
     * Resolved lazily on first use. The cast throws if the fragment at viewHostResId is not a
     * NavHostFragment.
     */
    private val navHostFragment: NavHostFragment by lazy {
        supportFragmentManager.findFragmentById(viewHostResId) as NavHostFragment
    }
    val navController: NavController by lazy {
        navHostFragment.navController
    }
    val navAction: (Int) -> Unit = { navActionId ->
        if (isContinue) {
            isContinue = false
            navController.updateStartDestination(navigationResId, navActionId)
        } else {
            navController.navigate(navActionId)
        }
    }

    override val scope: Scope by activityRetainedScope()

    /**
     * Пошла активация
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Устанавливаем поддержку koin внутри фрагментов
        setupKoinFragmentFactory(scope)
        // The Koin fragment factory is installed before this call because super.onCreate restores
        // saved fragments, and they must already be built through Koin.
        super.onCreate(savedInstanceState)
        with(controller) {
            observableState.observe(this@ActivationActivity) { state ->
                onNavigateFragment(state)
            }
        }
    }

    /**
     * Переходим на страницу активации
     * */
    fun checkStartActivation(activation: ActivationModel?) {
        if (activation != null) {
            isContinue = true
            controller.dispatch(ActivationAction.ContinueActivationAction(activation))
        } else {
            isContinue = false
            controller.dispatch(ActivationAction.StartActivationAction)
        }
    }

    override fun onDestroy() {
        val webSocketHashKey = SessionPreferencesUtils.getWebSocketHashKey(this)
        controller.unsubscribeSocket(webSocketHashKey)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        return checkVisibleScreen()
    }

    fun checkVisibleScreen(): Boolean {
        var isConsume = false
        val currentFragment = navHostFragment
            .childFragmentManager
            .fragments
            .firstOrNull { it != null && it.isVisible }
        if (currentFragment != null) {
            // If the visible fragment handles back itself, its result is returned. Otherwise the
            // activity finishes and reports false. With no visible fragment nothing happens and
            // false is returned.
            isConsume = if (isEnabledBackPressFragment(currentFragment)) {
                onHandleBackPressFragment(currentFragment)
            } else {
                finish()
                false
            }
        }
        return isConsume
    }

    /**
     * Pops the nav back stack. When there is nothing left to pop, the activity finishes and
     * returns false.
     */
    fun obtainNavigateUp(): Boolean {
        return if (navController.navigateUp()) {
            true
        } else {
            finish()
            false
        }
    }

    /**
     * Back presses take the same path as up navigation. Because super is never called, the default
     * back handling does not run.
     */
    override fun onBackPressed() {
        checkVisibleScreen()
    }

    abstract fun onNavigateFragment(state: ActivationViewState)
    abstract fun isEnabledBackPressFragment(fragment: Fragment): Boolean
    abstract fun onHandleBackPressFragment(fragment: Fragment): Boolean
    abstract val controller: V
}
