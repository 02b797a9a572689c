/*
 * Shows the identification methods that the view model reports as enabled, and starts the one
 * chosen: Mobile ID and Gosuslugi through an in-app web page, Sber through an external app, or
 * document scanning through a view model action. Each state the view model emits goes to render,
 * which shows or hides each button and wires its click. Web and Sber results come back through
 * launchers registered at construction, and their dialogs either reload the buttons or close the
 * screen. With exactly one method enabled, its button is clicked in code, the loading overlay
 * stays up, and a pause followed by a resume that no result callback has cleared pops the screen.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepSelectIdentificationBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.select_identification.flow.SelectIdentificationViewState
import ru.obmetra.idabonent.presentation.feature.web.activity.WebActivity
import ru.obmetra.idabonent.presentation.feature.web.delegate.EsiaWebClientDelegate
import ru.obmetra.idabonent.presentation.feature.web.delegate.MobileIdWebClientDelegate
import ru.obmetra.idabonent.presentation.feature.web.delegate.registerForWebClientResult
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showSuccessDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding
import java.util.UUID

/**
 * Opts in to the preview coroutine APIs the fragment depends on.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class SelectIdentificationFragment : BaseFragment(R.layout.step_select_identification) {

    /**
     * The order here sets the order of the enabled-methods list in render; only its first entry is
     * read, and only when the list has one entry.
     */
    private enum class AuthMethod {
        MobileId,
        Sber,
        Gosuslugi,
        ScanDocument,
    }

    /**
     * Resolved lazily from the host activity's scope on first use, so the fragment must be
     * attached by then; onViewCreated is the first place that touches it.
     */
    internal val viewModel: SelectIdentificationViewModel by lazy { (requireActivity() as BaseActivity).scope.get(SelectIdentificationViewModel::class) }

    private val binding: StepSelectIdentificationBinding by viewBinding(StepSelectIdentificationBinding::bind)

    /**
     * Set on pause when only one method exists, and cleared by the result callbacks; if it is
     * still set on resume, the screen is popped.
     */
    private var isAuthInitiated = false

    /**
     * Recomputed on every buttons state; it decides whether the overlay stays visible and what
     * closing an error dialog does.
     */
    private var isOnlyOneAuthMethod = false

    /**
     * An explicit component naming an activity in another package; it only launches if that app is
     * installed, which is checked when the button is rendered.
     */
    private val sberIntent: Intent = Intent().apply {
        component = ComponentName("ru.sberbankmobile", "ru.sberbank.mobile.external.SberbankLoginActivity")
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val sberLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SberResultCallback(this))

    /** The state sent with the latest Sber ID request; only a result carrying it is taken. */
    internal var sberState: String? = null

    /**
     * Success clears the pending flag so onResume won't pop, then shows a dialog whose action asks
     * for the activation state; an error with a null bundle shows nothing, and a missing message
     * becomes an empty string.
     */
    private val mobileIdLauncher = registerForWebClientResult(
        "MOBILE_ID_TYPE",
        successResult = {
            isAuthInitiated = false
            showSuccessDialog(
                message = getString(R.string.web_authorization_success),
                actionClick = {
                    viewModel.dispatch(SelectIdentificationAction.GetActivationStateAction)
                }
            )
        },
        errorResult = {
            isAuthInitiated = false
            it?.let { bundle ->
                showCallbackMessage(bundle.getString("MOBILE_ID_MESSAGE") ?: "")
            }
        }
    )

    /**
     * Same as the Mobile ID launcher, except an error clears the pending flag and shows a message
     * only when a bundle comes back.
     */
    private val esiaLauncher = registerForWebClientResult(
        "ESIA_TYPE",
        successResult = {
            isAuthInitiated = false
            showSuccessDialog(
                message = getString(R.string.web_authorization_success),
                actionClick = {
                    viewModel.dispatch(SelectIdentificationAction.GetActivationStateAction)
                }
            )
        },
        errorResult = {
            it?.run {
                isAuthInitiated = false
                showCallbackMessage(it.getString("ESIA_ERROR_MESSAGE") ?: "")
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the Sber state after recreation so a result arriving later can still be matched
        // against the request.
        savedInstanceState?.getString("SBER_STATE")?.let { sberState = it }
        binding.selectIdentificationToolbarView.paddingTopSystemWindowInsets()
        binding.selectIdentificationActionsFlowView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.selectIdentificationToolbarView)

        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
        // Asks for the button states on each view creation; the answer reaches render through the
        // observer registered just above.
        viewModel.dispatch(SelectIdentificationAction.GetStateButtonsAuthAction)
    }

    override fun onResume() {
        super.onResume()
        if (isAuthInitiated) parentFragmentManager.popBackStack()
    }

    override fun onPause() {
        if (isOnlyOneAuthMethod) isAuthInitiated = true
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("SBER_STATE", sberState)
    }

    private fun render(state: SelectIdentificationViewState) {
        when {

            // The branches are checked in order, so a loading state wins over any other flag set
            // on the same state.
            state.isLoadingState -> renderLoadingState(true)

            state.isChangeButtonsState -> {

                val listEnabledAuthMethods = listOfNotNull(
                    AuthMethod.MobileId.takeIf { state.isEnabledMobileAuthState },
                    AuthMethod.Sber.takeIf { state.isEnabledSberAuthState },
                    AuthMethod.Gosuslugi.takeIf { state.isEnabledGosuslugiAuthState },
                    AuthMethod.ScanDocument.takeIf { state.isEnabledScanDocumentAuthState },
                )

                // Must be set before the render helpers run, since each one reads it to set the
                // overlay. Example: only Sber enabled gives the list [Sber], so the flag is true
                // and the overlay stays visible.
                isOnlyOneAuthMethod = listEnabledAuthMethods.size == 1

                renderEnabledMobileState(state.isEnabledMobileAuthState) {
                    mobileIdLauncher.launch(WebActivity.intentForResult(requireContext(), state.mobileIdAuthUrl ?: "", MobileIdWebClientDelegate()))
                }

                renderEnabledSberState(state.isEnabledSberAuthState)

                renderEnabledGosuslugiState(state.isEnabledGosuslugiAuthState) {
                    esiaLauncher.launch(WebActivity.intentForResult(requireContext(), state.gosuslugiAuthUrl ?: "", EsiaWebClientDelegate()))
                }

                renderEnabledScanDocumentState(state.isEnabledScanDocumentAuthState) {
                    viewModel.dispatch(SelectIdentificationAction.SendCompletedStepAction)
                }

                // With a single available method, start it right away
                if (isOnlyOneAuthMethod) {
                    // The click listeners were attached just above, so performClick runs the same
                    // path a tap would. The scan view is clicked directly because its binding has
                    // no root.
                    when(listEnabledAuthMethods.first()) {
                        AuthMethod.MobileId -> binding.selectIdentificationActionSignMobileView.root.performClick()
                        AuthMethod.Sber -> binding.selectIdentificationActionSignSberView.root.performClick()
                        AuthMethod.Gosuslugi -> binding.selectIdentificationActionSignGosuslugiView.root.performClick()
                        AuthMethod.ScanDocument -> binding.selectIdentificationActionScanView.performClick()
                    }
                }
            }

            state.isEmptyCodeSberAuthState -> {
                // Keeps the overlay only in single-method mode, then shows the error; closing it
                // reloads the buttons or pops.
                renderLoadingState(isOnlyOneAuthMethod)
                showCallbackMessage("empty code")
            }

            state.errorMessage != null -> renderErrorMessageState(state.errorMessage!!)

            else -> Unit
        }
    }

    /**
     * Each render helper hides the overlay unless only one method exists, collapses a disabled
     * button with isGone, and wires the handler on an enabled one.
     */
    private fun renderEnabledMobileState(enabled: Boolean, handler: () -> Unit) = binding
        .selectIdentificationActionSignMobileView
        .root
        .run {

            renderLoadingState(isOnlyOneAuthMethod)

            if (enabled) {
                isVisible = true
                onClickedDebounce(action = handler)
            } else isGone = true
        }

    private fun renderEnabledSberState(enabled: Boolean) = binding
        .selectIdentificationActionSignSberView
        .root
        .run {

            renderLoadingState(isOnlyOneAuthMethod)

            if (enabled) {

                // Resolved once per render, so the Sber app must be installed when the buttons are
                // drawn; a null result makes the click show an info dialog.
                val resolved = sberIntent.resolveActivityInfo(requireActivity().packageManager, PackageManager.MATCH_DEFAULT_ONLY)
                isVisible = true
                setOnClickListener {
                    if (resolved != null) {

                        // A new random state on every click replaces the previous one, so only the
                        // most recent request's result can match.
                        sberState = UUID.randomUUID().toString()
                        // The shared intent is reused, and putExtra replaces the same keys on each
                        // click, including a fresh nonce.
                        sberIntent.apply {

                            putExtra("ru.sberbank.mobile.extra.EXTRA_CLIENT_ID", "YOUR_SBER_CLIENT_ID")
                            putExtra("ru.sberbank.mobile.extra.EXTRA_STATE", sberState)
                            putExtra("ru.sberbank.mobile.extra.EXTRA_NONCE", UUID.randomUUID().toString())
                            putExtra("ru.sberbank.mobile.extra.EXTRA_REDIRECT_URI", "app.example/sber-auth")
                            // A space-separated list of the requested scopes.
                            putExtra("ru.sberbank.mobile.extra.EXTRA_SCOPE", "openid maindoc name birthdate place_of_birth gender citizenship address_reg")
                        }

                        sberLauncher.launch(sberIntent)
                    } else showInformDialog(R.string.select_identification_sber_not_found)
                }
            } else isGone = true
        }

    private fun renderEnabledGosuslugiState(enabled: Boolean, handler: () -> Unit) = binding
        .selectIdentificationActionSignGosuslugiView
        .root
        .run {

            renderLoadingState(isOnlyOneAuthMethod)

            if (enabled) {
                isVisible = true
                onClickedDebounce(action = handler)
            } else isGone = true
        }

    private fun renderEnabledScanDocumentState(enabled: Boolean, handler: () -> Unit) = binding
        .selectIdentificationActionScanView
        .run {

            renderLoadingState(isOnlyOneAuthMethod)

            if (enabled) {
                isVisible = true
                onClickedDebounce(action = handler)
            } else isGone = true
        }

    private fun renderLoadingState(loading: Boolean) {
        binding.selectIdentificationLoadingView.root.isVisible = loading
    }

    private fun renderErrorMessageState(errorMessage: String) {
        renderLoadingState(isOnlyOneAuthMethod)
        showCallbackMessage(errorMessage)
    }

    /**
     * On dismissal, several methods means reloading the buttons so the user can choose again; a
     * single method means leaving the screen.
     */
    private fun showCallbackMessage(message: String) = showErrorDialog(message) {
        if (!isOnlyOneAuthMethod) viewModel.dispatch(SelectIdentificationAction.GetStateButtonsAuthAction)
        else parentFragmentManager.popBackStack()
    }

}
