/*
 * Runs the contact-details step of activation: it collects address, entrance, floor, flat, name,
 * phone with country code, email and offer consent into one mutable ContactDataModel. Each edit
 * writes into that model and sends it to ContactViewModel for validation, and the view model's
 * states come back through render to fill fields, show the offer, errors and the loader. A timer
 * view model shared across the activity decides, together with the last phone-validity result,
 * whether the accept button is enabled. Pressing accept starts the location worker, and each
 * location it emits sends a confirm action with its coordinates. Location permission is requested
 * on every view creation; a denial leads to app settings, and returning from there requests it
 * again.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentLocationWorker
import ru.obmetra.idabonent.databinding.StepContactViewBinding
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactViewState
import ru.obmetra.idabonent.presentation.feature.address.activity.SearchAddressActivity
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.checkEnabledLocationStatus
import ru.obmetra.idabonent.presentation.utils.extensions.doSpanUrlClick
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showCodeCountriesDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showScrollableDialog
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.timeMMSSFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepContactFragment : BaseFragment(R.layout.step_contact_view) {

    /**
     * Resolved from the host activity's scope on first access; the cast throws ClassCastException
     * if the host is not a BaseActivity.
     */
    private val viewModel: ContactViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<ContactViewModel>()
    }
    private val binding by viewBinding(StepContactViewBinding::bind)
    /**
     * Activity-scoped, so the resend timer state is shared with other fragments of the same
     * activity.
     */
    private val sharedTimerViewModel: SharedTimerViewModel by activityViewModel()

    /**
     * One instance is mutated by every listener and passed with every validate and confirm action.
     */
    private val model: ContactDataModel = ContactDataModel()
    /**
     * Copied from each view state in render and read only in renderAvailableCodeSend, where it
     * gates the accept button.
     */
    private var isPhoneValid: Boolean = false

    /**
     * Built during construction so the result registration happens before the fragment is created.
     * Denial shows a dialog leading to app settings, a grant goes on to check that location
     * services are on, and rationale shows a dialog that runs the supplied action.
     */
    private val permissionRequester: PermissionRequester =
        PermissionManagerImpl(this).run {
            forPermission(PermissionsUtils.coarseLocationPermission)
                .onDenied(::renderDeniedPermissionState)
                .onGranted(::checkEnabledLocationStatus)
                .onRationale(::renderRationalePermissionState)
                .subscribe(this@StepContactFragment)
        }
    /**
     * The result is ignored: coming back from settings requests the permission again, whatever the
     * user changed.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            permissionRequester.request()
        }

    /**
     * Key for the shared timer, set in onViewCreated before the first CheckRemainingTimer.
     */
    private var timerType: String? = null
    private val searchAddressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { callbackSearchAddress(it.data) }
    )


    /**
     * These loads run on every resume, including when returning from the address search or
     * settings screens.
     */
    override fun onResume() {
        super.onResume()

        viewModel.dispatch(ContactAction.LoadOfferAction)
        viewModel.dispatch(ContactAction.GetCodeCountryAction)
        viewModel.dispatch(ContactAction.LoadContactDataAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        contactToolbarView.paddingTopSystemWindowInsets()
        contactAcceptActionView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(contactToolbarView)

        // Programmatic setText in render also triggers this listener, so filling saved data sends
        // one validation per field.
        contactAddressEditView.doAfterTextChanged {
            model.address = it?.toString() ?: ""
            dispatchValidateContactAction()
        }
        // Opens the address search; the chosen address comes back through callbackSearchAddress.
        contactAddressEditView.onClickedDebounce {
            val intent = SearchAddressActivity.intentForResult(requireContext())
            searchAddressLauncher.launch(intent)
        }

        // The phone reaches the model only when the phone view reports it finished, not on every
        // keystroke; a null value becomes "".
        contactPhoneEditView.doFinished {
            model.phone = contactPhoneEditView.getValue() ?: ""
            dispatchValidateContactAction()
        }
        contactPhoneEditView.doClickCode {
            this@StepContactFragment.showCodeCountriesDialog(it) { codeCountry ->
                contactPhoneEditView.updateCountryCodeModel(codeCountry)
            }
        }
        contactEmailEditView.doAfterTextChanged {
            model.email = it?.toString() ?: ""
            dispatchValidateContactAction()
        }
        contactNameEditView.doAfterTextChanged {
            model.fullName = it?.toString() ?: ""
            dispatchValidateContactAction()
        }
        contactOfferView.setOnCheckedChangeListener { _, isChecked ->
            model.isAcceptOffer = isChecked
            dispatchValidateContactAction()
        }
        // The loader shown here stays until a later state hides it, such as success, error or a
        // loaded offer.
        contactAcceptActionView.onClickedDebounce {
            renderLoadingState(true)
            runLocationWorker()
        }
        contactStepView.spanStep()

        // In AuthorizationActivity the key is the EXTRA_TYPE_SCOPE extra, or "" if absent; in any
        // other host it is the activity's simple class name.
        val isAuthorization = requireActivity() is AuthorizationActivity
        timerType =
            if (isAuthorization) requireActivity().intent.getStringExtra("EXTRA_TYPE_SCOPE") ?: "" else requireActivity()::class.java.simpleName

        // Both observers follow the view lifecycle, so no rendering happens after onDestroyView.
        viewModel.observableState.observe(viewLifecycleOwner, Observer { render(it) })
        sharedTimerViewModel.observableState.observe(
            viewLifecycleOwner,
            Observer { renderTimerState(it) })

        // timerType was assigned just above, so orEmpty only satisfies the nullable type.
        sharedTimerViewModel.dispatch(SharedTimerAction.CheckRemainingTimer(timerType.orEmpty()))
        permissionRequester.request()
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    private fun runLocationWorker() {
        // The worker may emit more than once, and each location sends its own confirm action.
        // Collection is tied to the view's lifecycleScope, so it stops when the view is destroyed.
        AbonentLocationWorker.execute(requireContext()).onEach { location ->
            model.entrance = binding.contactEntranceEditView.text.toString()
            // Entrance, floor and flat have no change listeners; they are copied from their fields
            // only here, at the moment a location arrives.
            model.floor = binding.contactFloorEditView.text.toString()
            model.flat = binding.contactFlatEditView.text.toString()

            dispatchConfirmContractAction(location.latitude, location.longitude, model)
            // Runs after the confirm action has been dispatched, so the phone sent is the one
            // entered.
            clearPhone()

        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Sends the whole current model; validity comes back as isValidateContactState.
     */
    private fun dispatchValidateContactAction() =
        viewModel.dispatch(ContactAction.SendValidateDataAction(model))

    private fun dispatchConfirmContractAction(
        latitude: Double,
        longitude: Double,
        contactDataModel: ContactDataModel
    ) = viewModel.dispatch(
        ContactAction.SendConfirmContactAction(contactDataModel, latitude, longitude)
    )

    /**
     * Every state refreshes isPhoneValid and asks the timer for availability, whose answer
     * re-renders the accept button with that fresh validity. While an offer or confirmation is
     * loading, only the loader is shown and the other branches are skipped.
     */
    private fun render(state: ContactViewState) = with(state) {
        isPhoneValid = isValidateContactState

        sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)

        if (isLoadingOfferState || isLoadingConfirmState) renderLoadingState(true)
        else {
            // Only the first matching branch runs: a state carrying both contactData and offer
            // fills the fields but neither shows the offer nor hides the loader.
            when {
                contactData != null -> {
                    binding.contactAddressEditView.setText(contactData.address)
                    binding.contactEntranceEditView.setText(contactData.entrance)
                    binding.contactFloorEditView.setText(contactData.floor)
                    binding.contactFlatEditView.setText(contactData.flat)
                    binding.contactNameEditView.setText(contactData.fullName)
                    // A null saved phone is set as "".
                    binding.contactPhoneEditView.setValue(contactData.phone ?: "")
                    binding.contactEmailEditView.setText(contactData.email)
                    binding.contactOfferView.isChecked = contactData.isAcceptOffer
                    dispatchValidateContactAction()
                }
                // With no offer, both the checkbox and its text are hidden, while
                // model.isAcceptOffer keeps its last value.
                isEmptyOfferState -> {
                    renderLoadingState(false)
                    dispatchValidateContactAction()
                    binding.contactOfferView.isVisible = false
                    binding.contactOfferTextView.isVisible = false
                }
                offer != null -> {
                    renderLoadingState(false)
                    dispatchValidateContactAction()
                    // Tapping a link in the offer text shows the offer HTML in a scrollable
                    // dialog.
                    binding.contactOfferTextView.doSpanUrlClick {
                        val spanned = offer.asHtml()
                        showScrollableDialog(spanned)
                    }
                    binding.contactOfferView.isVisible = true
                    binding.contactOfferTextView.isVisible = true
                }
                isSuccessConfirmState -> {
                    renderLoadingState(false)
                }
                codeCountries != null -> {
                    binding.contactPhoneEditView.updateData(codeCountries)
                    dispatchValidateContactAction()
                }
                errorMessage != null -> {
                    renderLoadingState(false)
                    showErrorDialog(errorMessage)
                    dispatchValidateContactAction()
                }
                else -> Unit
            }
        }
    }

    /**
     * Sets both phone callbacks to empty lambdas and then clears the phone text.
     */
    private fun clearPhone() {
        binding.contactPhoneEditView.doFinished {}
        binding.contactPhoneEditView.doClickCode {}
        binding.contactPhoneEditView.cleanText()
    }

    /**
     * The availability flags are checked first. A finished timer or a remaining-time answer asks
     * again for availability, and a tick disables the button and shows the countdown built from
     * the tick as a Date.
     */
    private fun renderTimerState(sate: SharedTimerViewSate) = with(sate) {
        if (isAvailableCodeSend) renderAvailableCodeSend(true)
        else if (isUnAvailableCodeSend) renderAvailableCodeSend(false)
        else when {
            isTimerFinish -> sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
            timerTick != null -> {
                renderAvailableCodeSend(false)
                val date = Date(timerTick)
                binding.smsCodeRepeatMessageView.text =
                    String.format(getString(R.string.sms_code_resend_repeat_format), date.timeMMSSFormat())
            }
            timerRemainingTick != null -> sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
            else -> Unit
        }
    }

    /**
     * The button needs both conditions. For example, with code sending available but isPhoneValid
     * false it stays disabled while the resend message is hidden; isInvisible keeps the message's
     * space in the layout.
     */
    private fun renderAvailableCodeSend(isAvailable: Boolean) = with(binding) {
        smsCodeRepeatMessageView.isInvisible = isAvailable
        contactAcceptActionView.isEnabled = isAvailable && isPhoneValid
    }

    private fun renderLoadingState(isLoading: Boolean) {
        binding.contactProgressView.root.isVisible = isLoading
    }

    /**
     * The dialog's action opens this app's details in settings through settingsLauncher, whose
     * callback requests the permission again.
     */
    private fun renderDeniedPermissionState() {
        val permissionText = getString(R.string.permission_location_settings)
        PermissionsUtils.showDeniedDialog(this, permissionText) {
            settingsLauncher.launch(PermissionsUtils.settingDetailForApp(requireContext()))
        }
    }

    /**
     * The action comes from the permission requester and is run by the dialog.
     */
    private fun renderRationalePermissionState(action: () -> Unit) {
        val permissionText = getString(R.string.permission_location_rationale)
        PermissionsUtils.showRationaleDialog(this, permissionText, action)
    }

    /**
     * Called after the permission is granted; if location services are off, the supplied lambda
     * opens their settings.
     */
    private fun checkEnabledLocationStatus() {
        requireActivity().checkEnabledLocationStatus(requireContext()) { openLocationSettings() }
    }

    /**
     * Started outside any result launcher, so returning from location settings triggers no
     * re-check.
     */
    private fun openLocationSettings() {
        ContextCompat.startActivity(requireContext(), Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), null)
    }

    /**
     * A null result, such as from a cancelled search, is ignored. A missing extra passes null to
     * setText, which clears the field and, through its listener, sets model.address to "".
     */
    private fun callbackSearchAddress(data: Intent?) {
        data?.apply {
            val address = getStringExtra(SearchAddressActivity.EXTRA_RESULT)
            binding.run {
                contactAddressEditView.setText(address)
                (contactAddressEditView as? AutoCompleteTextView)?.dismissDropDown()
                contactAddressEditView.requestFocus()
            }
        }
    }

}
