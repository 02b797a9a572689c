/*
 * Runs the activation step where the user enters a phone number and, in the identification
 * scenario, an email, then sends them with the device's location to a view model. Every field edit
 * copies the value into one shared ContactDataModel and asks for validation. The view model's
 * state then enables the continue button, fills the fields, loads country codes or shows errors.
 * Pressing continue shows the loading overlay and starts a location worker, and each location it
 * emits triggers the create-activation action.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentLocationWorker
import ru.obmetra.idabonent.databinding.StepEmailOrPhoneViewBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneViewState
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.checkEnabledLocationStatus
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showCodeCountriesDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepEmailOrPhoneFragment constructor(
    private val textResource: TextResource,
    private val isIdentificationScenario: Boolean
) : BaseFragment(R.layout.step_email_or_phone_view) {

    /**
     * The lookup goes through the hosting activity's scope, so the activity must be a
     * BaseActivity; being lazy, the lookup waits until first use, when the fragment is attached.
     */
    val viewModel: EmailOrPhoneViewModel by lazy {
        (requireActivity() as BaseActivity)
            .scope
            .get<EmailOrPhoneViewModel>()
    }

    val binding by viewBinding(StepEmailOrPhoneViewBinding::bind)

    /**
     * Denial leads to the settings dialog, a grant goes on to check that location services are on,
     * and a rationale shows an explanatory dialog that gets the retry callback.
     */
    private val permissionRequester: PermissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.coarseLocationPermission)
        .onDenied { renderDeniedPermissionState() }
        .onGranted { checkEnabledLocationStatus() }
        .onRationale { renderRationalePermissionState(it) }
        .subscribe(this)

    /**
     * Registered as a field initializer because the Activity Result API only accepts registrations
     * before the fragment is created; whatever the result, permission is requested again on return
     * from app settings.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        permissionRequester.request()
    }

    /**
     * The same instance goes with every validation action, so it must always hold the latest phone
     * and email typed.
     */
    private val model = ContactDataModel()

    /**
     * Holds the running location collection so a repeated tap cancels the previous one first,
     * keeping at most one worker collected at a time.
     */
    private var locationJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Расширяем экран ( показываем на весь экран приложения )
        binding.emailOrPhoneToolbarView.paddingTopSystemWindowInsets()
        binding.emailOrPhoneActionContinueView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.emailOrPhoneToolbarView)

        // Показываем / Скрываем панель ввода EMAIL
        binding.emailOrPhoneView.visibility = if (isIdentificationScenario) View.VISIBLE else View.GONE

        binding.emailOrPhoneValuePhoneView.run {
            doFinished {
                // A null phone value is stored as an empty string.
                model.phone = getValue() ?: ""
                dispatchValidateContactAction()
            }
            doClickCode {
                showCodeCountriesDialog(it) { codeCountry ->
                    updateCountryCodeModel(codeCountry)
                }
            }
        }

        // Fires on every text change, including text set from code, so each keystroke triggers a
        // validation.
        binding.emailOrPhoneValueEmailView.doAfterTextChanged {
            model.email = it.toString()
            dispatchValidateContactAction()
        }

        // The overlay appears at once and is hidden only when a state reports success or an error.
        binding.emailOrPhoneActionContinueView.onClickedDebounce {
            renderLoadingState(isLoading = true)
            locationJob?.cancel()
            locationJob = runLocationWorker()
        }

        binding.emailOrPhoneStepView.text = textResource.getString("step_email_or_phone")
        binding.emailOrPhoneTitleView.text = textResource.getString("email_or_phone_title")
        binding.emailOrPhoneDescView.text = textResource.getString("email_or_phone_description")

        binding.emailOrPhoneStepView.spanStep()

        viewModel.isIdentificationScenario = isIdentificationScenario

        viewModel.observableState.observe(viewLifecycleOwner) { state -> render(state) }

        // Runs on every view creation, so the permission flow restarts whenever the view is
        // rebuilt.
        permissionRequester.request()
    }

    private fun dispatchValidateContactAction() {
        viewModel.dispatch(EmailOrPhoneAction.SendValidateDataAction(model))
    }

    private fun dispatchSendCreateActivationAction(emailOrPhone: String, email: String, location: Location) {
        viewModel.dispatch(
            EmailOrPhoneAction.SendCreateActivationAction(
                emailOrPhone,
                email,
                location.latitude,
                location.longitude
            )
        )
    }

    /**
     * The button's enabled flag is applied on every state, but the when takes only its first
     * matching branch. For example, a state carrying both a model and a country list only fills
     * the fields, and one that is loading and has an error keeps the overlay without a dialog.
     */
    private fun render(state: EmailOrPhoneViewState) = with(binding) {
        val isValidateData = state.isValidateContactState

        emailOrPhoneActionContinueView.isEnabled = isValidateData

        when {
            state.isLoadingCreateActivationState -> renderLoadingState(isLoading = true)

            state.isSuccessCreateActivationState -> renderLoadingState(isLoading = false)

            state.model != null -> {
                val model = state.model

                emailOrPhoneValuePhoneView.setValue(model.phone ?: "")

                emailOrPhoneValueEmailView.setText(model.email)

                // This uses the fragment's own ContactDataModel, not state.model; the email set
                // just above reaches it through the text-change listener.
                dispatchValidateContactAction()
            }

            state.codeCountryList != null -> emailOrPhoneValuePhoneView.updateData(state.codeCountryList)

            state.errorMessage != null -> {
                val message = state.errorMessage

                renderLoadingState(isLoading = false)
                showErrorDialog(message)
            }
        }
    }

    private fun renderDeniedPermissionState() {
        val message = getString(R.string.permission_location_settings)

        PermissionsUtils.showDeniedDialog(this, message) {
            settingsLauncher.launch(PermissionsUtils.settingDetailForApp(requireContext()))
        }
    }

    private fun renderRationalePermissionState(callback: () -> Unit) {
        val message = getString(R.string.permission_location_rationale)

        PermissionsUtils.showRationaleDialog(this, message, callback)
    }

    /**
     * Field values are read when each location arrives, not at tap time; the collection is bound
     * to the view lifecycle scope, so it stops when the view is destroyed.
     */
    private fun runLocationWorker() = AbonentLocationWorker
        .execute(requireContext())
        .onEach {
            val phone = binding.emailOrPhoneValuePhoneView.getValue() ?: ""
            val email = binding.emailOrPhoneValueEmailView.text.toString()

            dispatchSendCreateActivationAction(phone, email, it)
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)

    private fun checkEnabledLocationStatus() {
        requireActivity().checkEnabledLocationStatus(
            requireContext()
        ) {
            // The supplied action sends the user to the system location settings screen.
            val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)

            requireContext().startActivity(intent)
        }
    }

    fun renderLoadingState(isLoading: Boolean) {
        binding.emailOrPhoneLoadingView.root
            .visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()

        // Sent on every start, so coming back from a settings screen reloads the country codes and
        // the saved contact, which render then writes into the fields.
        viewModel.dispatch(EmailOrPhoneAction.GetCodeCountryAction)

        viewModel.dispatch(EmailOrPhoneAction.LoadEmailOrPhoneAction)
    }

    override fun onDestroyView() {
        // Called before super so the view still exists when the keyboard is hidden.
        hideKeyboard()

        super.onDestroyView()
    }
}
