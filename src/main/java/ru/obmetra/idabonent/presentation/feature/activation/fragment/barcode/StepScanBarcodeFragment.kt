/*
 * Runs a camera scanning step for barcodes or QR codes. Once camera permission is granted, it
 * builds a BarcodeScanner over the overlay view, starts CameraX with an analyzer feeding that
 * scanner, and collects the first successful result, saving its frame as a JPEG and dispatching it
 * to the view model. On every resume it asks the view model for the scan type; the observed state
 * then picks formats and hint text, shows success or error dialogs, or launches seller
 * authorization by face or phone. Collection is cancelled while a dialog is open and resumes from
 * the dialog's callback, and the dialog field is the gate for that restart.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentCrashlyticsService
import ru.obmetra.idabonent.databinding.StepScanBarcodeLayoutBinding
import ru.obmetra.idabonent.domain.model.user.RepresenterModel
import ru.obmetra.idabonent.domain.model.user.UserAuthTypeModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.camera.CameraX
import ru.obmetra.idabonent.presentation.base.camera.analyzer.CameraImageAnalyzer
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.BARCODE_FORMATS
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.BarcodeResult
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.BarcodeScanner
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.QRCODE_FORMATS
import ru.obmetra.idabonent.presentation.base.camera.vision.barcode.addBarcodeGraphic
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode.flow.BarcodeAction
import ru.obmetra.idabonent.presentation.feature.authorization.activity.AuthorizationActivity
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.saveJpeg
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showSuccessDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class StepScanBarcodeFragment : BaseFragment(
    idResLayout = R.layout.step_scan_barcode_layout
), SimBackStackContract {

    /**
     * Resolved from the hosting activity's scope on first use, so it is shared with anything else
     * using that scope; the activity must be a BaseActivity and this must not be read before the
     * fragment is attached.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<StepScanBarcodeViewModel>()
    }
    private val binding by viewBinding(StepScanBarcodeLayoutBinding::bind)

    /**
     * Built when the fragment is constructed and subscribed to this fragment: a grant starts the
     * camera, a denial shows the settings dialog, and a rationale shows a dialog whose ok callback
     * is handed in.
     */
    private val permissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.cameraPermission)
        .onDenied { renderDeniedPermissionState() }
        .onGranted { startCamera() }
        .onRationale(::renderRationalePermissionState)
        .subscribe(this)

    /**
     * A seller authorized on the authorization screen completes the scan step with the seller's id;
     * any other return from it finishes this activity with RESULT_OK and its own intent.
     */
    private val authorizeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Missing result data or a missing extra both yield EMPTY_ID.
        val idUser = it.data?.getIntExtra(AuthorizationActivity.EXTRA_RESULT_REPRESENTER, RepresenterModel.EMPTY_ID) ?: RepresenterModel.EMPTY_ID
        // Only RESULT_OK with a real seller id continues the scan step; a cancel or an empty id
        // falls through and finishes the activity.
        if (it.resultCode == Activity.RESULT_OK && idUser != RepresenterModel.EMPTY_ID) viewModel.dispatch(BarcodeAction.SendAuthSellerAction(idUser))
        else {
            requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
            requireActivity().finish()
        }
    }

    /**
     * Null until startCamera runs, so every earlier `?.` use does nothing.
     */
    private var scanner: BarcodeScanner? = null
    /**
     * Handle to the current one-shot collection of scan results, kept so it can be cancelled when
     * a dialog opens or before a new one starts.
     */
    private var scannerSubscription: Job? = null

    override fun onBackPressed(): Boolean = true

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        (menu.findItem(R.id.item_menu_help).actionView as ItemMenuSupportView)
            .setColor(R.color.white)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the screen goes through the permission flow again.
        permissionRequester.request()
    }

    override fun onPause() {
        // Stops frame handling while paused; the scan-type state requested in onResume is what
        // calls start again.
        scanner?.stop()

        super.onPause()
    }

    override fun onDestroy() {
        // Dismisses a dialog still on screen so it does not outlive the fragment.
        if (dialog != null) {
            dialog?.dismiss()
        }
        dialog = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The type state this produces picks the formats and restarts the scanner stopped in
        // onPause.
        viewModel.dispatch(BarcodeAction.GetScanBarcodeTypeAction)
    }

    /**
     * Non-null while a success or error dialog is open; while set, startSubscription does nothing.
     */
    private var dialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar takes the top inset and the description the bottom inset, so both stay clear of
        // system bars.
        updateSystemUiForEdgeToEdge(false)
        binding.scanBarcodeToolbarView.run {
            paddingTopSystemWindowInsets()
            binding.scanBarcodeDescriptionView.paddingBottomSystemWindowInsets()
            requireActivity().asBase().let { activity ->
                navigationIcon?.color(activity, R.color.white)
                activity.setSupportActionBar(this)
            }
        }
        binding.scanBarcodeOverlayView.addBarcodeGraphic()

        // The when takes the first matching branch, so order is priority: loading beats every
        // other flag, and errorBarcodeMessage beats nameSeller, which beats errorMessage.
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoadingState -> renderLoadingState(true)
                state.isEmptyBarcodeState -> renderErrorMessageState("empty barcode")
                // Only hides progress; the scanner and its formats stay as they are.
                state.isSuccessConfirmBarcode -> renderLoadingState(false)
                // No formats set here, so the scanner keeps the formats it was built or last set
                // with.
                state.isTypeBarcodeAndQrState -> {
                    renderLoadingState(false)
                    scanner?.start()

                    binding.scanBarcodeDescriptionView.setText(R.string.barcode_all_scanning_description)
                }
                state.isTypeBarcodeState -> {
                    renderLoadingState(false)
                    scanner?.run {
                        formats = BARCODE_FORMATS
                        start()
                    }

                    binding.scanBarcodeDescriptionView.setText(R.string.barcode_scanning_description)
                }
                state.isTypeQrState -> {
                    renderLoadingState(false)
                    scanner?.run {
                        formats = QRCODE_FORMATS
                        start()
                    }

                    binding.scanBarcodeDescriptionView.setText(R.string.barcode_qr_scanning_description)
                }
                state.isFaceAuthSellerState -> renderOtherAuthTypeState(authType = UserAuthTypeModel.FACE)
                state.isPhoneAuthSellerState -> renderOtherAuthTypeState(authType = UserAuthTypeModel.PHONE)
                state.errorBarcodeMessage != null -> renderErrorMessageState(message = state.errorBarcodeMessage)
                // A named seller means authorization succeeded, shown as a success dialog.
                state.nameSeller != null -> {
                    val nameSeller = state.nameSeller

                    renderLoadingState(false)

                    // Collection stops while the dialog is open; its callback clears the dialog
                    // and collects again.
                    scannerSubscription?.cancel()
                    dialog = showSuccessDialog(
                        message = getString(R.string.barcode_authorization_success_format).format(nameSeller)
                    ) {
                        restartSubscription()
                    }
                }
                state.errorMessage != null -> renderErrorMessageState(state.errorMessage)
            }
        }
    }

    private fun renderDeniedPermissionState() {
        PermissionsUtils.showDeniedDialog(
            this,
            getString(R.string.permission_camera_settings)
        )
    }

    private fun renderRationalePermissionState(ok: () -> Unit) {
        PermissionsUtils.showRationaleDialog(
            this,
            getString(R.string.permission_camera_rationale),
            ok
        )
    }

    private fun renderErrorMessageState(message: String) {
        renderLoadingState(false)

        // Same pattern as the success dialog: cancel collection, then restart it from the dialog's
        // callback.
        scannerSubscription?.cancel()
        dialog = showErrorDialog(message) {
            restartSubscription()
        }
    }

    private fun restartSubscription() {
        // Must be cleared first, because startSubscription returns early while a dialog is set.
        dialog = null
        startSubscription()
    }

    private fun renderOtherAuthTypeState(authType: UserAuthTypeModel) {
        renderLoadingState(false)

        // Passes the activity's Koin scope id and name with the auth type; the result returns to
        // authorizeLauncher.
        authorizeLauncher.launch(
            AuthorizationActivity.intentForResult(
                requireContext(),
                requireActivity().getScopeId(),
                requireActivity().getScopeName().value,
                authType
            )
        )
    }

    private fun renderLoadingState(isLoading: Boolean) {
        binding
            .scanBarcodeProgressView
            .root
            .visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    private fun saveFile(barcodeResult: BarcodeResult) {
        // A result without a barcode sends an empty string, as long as its frame can be saved.
        val barcode = barcodeResult.barcode?.displayValue.orEmpty()
        val resource = barcodeResult.bitmap?.saveJpeg(requireContext())
        // With no bitmap or no saved file nothing is dispatched, and since the collection ended
        // after this first result, no further scans are collected until startSubscription runs
        // again.
        resource?.let {
            viewModel.dispatch(BarcodeAction.SendBarcodeAction(barcode, it))
        }
    }

    private fun startCamera() {
        // The scanner is created before subscribing so that observe has a scanner to read.
        scanner = BarcodeScanner(binding.scanBarcodeOverlayView)
        startSubscription()

        CameraX(
            activity = requireActivity(),
            previewView = binding.scanBarcodePreviewView,
            lifecycleOwner = viewLifecycleOwner
        ).start(CameraImageAnalyzer(scanner, binding.scanBarcodeOverlayView))
    }

    // Waits for the first successful scan result and sends it; skipped while a dialog is shown.
    private fun startSubscription() {
        if (dialog != null) return

        scannerSubscription?.cancel()
        // Tied to the fragment's lifecycle, not the view's; the block runs only while that
        // lifecycle is at least CREATED.
        scannerSubscription = lifecycleScope.launchWhenCreated {
            // Ends after the first SuccessResult; an upstream exception is recorded and completes
            // the flow, so firstOrNull yields null and nothing is saved.
            scanner?.observe()
                ?.filterIsInstance<BarcodeResult.SuccessResult>()
                ?.cancellable()
                ?.catch { AbonentCrashlyticsService.recordException(it) }
                ?.firstOrNull()
                ?.let { saveFile(it) }
        }
    }
}
