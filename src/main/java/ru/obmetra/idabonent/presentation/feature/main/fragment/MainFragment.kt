/*
 * Drives the app's main screen. It creates a session on first launch, asks the view model for the
 * user's activation, balance, push-token and last-activation data, and renders whatever state
 * comes back. On view creation the fragment records the original button order, observes the view
 * model and, if no session is stored, dispatches a session-creation action that can be retried
 * through a channel. Each resume hides the feature cards, shows the loader and requests fresh
 * data. render then shows the cards again, and adjustFlowElements reorders and pads the button
 * flow each time the card set changes.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentMessagingUtils
import ru.obmetra.idabonent.databinding.FragmentMainLayoutBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.manager.ConnectivityManager
import ru.obmetra.idabonent.domain.manager.SigningManager
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.FeatureModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainAction
import ru.obmetra.idabonent.presentation.feature.main.fragment.flow.MainViewState
import ru.obmetra.idabonent.presentation.feature.main.view.MainFeatureButtonView
import ru.obmetra.idabonent.presentation.utils.AppStoreUpdateUtils
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.marginTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.navigateSafe
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.openBrowser
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showHistoryDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.updateMargin
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

/**
 * The main screen fragment. The four TextResource arguments supply the text used by the feature
 * cards and their history dialogs, so the same card view can be reused for SIM, key, network and
 * identification features.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class MainFragment constructor(
    private val cardTextResource: TextResource,
    private val keyTextResource: TextResource,
    private val networkTextResource: TextResource,
    private val identTextResource: TextResource
) : BaseFragment(R.layout.fragment_main_layout) {

    /**
     * Resolved lazily from the hosting BaseActivity's scope, so the activity must be attached and
     * must be a BaseActivity before first use.
     */
    private val viewModel: MainViewModel by lazy { (requireActivity() as BaseActivity).scope.get<MainViewModel>() }
    private val binding: FragmentMainLayoutBinding by viewBinding(FragmentMainLayoutBinding::bind)
    /**
     * A rendezvous channel handed to the session-creation action. The error dialog's retry button
     * sends true here, and trySend delivers only if a receiver is already suspended on the
     * channel.
     */
    private val retryChannel: Channel<Boolean> = Channel()
    /**
     * Holds the dialog currently shown so that render does not stack a second error dialog. It is
     * cleared when the dialog's button is pressed or the fragment is destroyed.
     */
    private var dialog: Dialog? = null

    override fun badgeView(): TextView {
        return binding.mainSupportBadgeView
    }

    /**
     * Dismisses any open error dialog before destruction so it does not outlive the fragment's
     * window.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

    /**
     * Every card starts hidden and the loader visible. The state produced by dispatchUpdateActions
     * decides which cards reappear, so stale cards from a previous visit are not shown while data
     * reloads.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            mainSimActionView.visibility = View.GONE
            mainEsimActionView.visibility = View.GONE
            mainKeyActionView.visibility = View.GONE
            mainNetworkActionView.visibility = View.GONE
            mainLastActivationView.root.visibility = View.GONE
            mainIdentActionView.visibility = View.GONE
        }
        renderStateAwaiting(true)
        // Reflows the buttons once now that they are hidden, so the layout matches the empty state
        // until new data arrives.
        binding.mainActionsFlowView.adjustFlowElements()
        dispatchUpdateActions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records each button's position in the layout's original flow order. adjustFlowElements
        // later sorts by this map, because it rewrites referencedIds on every call.
        binding.mainActionsFlowView.referencedIds.forEachIndexed { index, id -> initialOrderMap[id] = index }
        binding.mainLogoView.marginTopSystemWindowInsets()
        binding.mainFrameView.marginTopSystemWindowInsets()
        binding.mainActionsFlowView.marginBottomSystemWindowInsets()
        binding.mainSupportView.onClickedDebounce {
            val action = MainFragmentDirections.actionMainToSupport().apply { setIsFromPush(false) }
            findNavController().navigateSafe(action)
        }
        with(binding) {
            // Branding flags come from resources. When the logo is hidden, the support view takes
            // the top system inset itself so it is not drawn under the status bar.
            val isCenterLogo = resources.getBoolean(R.bool.is_center_logo)
            val isVisibleLogo = resources.getBoolean(R.bool.is_show_logo)
            if (!isVisibleLogo) mainSupportView.marginTopSystemWindowInsets()
            mainLogoView.isVisible = isVisibleLogo
            mainLogoView.scaleType = if (isCenterLogo) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_START
            mainFrameView.isVisible = resources.getBoolean(R.bool.is_visible_brand_image)
        }
        // Observing with viewLifecycleOwner stops render calls once the view is destroyed, even
        // though the fragment itself may remain.
        viewModel.observableState.observe(viewLifecycleOwner, Observer(::render))
        // A session is created only when none is stored. With an existing session, the data
        // requests are started from onResume instead.
        if (SessionPreferencesUtils.isEmptySession(requireContext())) {
            val connectivityType = ConnectivityManager.getType(requireActivity().applicationContext)
            val secret = SigningManager.getSecret(requireContext())
            val select = resources.getInteger(R.integer.partner_id)
            viewModel.dispatch(MainAction.CreateSessionAction(connectivityType, secret, select, 0, retryChannel))
        }
    }

    /**
     * A when expression runs only the first matching branch, so the branch order sets priority:
     * retry errors beat a new session, activation data beats balance flags, and a general error is
     * handled only when no earlier flag is set.
     */
    private fun render(state: MainViewState) { when {
        // A session-creation failure. Code 426 opens the app-update prompt. Any other code shows a
        // retry dialog, and the retry does not rebuild the action but signals the
        // already-dispatched one through retryChannel.
        state.isRetryCreateSession -> {
            val errorModel = state.errorModel
            renderStateAwaiting(false)
            if (dialog == null && errorModel != null) {
                if (errorModel.code == 426) {
                    AppStoreUpdateUtils.showAppVersionRequiredUpdate(requireActivity(), errorModel.message)
                } else {
                    dialog = showErrorDialog(errorModel.displayErrorMessage, getString(R.string.retry)) {
                        dialog = null
                        retryChannel.trySend(true)
                    }
                }
            }
        }
        // A freshly created session is persisted before dispatchUpdateActions runs, because that
        // method reads the stored session and does nothing while it is empty.
        state.session != null -> {
            val session = state.session
            renderStateAwaiting(false)
            SessionPreferencesUtils.saveSessionVersionCode(requireContext())
            SessionPreferencesUtils.updateDataSession(requireContext(), session)
            dispatchUpdateActions()
        }
        // Binds every feature card. A card's first action opens its feature screen with no
        // activation, and choosing a history item opens the same screen with that ActivationModel.
        state.isSuccessStateActivation -> {
            renderStateAwaiting(false)
            val simModel = state.simModel
            binding.mainSimActionView.renderStateActivationView(
                textResources = cardTextResource,
                featureModel = simModel,
                actionActivation = {
                    val action = MainFragmentDirections.actionMainToActivationSim().apply { setActivation(null) }
                    findNavController().navigateSafe(action)
                },
                actionHistory = {
                    val action = MainFragmentDirections.actionMainToActivationSim().apply { setActivation(it) }
                    findNavController().navigateSafe(action)
                }
            )
            val simSellerModel = state.simSellerModel
            binding.mainSimSellerActionView.renderStateActivationView(
                textResources = cardTextResource,
                featureModel = simSellerModel,
                actionActivation = {
                    val action = MainFragmentDirections.actionMainToActivationSimSeller().apply { setActivation(null) }
                    findNavController().navigateSafe(action)
                },
                actionHistory = {
                    val action = MainFragmentDirections.actionMainToActivationSimSeller().apply { setActivation(it) }
                    findNavController().navigateSafe(action)
                }
            )
            val eSimModel = state.eSimModel
            binding.mainEsimActionView.renderStateActivationView(
                textResources = cardTextResource,
                featureModel = eSimModel,
                actionActivation = {
                    val action = MainFragmentDirections.actionMainToActivationEsim().apply { setActivation(null) }
                    findNavController().navigateSafe(action)
                },
                actionHistory = {
                    val action = MainFragmentDirections.actionMainToActivationEsim().apply { setActivation(it) }
                    findNavController().navigateSafe(action)
                }
            )
            val keyModel = state.keyModel
            binding.mainKeyActionView.renderStateActivationView(
                textResources = keyTextResource,
                featureModel = keyModel,
                actionActivation = {
                    val action = MainFragmentDirections.actionMainToActivationKey().apply { setActivation(null) }
                    findNavController().navigateSafe(action)
                },
                actionHistory = {
                    val action = MainFragmentDirections.actionMainToActivationKey().apply { setActivation(it) }
                    findNavController().navigateSafe(action)
                }
            )
            val networkModel = state.networkModel
            binding.mainNetworkActionView.renderStateActivationView(
                textResources = networkTextResource,
                featureModel = networkModel,
                actionActivation = {
                    val action = MainFragmentDirections.actionMainToActivationNetwork().apply { setActivation(null) }
                    findNavController().navigateSafe(action)
                },
                actionHistory = {
                    val action = MainFragmentDirections.actionMainToActivationNetwork().apply { setActivation(it) }
                    findNavController().navigateSafe(action)
                }
            )
            val identModel = state.identModel
            binding.mainIdentActionView.renderStateActivationView(
                textResources = identTextResource,
                featureModel = identModel,
                actionActivation = {
                    val action = MainFragmentDirections.actionMainFragmentToIdentification().apply { setActivation(null) }
                    findNavController().navigateSafe(action)
                },
                actionHistory = {
                    val action = MainFragmentDirections.actionMainFragmentToIdentification().apply { setActivation(it) }
                    findNavController().navigateSafe(action)
                }
            )
            // The click handler captures this state's payment link. A non-empty link opens in the
            // browser; a null or empty one falls back to the in-app balance screen.
            val paymentLinkModel = state.paymentLinkModel
            with(binding.mainReplenishView) {
                onClickedDebounce {
                    val link = paymentLinkModel?.link
                    if (!link.isNullOrEmpty()) {
                        openBrowser(link)
                    } else {
                        findNavController().navigateSafe(MainFragmentDirections.actionMainToPaymentBalance())
                    }
                }
            }
            // The marketplace button is shown only when a sale point model exists.
            val salePointModel = state.salePointModel
            with(binding.mainMarketplaceActionView) {
                onClickedDebounce {
                    findNavController().navigateSafe(MainFragmentDirections.actionMainToSalePoint())
                }
                isVisible = salePointModel != null
            }
            // Cards may have changed visibility or enabled state above, so the flow is reordered
            // and padded again.
            binding.mainActionsFlowView.adjustFlowElements()
        }
        // These three balance flags only toggle the replenish button. In the dev case the button
        // is also given a handler that shows the replenish_denied notice instead of starting a
        // payment.
        state.isPaymentBalanceActive -> with(binding.mainReplenishView) {
            isVisible = true
        }
        state.isPaymentBalanceInactive -> with(binding.mainReplenishView) {
            isVisible = false
        }
        state.isPaymentBalanceDev -> with(binding.mainReplenishView) {
            isVisible = true
            onClickedDebounce { showInformDialog(R.string.replenish_denied) }
        }
        // Fills the last-activation card. The title template history_title is formatted with the
        // barcode id, and each link is shown only when its URL is non-empty.
        state.statusModel != null -> {
            val statusModel = state.statusModel
            with(binding.mainLastActivationView) {
                val simNumber = String.format(cardTextResource.getString("history_title"), statusModel.idBarcode)
                this.simNumber.text = simNumber
                statusText.text = statusModel.stateTitle
                val urlContractFile = statusModel.urlContractFile
                var marginStart = 0
                textViewLinkToContract.isVisible = urlContractFile.isNotEmpty()
                if (urlContractFile.isNotEmpty()) {
                    marginStart = textViewLinkToContract.resources.getDimensionPixelSize(R.dimen.start_end_margin)
                    textViewLinkToContract.setOnClickListener { textViewLinkToContract.openBrowser(urlContractFile) }
                }
                // The request link is indented by start_end_margin only when the contract link
                // sits before it. Otherwise its start margin is 0.
                textViewLinkToRequest.updateMargin(left = marginStart)
                val urlMnpFile = statusModel.urlMnpFile
                if (urlMnpFile.isNotEmpty()) {
                    textViewLinkToRequest.setOnClickListener { textViewLinkToRequest.openBrowser(urlMnpFile) }
                    textViewLinkToRequest.visibility = View.VISIBLE
                } else textViewLinkToRequest.visibility = View.GONE
                with(binding.mainLastActivationView.root) {
                    isVisible = true
                    onClickedDebounce {
                        findNavController().navigateSafe(
                            MainFragmentDirections.actionMainToSupport().apply { setIsFromPush(true) }
                        )
                    }
                }
            }
        }
        // Any other error. Code 426 again opens the update prompt. Otherwise the retry button
        // re-runs dispatchUpdateActions instead of signalling the session channel.
        state.errorModel != null -> {
            val errorModel = state.errorModel
            renderStateAwaiting(false)
            if (dialog == null && errorModel != null) {
                if (errorModel.code == 426) {
                    AppStoreUpdateUtils.showAppVersionRequiredUpdate(requireActivity(), errorModel.message)
                } else {
                    dialog = showErrorDialog(errorModel.displayErrorMessage, getString(R.string.retry)) {
                        dialog = null
                        dispatchUpdateActions()
                    }
                }
            }
        }
        else -> Unit
    } }

    /**
     * Binds a feature card from an optional FeatureModel. A null model hides the card. A model
     * whose inner model is null shows the card disabled with zero progress.
     */
    private fun MainFeatureButtonView.renderStateActivationView(
        textResources: TextResource,
        featureModel: FeatureModel?,
        actionActivation: () -> Unit,
        actionHistory: (ActivationModel) -> Unit
    ) = with(this) {
        // removeAll is the inner model passed to the history dialog. Its presence decides the
        // enabled state and supplies the progress value.
        val removeAll = featureModel?.model
        onClickedDebounce { showHistoryDialog(textResources, removeAll, actionActivation, actionHistory) }
        isVisible = featureModel != null
        setStateEnabled(removeAll != null)
        setProgressValue(removeAll?.progressState ?: 0.0F)
    }

    /**
     * Filled in onViewCreated from the layout's flow order. Ids absent from it, such as a
     * generated placeholder, sort last.
     */
    private val initialOrderMap = mutableMapOf<Int, Int>()

    /**
     * Rebuilds the flow's order in three steps: restore the original order, count the enabled
     * buttons, then either pad the layout or move the enabled buttons to the end.
     */
    private fun Flow.adjustFlowElements() {
        val flow = this
        // Ids that do not resolve to a view are dropped by filterNotNull, and the survivors are
        // sorted back into their recorded order before referencedIds is reassigned.
        val sortedButtons = flow.referencedIds
            .map { id -> flow.rootView.findViewById<MainFeatureButtonView>(id) }
            .filterNotNull()
            .sortedWith(compareBy { initialOrderMap[it.id] ?: Int.MAX_VALUE })
        flow.referencedIds = sortedButtons.map(View::getId).toIntArray()
        // Counts the buttons for which isMainFeatureButtonEnabled is true, skipping the rest.
        var enabledButtonsCount = 0
        if (!sortedButtons.isEmpty()) {
            for (button in sortedButtons) {
                val isEnabled = button.isMainFeatureButtonEnabled()
                val sum: Int
                if (isEnabled) sum = enabledButtonsCount + 1
                else continue
                enabledButtonsCount = sum
            }
        }
        // With nothing enabled, only non-GONE buttons are considered. For example, three shown
        // buttons get a placeholder inserted at index 1, giving four slots, while one, two or four
        // shown buttons are left as they are.
        if (enabledButtonsCount == 0) {
            val mainFeatureButtonViews = sortedButtons.filter { it.visibility != View.GONE }
            val size = mainFeatureButtonViews.size
            // An odd number of shown buttons is padded with an invisible placeholder in the second slot
            if (size % 2 != 0 && size > 1) {
                // Aligned wrapping keeps the columns lined up once the placeholder fills the gap.
                binding.mainActionsFlowView.setWrapMode(Flow.WRAP_ALIGNED)
                val flowAddReplenish = MainFeatureButtonView(flow.context).apply {
                    layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    visibility = View.INVISIBLE
                    id = View.generateViewId()
                    (flow.parent as? ConstraintLayout)?.addView(this)
                }
                // The placeholder is invisible, not GONE, so it keeps its slot and still counts as
                // shown on later passes.
                flow.referencedIds =
                    flow.referencedIds.toMutableList().apply { add(1, flowAddReplenish.id) }.toIntArray()
            }
        } else sortedButtons.filter { it.isMainFeatureButtonEnabled() }.forEach { button ->
            // Enabled buttons are moved to the end of the flow
            val id = button.id
            // Each enabled button is removed and appended in sorted order. For example, order A,
            // B, C with only B enabled becomes A, C, B.
            flow.referencedIds = flow.referencedIds.toMutableList().apply {
                remove(id)
                add(id)
            }.toIntArray()
        }
    }

    /**
     * Toggles the loading overlay. It is called with true on resume and with false once a session,
     * activation data or an error arrives.
     */
    private fun renderStateAwaiting(isAwaiting: Boolean) {
        binding.mainLoadingView.root.isVisible = isAwaiting
    }

    /**
     * Starts every data request for the main screen, but only when a session is stored. It runs on
     * resume, after session creation, and from the general error's retry.
     */
    private fun dispatchUpdateActions() {
        val requireContext = requireContext()
        // The session update receives the stored version code and the literal version string shown
        // here.
        if (!SessionPreferencesUtils.isEmptySession(requireContext)) {
            viewModel.dispatch(
                MainAction.UpdateSessionAction(
                    SessionPreferencesUtils.getSessionVersionCode(requireContext),
                    "2.10.375"
                )
            )
            viewModel.dispatch(MainAction.GetStateActivationAction)
            viewModel.dispatch(MainAction.GetStateReplenishBalanceAction)
            // The push token is fetched asynchronously, and a null token is sent as an empty
            // string.
            AbonentMessagingUtils.fetchToken(requireContext) { token -> viewModel.dispatch(MainAction.UpdatePushTokenAction(token.orEmpty())) }
            viewModel.dispatch(MainAction.LoadLastActivationStatusAction)
            AppStoreUpdateUtils.checkAppVersionAction(requireActivity())
        }
    }
}
