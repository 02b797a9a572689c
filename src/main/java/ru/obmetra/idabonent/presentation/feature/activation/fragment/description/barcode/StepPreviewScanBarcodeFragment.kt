/*
 * Shows the step that comes before barcode scanning. The view model reports a scan type, and the
 * screen sets its title, description and image to match. Location permission is requested as soon
 * as the view exists: if it is denied, the user is sent to this app's settings, and returning from
 * there asks for it again; if it is granted, the code checks that location is switched on. Tapping
 * the action shows the loader and turns each location the worker emits into a step-completion
 * action.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentLocationWorker
import ru.obmetra.idabonent.databinding.StepPreviewScanBarcodeLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow.PreviewScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.barcode.flow.PreviewScanBarcodeViewState
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.checkEnabledLocationStatus
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepPreviewScanBarcodeFragment : BaseFragment(R.layout.step_preview_scan_barcode_layout) {

    val binding by viewBinding(StepPreviewScanBarcodeLayoutBinding::bind)

    /**
     * Resolved from the host activity's scope on first use, so the host must be a BaseActivity by
     * then or the cast throws.
     */
    private val viewModel: StepPreviewScanBarcodeViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<StepPreviewScanBarcodeViewModel>()
    }

    /**
     * Built while the fragment is constructed, for coarse location. Each branch defers its work to
     * lambdas that run later, which is why the denied branch can refer to settingsLauncher even
     * though that field is declared below.
     */
    private val permissionRequester: PermissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.coarseLocationPermission)
        .onDenied {
            PermissionsUtils.showDeniedDialog(
                this@StepPreviewScanBarcodeFragment,
                getString(R.string.permission_location_settings)
            ) { settingsLauncher.launch(PermissionsUtils.settingDetailForApp(requireContext())) }
        }
        .onGranted {
            // The lambda passed here opens the system location source settings screen.
            requireActivity().checkEnabledLocationStatus(requireContext()) {
                ContextCompat.startActivity(
                    requireContext(),
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    null
                )
            }
        }
        .onRationale {
            // The rationale dialog is handed the callback's argument so it can continue the
            // request.
            PermissionsUtils.showRationaleDialog(
                this@StepPreviewScanBarcodeFragment,
                getString(R.string.permission_location_rationale), it
            )
        }
        .subscribe(this)

    /**
     * Kept as a field because activity result launchers must be registered before the fragment is
     * started. The returned result is ignored, and the permission is simply requested again, which
     * runs the granted or denied branch anew.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            permissionRequester.request()
        }

    override fun onResume() {
        super.onResume()

        // Dispatched on every resume, not only once, so the scan type is queried again after the
        // user comes back from any settings screen.
        viewModel.dispatch(PreviewScanBarcodeAction.GetScanBarcodeTypeAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descScanBarcodeToolbarView.paddingTopSystemWindowInsets()
        binding.descScanBarcodeActionScanView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.descScanBarcodeToolbarView)

        // The loader stays visible until a new state arrives. Every location the worker's flow
        // emits dispatches its own CompleteStepAction, and collection runs in the fragment's
        // lifecycleScope rather than the view's.
        binding.descScanBarcodeActionScanView.onClickedDebounce {
            renderLoadingState(true)

            AbonentLocationWorker.execute(requireContext())
                .onEach {
                    viewModel.dispatch(
                        PreviewScanBarcodeAction.CompleteStepAction(
                            it.latitude,
                            it.longitude
                        )
                    )
                }
                .launchIn(lifecycleScope)
        }

        binding.descScanBarcodeStepView.spanStep()

        // Branches are checked in order, so a loading flag wins over any type flag, and an error
        // dialog appears only when no flag is set. A state with isTypeBarcodeState true and an
        // errorMessage shows the barcode layout and no dialog. A state that matches no branch
        // leaves the screen as it was.
        viewModel.observableState.observe(viewLifecycleOwner) { state: PreviewScanBarcodeViewState ->
            when {
                state.isLoadingScanTypeState -> {
                    renderLoadingState(true)
                }
                state.isTypeBarcodeAndQrState -> {
                    renderLoadingState(false)

                    binding.descScanBarcodeTitleView.setText(R.string.barcode_all_selected_title)
                    binding.descScanBarcodeDescriptionView.setText(R.string.barcode_all_selected_description)

                    renderImageTypeState(R.drawable.im_sim_card)
                }
                state.isTypeBarcodeState -> {
                    renderLoadingState(false)

                    binding.descScanBarcodeTitleView.setText(R.string.barcode_selected_title)
                    binding.descScanBarcodeDescriptionView.setText(R.string.barcode_selected_description)

                    renderImageTypeState(R.drawable.im_sim_barcode_card)
                }
                state.isTypeQrState -> {
                    renderLoadingState(false)

                    binding.descScanBarcodeTitleView.setText(R.string.barcode_qr_selected_title)
                    binding.descScanBarcodeDescriptionView.setText(R.string.barcode_qr_selected_description)

                    renderImageTypeState(R.drawable.im_sim_qr_code_card)
                }
                state.errorMessage != null -> {
                    renderLoadingState(false)

                    showErrorDialog(state.errorMessage)
                }
            }
        }

        // Requested on each view creation, after the state observer is attached.
        permissionRequester.request()
    }

    fun renderImageTypeState(@DrawableRes resId: Int) {
        // The image is set only when the bound view is an ImageView; any other view is left
        // untouched.
        when (val view = binding.descScanBarcodeImageView) {
            is ImageView -> view.setImageResource(resId)
            else -> return
        }
    }

    fun renderLoadingState(isLoading: Boolean) {
        // One loader, shared by the scan-type query and the location request started by the click.
        binding.descScanBarcodeLoadingView.root.isVisible = isLoading
    }

}
