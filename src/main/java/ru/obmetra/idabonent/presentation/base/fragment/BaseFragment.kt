package ru.obmetra.idabonent.presentation.base.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.receiver.CountMessageReceiver
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.utils.extensions.registerLocalReceiver
import ru.obmetra.idabonent.presentation.utils.extensions.unregisterLocalReceiver
import ru.obmetra.idabonent.presentation.utils.preferences.BadgeSupportPreferencesUtils

open class BaseFragment(
    @LayoutRes idResLayout: Int,
) : Fragment(idResLayout), MenuProvider {

    protected open fun badgeView(): View? = null

    /**
     * The received data must be numeric text, because toInt throws otherwise. Invalidating the
     * menu rebuilds it so the action view badge shows the stored count.
     */
    private val counterReceiver = CountMessageReceiver().apply {
        doOnReceive { data ->
            updateCounterMenu(data.toInt())
            requireActivity().invalidateOptionsMenu()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle and RESUMED state, so the help menu shows only while this
        // fragment is resumed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        updateSystemUiForEdgeToEdge(true)
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only between onResume and onPause, so counts sent while
        // paused are missed; the stored count is read here instead.
        val count = BadgeSupportPreferencesUtils[requireContext()]
        updateCounterMenu(count)
        requireContext().registerLocalReceiver(counterReceiver, counterReceiver.filter)
    }

    override fun onPause() {
        // Unregisters before super so it mirrors the registration made after super in onResume.
        requireContext().unregisterLocalReceiver(counterReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        requireActivity().removeMenuProvider(this)
        super.onDestroyView()
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_help, menu)
        // The help item's action view must be an ItemMenuSupportView, or the cast throws.
        menu.findItem(R.id.item_menu_help).actionView.let { view ->
            (view as ItemMenuSupportView).apply {
                onClickActionSupport {
                    findNavController().navigate(R.id.action_to_select_support)
                }
                this.checkAndSetBadgeCount(BadgeSupportPreferencesUtils[requireContext()])
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    @Suppress("SameParameterValue")
    protected fun updateSystemUiForEdgeToEdge(isLight: Boolean) {
        val window: Window = requireActivity().window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = isLight
    }

    /**
     * A count of 0 hides the badge. Any other count shows it, and a TextView badge gets the number
     * as text, so 3 shows "3".
     */
    private fun updateCounterMenu(count: Int) {
        badgeView()?.let { view ->
            val isShow = if (count == 0) {
                false
            } else {
                if (view is TextView) view.text = count.toString()
                true
            }
            view.isVisible = isShow
        }
    }
}
