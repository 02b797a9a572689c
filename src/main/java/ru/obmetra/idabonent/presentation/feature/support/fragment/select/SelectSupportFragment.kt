/*
 * Shows a support menu that opens chat or FAQ and offers a sign-in or sign-out button whose label
 * and action follow the auth state from the view model. The view model is fetched from the hosting
 * BaseActivity's Koin scope, so it is shared with that activity rather than owned by this
 * fragment. Auth state is requested on every resume, after the authorization activity returns and
 * after a logout, and each view state the view model emits is drawn by render.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.select

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentSelectSupportLayoutBinding
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow.SelectSupportAction
import ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow.SelectSupportViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.navigateSafe
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class SelectSupportFragment :
    BaseFragment(R.layout.fragment_select_support_layout) {

    /**
     * Lazy because requireActivity only works once the fragment is attached; the first access
     * happens in onViewCreated.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<SelectSupportViewModel>()
    }
    private val binding: FragmentSelectSupportLayoutBinding by viewBinding(
        FragmentSelectSupportLayoutBinding::bind
    )
    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment reaches the started state; the result is ignored, so even a cancelled
     * sign-in triggers a fresh auth check.
     */
    private val launcherAuth = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.dispatch(SelectSupportAction.GetStateAuthAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding and bottom margin come from system window insets, keeping the toolbar and
        // chat button clear of the system bars.
        binding.selectSupportToolbarView.paddingTopSystemWindowInsets()
        binding.selectSupportActionChatView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.selectSupportToolbarView)
        // Clicks are debounced, so rapid taps do not stack several navigations.
        binding.selectSupportActionChatView.onClickedDebounce {
            findNavController().navigateSafe(
                SelectSupportFragmentDirections.actionSelectSupportToChat()
            )
        }
        binding.selectSupportActionFaqView.onClickedDebounce {
            findNavController().navigateSafe(
                SelectSupportFragmentDirections.actionSelectSupportToFaq()
            )
        }
        binding.selectSupportVersionView.text = getString(R.string.version_format, "2.10.375", "")
        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed and render
        // never touches a dead binding.
        viewModel.observableState.observe(viewLifecycleOwner) { viewState ->
            render(viewState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requesting on each resume refreshes the button after returning from chat, FAQ or any
        // other screen.
        viewModel.dispatch(SelectSupportAction.GetStateAuthAction)
    }

    /**
     * Left empty, so this screen adds no menu items.
     */
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {

    }

    private fun render(state: SelectSupportViewState) {
        // Only the first true flag is handled; for example, a state with isLoadingState true and
        // an errorMessage set shows the progress view and no error dialog.
        when {
            state.isLoadingState -> renderLoadingState(true)

            // Авторизация подключена
            state.isEnabledAuthState -> {
                val isAuth = state.isAuthState

                renderLoadingState(false)

                val nameActionRepresenter = when (isAuth) {
                    true -> R.string.choose_help_representer_logout
                    false -> R.string.choose_help_representer_sign
                }

                binding.selectSupportActionRepresenterView.apply {
                    text = getString(nameActionRepresenter)
                    // When the is_need_auth resource is false, the button stays hidden whatever
                    // the auth state.
                    visibility = when(resources.getBoolean(R.bool.is_need_auth)) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }
                    // The listener is replaced on every render and captures that render's isAuth,
                    // so a tap acts on the most recently drawn state.
                    onClickedDebounce {
                        if (isAuth) {
                            viewModel.dispatch(SelectSupportAction.LogoutAuthAction)
                        } else {
                            // Passes the activity's Koin scope id and name plus the PHONE auth
                            // type; launcherAuth re-checks auth state when this activity finishes.
                            launcherAuth.launch(
                                AuthorizationActivity.intentForResult(
                                    requireContext(),
                                    requireActivity().getScopeId(),
                                    requireActivity().getScopeName().value,
                                    UserAuthTypeModel.PHONE
                                )
                            )
                        }
                    }
                }
            }

            // Авторизация отключена
            state.isDisabledAuthState -> {
                renderLoadingState(false)

                binding.selectSupportActionRepresenterView.visibility = View.GONE
            }

            // Произошел разлогин
            state.isLogoutState -> {
                renderLoadingState(false)

                // Requesting auth state again after logout lets the next render switch the button
                // to the sign-in label.
                viewModel.dispatch(SelectSupportAction.GetStateAuthAction)
            }

            state.errorMessage != null -> {
                renderLoadingState(false)

                showErrorDialog(state.errorMessage)
            }
        }
    }

    private fun renderLoadingState(isLoadingState: Boolean) {
        // The progress view is an included layout, so visibility is set on its root.
        binding.selectSupportProgressView.root.visibility = when (isLoadingState) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Supplies the badge TextView that BaseFragment requires subclasses to provide.
     */
    override fun badgeView(): TextView {
        return binding.selectSupportBadgeView
    }
}
