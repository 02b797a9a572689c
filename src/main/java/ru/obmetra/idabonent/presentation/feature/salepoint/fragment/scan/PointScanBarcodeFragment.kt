/*
 * Runs a camera barcode scanner for a sale point, sends each decoded value to a view model and
 * draws the view model's state. Camera permission is requested in onStart, and only the grant
 * callback builds the scanner, subscribes to its results and starts CameraX with an analyzer
 * wrapping that scanner. A radio group switches between single and range modes, and in range mode
 * the fragment keeps the first and last scanned models so it can delete them when the user goes
 * back to single mode. Every onResume forces single mode and asks the view model for shipment and
 * validation data again.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentCrashlyticsService
import ru.obmetra.idabonent.databinding.FragmentPointScanViewBinding
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.camera.CameraX
import ru.obmetra.idabonent.presentation.base.camera.analyzer.CameraImageAnalyzer
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.BarcodeResult
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.BarcodeScanner
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.addBarcodeGraphic
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeViewState
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.clearText
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.fillTextView
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointScanBarcodeFragment :
    BaseFragment(R.layout.fragment_point_scan_view),
    SalePointBackStackContract {
    private val binding by viewBinding(FragmentPointScanViewBinding::bind)

    /**
     * Resolved on first access from the hosting activity's scope; the cast throws if the activity
     * is not a BaseActivity.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<PointScanBarcodeViewModel>()
    }

    /**
     * Built at construction: a denial opens the settings dialog, a grant starts the camera, and a
     * rationale shows a dialog that is handed the callback to continue with.
     */
    private val permissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.cameraPermission)
        .onDenied { renderDeniedPermissionState() }
        .onGranted { startCamera() }
        .onRationale { renderRationalePermissionState(it) }
        .subscribe(this)

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val successDrawable by lazy {
        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_success)
    }

    private val errorDrawable by lazy {
        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error)
    }

    /**
     * Format string that renderSuccessSingleBarcodeState fills with the scanned code.
     */
    private val iccIdFormatter: String by lazy {
        getString(R.string.point_scan_barcode_format)
    }

    /**
     * Stays null until the permission grant reaches startCamera, so the scanner calls in onPause
     * and onResume do nothing before that.
     */
    private var scanner: BarcodeScanner? = null
    /**
     * The current collection of scanner results, replaced each time initSubscription runs.
     */
    private var scannerSubscription: Job? = null

    /**
     * Range end points, set from render when the state reports a first or last barcode, and
     * cleared after a successful range send or a switch back to single mode.
     */
    private var lastBarcodeModel: SalePointBarcodeModel? = null
    private var firstBarcodeModel: SalePointBarcodeModel? = null

    /**
     * Returns true unconditionally; what true means is set by SalePointBackStackContract.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreateMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateMenu(menu, inflater)
        val item = menu.findItem(R.id.item_menu_help)
        // The cast throws if the help item's action view is missing or of another type.
        val itemView = item.actionView as ItemMenuSupportView
        itemView.setColor(R.color.white)
    }

    override fun onPause() {
        // The scanner is stopped before the superclass pause runs.
        scanner?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // If the range button was checked, this fires the radio group listener, which deletes the
        // stored end points before the explicit single-mode dispatch below.
        binding.pointScanRadioButtonByOne.isChecked = true
        scanner?.start()
        viewModel.dispatch(PointScanBarcodeAction.SetSwitchModeAction(isMulti = false))
        viewModel.dispatch(PointScanBarcodeAction.GetShipmentAction)
        viewModel.dispatch(PointScanBarcodeAction.CheckValidateAction)
    }

    override fun onStart() {
        super.onStart()
        // Requested on every start, so returning from settings can reach the grant callback.
        permissionRequester.request()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        updateSystemUiForEdgeToEdge(false)

        // Top inset pads the toolbar and bottom inset pads the description, keeping both clear of
        // the system bars.
        binding.pointScanToolbarView.paddingTopSystemWindowInsets()
        binding.pointScanDescriptionView.paddingBottomSystemWindowInsets()

        requireActivity().asBase().run {
            with(binding.pointScanToolbarView) {
                navigationIcon?.color(this@run, R.color.white)
                // Tints the navigation icon white and installs the toolbar as the activity's
                // action bar.
                setSupportActionBar(this)
            }
        }

        binding.pointScanRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Going back to single mode dispatches a delete for each stored end point, then
                // forgets both.
                R.id.point_scan_radio_button_by_one -> {
                    firstBarcodeModel?.let {
                        viewModel.dispatch(PointScanBarcodeAction.DeleteFirstBarcodeAction(it))
                    }
                    firstBarcodeModel = null
                    lastBarcodeModel?.let {
                        viewModel.dispatch(PointScanBarcodeAction.DeleteLastBarcodeAction(it))
                    }
                    lastBarcodeModel = null
                    viewModel.dispatch(PointScanBarcodeAction.SetSwitchModeAction(false))
                }
                R.id.point_scan_radio_button_by_range -> {
                    viewModel.dispatch(PointScanBarcodeAction.SetSwitchModeAction(true))
                }
            }
        }

        val overlayView = binding.pointScanOverlayView
        overlayView.addBarcodeGraphic()

        // Observed with the view lifecycle, so render stops once the view is destroyed.
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
    }

    /**
     * Branches are tried in order and only the first match is drawn; for example, a state with
     * isEnabledSingleMode true and an errorMessage shows the single-mode UI and no error.
     */
    private fun render(
        state: PointScanBarcodeViewState,
    ) = when {
        state.isEnabledSingleMode -> {
            initSingleMode()
            // A null count is shown as a badge of 0.
            renderNonEmptySingleShipmentState(count = state.count ?: 0)
        }
        state.isEnabledMultiMode -> {
            initMultiMode()
            // In range mode the action button completes the step directly.
            binding.pointScanActionView.run {
                setBackgroundResource(R.drawable.bg_primary_button)
                onClickedDebounce {
                    viewModel.dispatch(PointScanBarcodeAction.CompleteStepAction)
                }
            }
        }
        state.isDisabledSingleMode -> {
            initSingleMode()
            renderInNotValidShipmentState()
        }
        state.isDisabledMultiMode -> {
            initMultiMode()
            renderInNotValidShipmentState()
        }
        state.successSingleBarcode != null -> {
            renderSuccessSingleBarcodeState(state.successSingleBarcode.iccId.toString())
        }
        // The first code fills the left field, and the model is kept for a later delete.
        state.successFirstBarcode != null -> {
            val model = state.successFirstBarcode
            renderSuccessSingleBarcodeState(model.iccId.toString())
            firstBarcodeModel = model
            binding.pointScanInfoFirstSim.fillTextView(
                barcode = model.iccId.toString(),
                drawable = R.drawable.bg_white_fill_border_left_radius,
            )
            viewModel.dispatch(PointScanBarcodeAction.CheckValidateAction)
        }
        state.successLastBarcode != null -> {
            val model = state.successLastBarcode
            renderSuccessSingleBarcodeState(model.iccId.toString())
            lastBarcodeModel = model
            binding.pointScanInfoLastSim.fillTextView(
                barcode = model.iccId.toString(),
                drawable = R.drawable.bg_white_fill_border_right_radius,
            )
            viewModel.dispatch(PointScanBarcodeAction.CheckValidateAction)
        }
        // The click reads the two fields' text when it happens, so a field cleared by a tap after
        // this state sends an empty string.
        state.successReadyRangeToSend -> {
            binding.pointScanActionView.run {
                setBackgroundResource(R.drawable.bg_primary_button)
                onClickedDebounce {
                    with(binding) {
                        viewModel.dispatch(
                            PointScanBarcodeAction.AddRangeBarcodeAction(
                                pointScanInfoFirstSim.text.toString(),
                                pointScanInfoLastSim.text.toString()
                            )
                        )
                    }
                }
            }
        }
        // The range was accepted, so the end points are forgotten before the step completes.
        state.successRangeBarcodes -> {
            firstBarcodeModel = null
            lastBarcodeModel = null
            viewModel.dispatch(PointScanBarcodeAction.CompleteStepAction)
        }
        state.count != null -> {
            renderNonEmptySingleShipmentState(state.count)
        }
        state.isLoadingBarcodeState -> {
            renderLoadingState(isLoading = true)
        }
        // Errors hide the loader and show the message with the error icon, hidden again after the
        // delay.
        state.errorMessage != null -> {
            val message = state.errorMessage
            renderLoadingState(isLoading = false)
            binding.pointScanStateMessageView.run {
                setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null)
                text = message
                isVisible = true
                renderHideDelayMessageView()
            }
        }
        else -> Unit
    }

    private fun renderDeniedPermissionState() {
        val message = getString(R.string.permission_camera_settings)
        PermissionsUtils.showDeniedDialog(this, message)
    }

    private fun renderRationalePermissionState(
        action: () -> Unit,
    ) {
        val message = getString(R.string.permission_camera_rationale)
        PermissionsUtils.showRationaleDialog(this, message, action)
    }

    /**
     * The scanner is started and stored before initSubscription, which reads it from the field.
     */
    private fun startCamera() {
        val overlay: GraphicOverlay = binding.pointScanOverlayView
        val barcodeScanner = BarcodeScanner(overlay)
        barcodeScanner.start()
        scanner = barcodeScanner
        initSubscription()
        CameraX(
            activity = requireActivity(),
            previewView = binding.pointScanPreviewView,
            lifecycleOwner = viewLifecycleOwner
        ).start(CameraImageAnalyzer(barcodeScanner, overlay))
    }

    /**
     * Tapping a range field clears it and restores the border-only background that replaces the
     * filled one from fillTextView.
     */
    private fun initMultiMode() {
        binding.pointScanBadgeActionView.isVisible = false
        binding.pointScanFlowBarcodesInfo.isVisible = true
        with(binding.pointScanInfoFirstSim) {
            setOnClickListener {
                clearText()
                setBackgroundResource(R.drawable.bg_white_border_left_radius)
            }
        }
        with(binding.pointScanInfoLastSim) {
            setOnClickListener {
                clearText()
                setBackgroundResource(R.drawable.bg_white_border_right_radius)
            }
        }
    }

    /**
     * Clears and hides both range fields; the stored end points are not touched here.
     */
    private fun initSingleMode() {
        binding.pointScanInfoFirstSim.run {
            clearText()
            setBackgroundResource(R.drawable.bg_white_border_left_radius)
        }
        binding.pointScanInfoLastSim.run {
            clearText()
            setBackgroundResource(R.drawable.bg_white_border_right_radius)
        }
        binding.pointScanFlowBarcodesInfo.isVisible = false
    }

    /**
     * distinctUntilChanged only works within one subscription, so code A still in view is
     * dispatched again 2000 ms later when the new subscription sees it first.
     */
    private fun initSubscription() {
        scanner?.let { barcodeScanner ->
            scannerSubscription = barcodeScanner.observe()
                .filterIsInstance<BarcodeResult.SuccessResult>()
                .mapLatest { it.barcode?.displayValue }
                .filterNotNull()
                .distinctUntilChanged()
                .onEach { code ->
                    // Pause scanning after a hit and resubscribe after a delay
                    scannerSubscription?.cancel()
                    // Cancellation is cooperative, so the dispatch still runs after the job
                    // cancels itself.
                    viewModel.dispatch(PointScanBarcodeAction.AddSingleBarcodeAction(code))
                    // Launched on lifecycleScope rather than the cancelled job, so the resubscribe
                    // survives the cancel above and stops only with the lifecycle.
                    lifecycleScope.launch {
                        delay(DELAY_TIME_SECOND)
                        initSubscription()
                    }
                }
                .cancellable()
                .catch { AbonentCrashlyticsService.recordException(it) }
                .launchIn(lifecycleScope)
        }
    }

    /**
     * Each call starts its own timer, so a message shown 1500 ms after an earlier one is hidden by
     * the earlier timer 500 ms later.
     */
    private fun renderHideDelayMessageView() {
        val messageView = binding.pointScanStateMessageView
        lifecycleScope.launch {
            delay(DELAY_TIME_SECOND)
            messageView.isVisible = false
        }
    }

    /**
     * Greys out the action button, removes its click listener and hides the count badge.
     */
    private fun renderInNotValidShipmentState() {
        binding.pointScanActionView.run {
            setBackgroundResource(R.drawable.bg_disable_primary_button)
            setOnClickListener(null)
        }
        binding.pointScanBadgeActionView.isVisible = false
    }

    private fun renderLoadingState(
        isLoading: Boolean,
    ) {
        // The state message is hidden whether loading starts or ends.
        binding.pointScanProgressView.root.isVisible = isLoading
        binding.pointScanStateMessageView.isVisible = false
    }

    /**
     * Enables the action button to complete the step and shows the count on the badge.
     */
    private fun renderNonEmptySingleShipmentState(
        count: Int,
    ) {
        binding.pointScanActionView.run {
            setBackgroundResource(R.drawable.bg_primary_button)
            onClickedDebounce {
                viewModel.dispatch(PointScanBarcodeAction.CompleteStepAction)
            }
        }
        binding.pointScanBadgeActionView.run {
            text = count.toString()
            isVisible = true
        }
    }

    /**
     * Hides the loader and shows the formatted code with the success icon, then asks for
     * validation and fresh shipment data so the count updates.
     */
    private fun renderSuccessSingleBarcodeState(
        code: String,
    ) {
        renderLoadingState(isLoading = false)
        val message = iccIdFormatter.format(code)
        binding.pointScanStateMessageView.run {
            setCompoundDrawablesWithIntrinsicBounds(successDrawable, null, null, null)
            text = message
            isVisible = true
            renderHideDelayMessageView()
        }
        viewModel.dispatch(PointScanBarcodeAction.CheckValidateAction)
        viewModel.dispatch(PointScanBarcodeAction.GetShipmentAction)
    }

    /**
     * The value is in milliseconds, as delay expects, so 2_000L pauses 2 seconds for both the scan
     * pause and the message hide.
     */
    companion object {
        @Deprecated("Временное решение дабла публикации.")
        const val DELAY_TIME_SECOND = 2_000L
    }
}
