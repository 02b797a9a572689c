/*
 * Displays data loaded by a view model (a title, an HTML description, a replenish button and a
 * network-activation button) next to a button that closes the activity. onViewCreated sets up
 * insets, the toolbar and both action buttons, then subscribes to the view model's observable
 * state and dispatches GetDataRegistrationAction. Every emitted state goes through render, which
 * sets the loading overlay, the replenish button's visibility and click behaviour, the network
 * button's visibility, the texts and any error dialog. The view model is resolved from the hosting
 * activity's scope rather than from the fragment itself.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepRegistrationAcceptLayoutBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.model.payment.StateModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimSellerBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow.RegistrationAcceptAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.accept.flow.RegistrationAcceptViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.navigateSafe
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.openBrowser
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showIfNeedReviewDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepRegistrationAcceptFragment(private val textResource: TextResource) : BaseFragment(R.layout.step_registration_accept_layout), SimBackStackContract, EsimBackStackContract, SimSellerBackStackContract, SalePointBackStackContract {

    /**
     * Resolved lazily, so the lookup needs an attached activity; the first access is the observe
     * call in onViewCreated.
     */
    private val viewModel: RegistrationAcceptViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    private val binding by viewBinding(StepRegistrationAcceptLayoutBinding::bind)

    /**
     * Returns false for every back press; what that value means is decided by BaseFragment and the
     * back-stack contracts this class implements.
     */
    override fun onBackPressed() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.registrationAcceptToolbarView.paddingTopSystemWindowInsets()
        binding.root.paddingBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.registrationAcceptToolbarView)
        // Needed so that links in the HTML description set by render respond to taps.
        binding.registrationAcceptDescriptionView.movementMethod = LinkMovementMethod.getInstance()

        binding.registrationAcceptActionNetworkView.apply {
            val text = textResource.getString("registration_accept_network")
            // If the text resource returns an empty string, the button keeps the text defined in
            // the layout instead of going blank.
            this.text = text.takeIf { it.isNotEmpty() } ?: this.text
            // Starts hidden; render shows it only when state.isEnabledInternet is true.
            visibility = View.GONE
            onClickedDebounce {
                // Navigation is issued first, then the activity finishes and its task is removed
                // from the recent-tasks list.
                navigateToProcessNetworkActivation()
                requireActivity().finishAndRemoveTask()
            }
        }

        binding.registrationAcceptActionNewView.apply {
            val text = textResource.getString("registration_accept_new")
            this.text = text
            // Finishes only the activity, leaving its task in place, unlike the network button.
            onClickedDebounce { requireActivity().finish() }
        }

        // The "new" button is styled as secondary when the network action is shown next to it
        if (binding.registrationAcceptActionNetworkView.isVisible) {
            binding.registrationAcceptActionNewView.setBackgroundResource(R.drawable.bg_secondary_button)
            binding.registrationAcceptActionNewView.setTextColor(requireContext().color(R.color.color_primary))
        } else {
            binding.registrationAcceptActionNewView.setBackgroundResource(R.drawable.bg_primary_button)
            binding.registrationAcceptActionNewView.setTextColor(requireContext().color(R.color.white))
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the observer is
        // registered before the dispatch, so the loaded data reaches render.
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
        viewModel.dispatch(RegistrationAcceptAction.GetDataRegistrationAction)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so showIfNeedReviewDialog itself decides whether a review prompt
        // appears.
        showIfNeedReviewDialog()
    }

    /**
     * Maps one view state onto the screen and runs for each emission, so it sets every view it
     * handles instead of relying on earlier values.
     */
    private fun render(state: RegistrationAcceptViewState) {
        binding.registrationAcceptLoadingView.root.isVisible = state.isLoadingDataState
        when (state.state) {
            is StateModel.Active -> binding.registrationAcceptReplenishView.apply {
                // The click listener is replaced on each render; a null or empty link such as ""
                // leads to the in-app payment balance screen, while any other link opens in a
                // browser.
                onClickedDebounce {
                    if (state.link.isNullOrEmpty()) navigateToPaymentBalance()
                    else openBrowser(state.link ?: "")
                }
                isVisible = true
            }

            is StateModel.Inactive -> binding.registrationAcceptReplenishView.isVisible = false

            is StateModel.UnderDevelopment -> binding.registrationAcceptReplenishView.apply {
                // The button stays visible, but a tap only shows the replenish_denied message.
                isVisible = true
                onClickedDebounce { showInformDialog(R.string.replenish_denied) }
            }

            else -> binding.registrationAcceptReplenishView.isVisible = false
        }

        // This is the only place the network button becomes visible after onViewCreated hides it.
        binding.registrationAcceptActionNetworkView.isVisible = state.isEnabledInternet
        // A null content clears both the title and the description.
        binding.registrationAcceptTitleView.text = state.content?.title
        binding.registrationAcceptDescriptionView.text = state.content?.description?.asHtml()
        // An error dialog is shown on each render whose state carries a message.
        state.errorMessage?.let { message -> showErrorDialog(message) }
    }

    private fun navigateToProcessNetworkActivation() {
        // Navigation goes through the navigateSafe extension rather than calling navigate
        // directly.
        findNavController().navigateSafe(StepRegistrationAcceptFragmentDirections.actionToActivationNetwork())
    }

    private fun navigateToPaymentBalance() {
        findNavController().navigateSafe(StepRegistrationAcceptFragmentDirections.actionToPaymentBalance())
    }
}
