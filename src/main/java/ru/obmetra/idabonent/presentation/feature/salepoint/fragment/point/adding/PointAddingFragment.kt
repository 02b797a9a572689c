/*
 * Shows a RecyclerView of sale-point fields and lets the user fill them in. Each edit, returned
 * address, schedule or photo is written into the shared `listModel` entries, and the whole list is
 * sent to the view model for validation. The action button sends it as a completion request.
 * Address search and camera capture run through activity-result launchers: the matching `action…`
 * callback is stored first, then run when the result arrives. Whether the button is enabled
 * depends on two things: the validation result from `render` and the code-send availability
 * reported by the shared timer view model.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Date
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentPointAddingViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.feature.address.activity.SearchAddressActivity
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.SharedTimerViewModel
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerAction
import ru.obmetra.idabonent.presentation.feature.authorization.fragment.sharedtimer.flow.SharedTimerViewSate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.SalePointUtils
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adapter.PointAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate.ItemAddressDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate.ItemDefaultDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate.ItemImageDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate.ItemPhoneDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.delegate.ItemScheduleDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow.PointAddingAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding.flow.PointAddingViewState
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel.TypeDataModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel
import ru.obmetra.idabonent.presentation.utils.BitmapUtils
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.createFileAndGetUri
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.saveJpeg
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.timeMMSSFormat
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointAddingFragment : BaseFragment(R.layout.fragment_point_adding_view) {

    /**
     * Updated from `isValidateDataState` on every render and read by `renderAvailableCodeSend`.
     * Starting at false keeps the button disabled until the first state arrives.
     */
    private var isPhoneValid = false

    /**
     * Resolved from the host activity's scope on first access, so the host must be a
     * `BaseActivity` or the cast throws.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<PointAddingViewModel>()
    }
    private val binding by viewBinding(FragmentPointAddingViewBinding::bind)
    /**
     * Key for the shared timer, set in `onViewCreated`. `onResume` falls back to "" if it is still
     * null.
     */
    private var timerType: String? = null
    private val sharedTimerViewModel by activityViewModel<SharedTimerViewModel>()

    /**
     * Built when the fragment is constructed. It is requested on every `onStart`, and again when
     * launching the camera throws a `SecurityException`.
     */
    private val permissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.cameraAndStoragePermissions)
        .onDenied(::renderDeniedPermissionState)
        .onRationale(::renderRationalePermissionState)
        .subscribe(this)

    /**
     * Phone and default rows only trigger revalidation. Address, schedule and image rows pass
     * their adapter position and model so the result can be written back into that row.
     */
    private val adapter = PointAdapter(
        listOf(
            ItemPhoneDelegate { dispatchValidationAction() },
            ItemAddressDelegate { data, model -> parseAddressClick(data.position, model) },
            ItemScheduleDelegate { data, model -> parseScheduleClick(data.position, model) },
            ItemImageDelegate { data, model -> startTakePictureActivity(data.position, model) }),
        ItemDefaultDelegate { dispatchValidationAction() })

    /**
     * Target file for the camera. `parseAndUpdateImage` reads it after a successful capture.
     */
    private var fileUri: Uri? = null
    private val pictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(),
        ::onPictureResult)

    /**
     * Set just before the camera is launched and run only when the camera reports success. A
     * cancelled capture leaves the model unchanged.
     */
    private var actionPicture: (() -> Unit)? = null
    private fun onPictureResult(isSuccess: Boolean) {
        if (isSuccess) actionPicture?.invoke()
    }

    private fun launchPicture(uri: Uri) = pictureLauncher.launch(uri)
    /**
     * Sends the same `listModel` instance the adapter displays, so edits made by the delegates are
     * what gets validated.
     */
    private fun dispatchValidationAction() {
        viewModel.dispatch(PointAddingAction.ValidationAction(listModel))
    }

    /**
     * Pending handler for the address search result, replaced on every address click.
     */
    private var actionAddress: ((String?) -> Unit)? = null

    private val addressLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the extra is missing, the handler receives null and the field is set to "".
            val address = result.data?.getStringExtra("EXTRA_RESULT_ADDRESS")
            actionAddress?.invoke(address)
        }
    }

    private fun dispatchCompleteAction() {
        viewModel.dispatch(PointAddingAction.CompleteAction(listModel))
    }

    /**
     * The handler captures this row's position and model, so the returned address lands in the row
     * that was clicked. It then refreshes that row and revalidates.
     */
    private fun parseAddressClick(position: Int, model: PointFieldModel) {
        actionAddress = { address: String? ->
            model.value = address ?: ""
            adapter.notifyItemChanged(position)
            dispatchValidationAction()
        }
        val intent = SearchAddressActivity.intentForResult(requireContext())
        addressLauncher.launch(intent)
    }

    /**
     * `model.file` becomes null if the bitmap cannot be decoded. The row is redrawn either way.
     */
    private fun parseAndUpdateImage(position: Int, model: PointFieldModel) {
        fileUri?.also { uri ->
            val bitmap = BitmapUtils.getBitmap(requireActivity().contentResolver, uri)
            model.file = bitmap?.saveJpeg(requireContext())
            adapter.notifyItemChanged(position)
        }
    }

    private fun parseScheduleClick(position: Int, model: PointFieldModel) {
        // The listener is registered before the view model is asked to open the schedule screen.
        // Registering again under the same key replaces the previous listener, so only the most
        // recently clicked model receives the result.
        setFragmentResultListener("SCHEDULE_RESULT_KEY") { _, bundle ->
            val list = bundle["SCHEDULE_DATA_KEY"] as List<*>
            model.schedule = list as List<ScheduleFieldModel>
            adapter.notifyItemChanged(position)
            dispatchValidationAction()
        }
        // Passes the current schedule so the schedule screen opens with the existing entries.
        viewModel.dispatch(PointAddingAction.ChangeScheduleAction(model.schedule))
    }

    /**
     * Built once per fragment instance, so the values entered survive view recreation while the
     * fragment lives.
     */
    private val listModel: List<PointFieldModel> by lazy {
        SalePointUtils.buildAddingModel(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Revalidates on every resume, then asks the timer about the countdown for this screen's
        // `timerType`.
        dispatchValidationAction()
        sharedTimerViewModel.dispatch(SharedTimerAction.CheckRemainingTimer(timerType ?: ""))
    }

    override fun onStart() {
        super.onStart()
        permissionRequester.request()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Under `AuthorizationActivity` the timer key comes from the `EXTRA_TYPE_SCOPE` extra.
        // Under any other host it is the activity's simple class name.
        timerType = if (requireActivity() is AuthorizationActivity) {
            requireActivity().intent.getStringExtra("EXTRA_TYPE_SCOPE") ?: ""
        } else {
            requireActivity().javaClass.simpleName
        }

        binding.apply {
            pointAddingToolbarView.paddingTopSystemWindowInsets()
            pointAddingActionView.marginBottomSystemWindowInsets()
        }

        requireActivity().asBase().setSupportActionBar(binding.pointAddingToolbarView)

        binding.pointAddingListView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PointAddingFragment.adapter
            // The adapter outlives the view, so it is cleared before refilling. Without this, a
            // recreated view would show every row twice.
            this@PointAddingFragment.adapter.clear()
            this@PointAddingFragment.adapter.addAll(listModel)
        }

        binding.pointAddingActionView.onClickedDebounce { dispatchCompleteAction() }

        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
        sharedTimerViewModel.observableState.observe(viewLifecycleOwner) { renderTimerState(it) }

        // The phone value is emptied each time the view is created, then validation runs on the
        // result.
        listModel.firstOrNull { it.type == TypeDataModel.PHONE }?.value = ""
        dispatchValidationAction()
    }

    private fun render(state: PointAddingViewState) {
        // Every state triggers `CheckAvailableCodeSend`. The resulting timer state re-runs
        // `renderAvailableCodeSend`, which picks up the new `isPhoneValid`.
        isPhoneValid = state.isValidateDataState

        sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)

        with(binding.pointAddingProgressView) {
            // The first matching branch wins. A state that is both loading and failed only shows
            // the progress view, and success navigates up without hiding it.
            when {
                state.isLoadingState -> {
                    root.visibility = View.VISIBLE
                }
                state.isSuccessState -> navigateUpSafe()
                state.errorMessage != null -> {
                    root.visibility = View.GONE
                    showErrorDialog(state.errorMessage)
                }
            }
        }
    }

    /**
     * Checks are made in order: available enables, unavailable disables, and a finished timer asks
     * again. Otherwise a tick disables the button and shows the remaining time.
     */
    private fun renderTimerState(sate: SharedTimerViewSate) {
        if (sate.isAvailableCodeSend) renderAvailableCodeSend(true)
        else if (sate.isUnAvailableCodeSend) renderAvailableCodeSend(false)
        else if (sate.isTimerFinish) sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
        else sate.timerTick?.also {
            renderAvailableCodeSend(false)
            val date = Date(it)
            with(binding.smsCodeRepeatMessageView) {
                // The tick is read as epoch milliseconds and shown as minutes and seconds. For
                // example, 90000 becomes 01:30 if `timeMMSSFormat` formats minutes and seconds of
                // that date.
                text = getString(R.string.sms_code_resend_repeat_format).format(date.timeMMSSFormat())
            }
        } ?: sate.timerRemainingTick?.let {
            sharedTimerViewModel.dispatch(SharedTimerAction.CheckAvailableCodeSend)
        }
    }

    private fun renderAvailableCodeSend(isAvailable: Boolean) {
        with(binding.smsCodeRepeatMessageView) {
            // `INVISIBLE` keeps the message's space in the layout, so the button does not shift
            // when it hides.
            visibility = if (isAvailable) View.INVISIBLE else View.VISIBLE
        }
        // Both conditions must hold. For example, available code send with an invalid phone leaves
        // the button disabled.
        binding.pointAddingActionView.isEnabled = isAvailable && isPhoneValid
    }

    /**
     * A new file is created for each attempt, and `fileUri` and `actionPicture` are overwritten
     * before launching. Only a `SecurityException` or `ActivityNotFoundException` produces a
     * reaction.
     */
    private fun startTakePictureActivity(position: Int, data: PointFieldModel) {
        try {
            fileUri = requireContext().createFileAndGetUri()
            actionPicture = { parseAndUpdateImage(position, data) }
            launchPicture(fileUri!!)
        } catch (e: Exception) {
            if (e is SecurityException) {
                permissionRequester.request()
            } else if (e is ActivityNotFoundException) {
                showErrorDialog(R.string.error_activity_not_found)
            }
        }
    }

    private fun renderDeniedPermissionState() {
        PermissionsUtils.showDeniedDialog(this, getString(R.string.permission_camera_and_storage_settings))
    }

    /**
     * The `action` given by the requester is handed to the dialog so it can re-run the request.
     */
    private fun renderRationalePermissionState(action: () -> Unit) {
        PermissionsUtils.showRationaleDialog(this, getString(R.string.permission_camera_and_storage_rationale), action)
    }
}
