/*
 * Runs a camera screen that photographs a registration document and hands the photo to the view
 * model. Once camera permission is granted, a CameraX preview starts. A shutter tap captures a
 * bitmap and shows it in a zoomable preview, and Continue saves that bitmap as JPEG and dispatches
 * it. The permission requester is built with the fragment and is asked again on every start; its
 * callbacks either start the camera or show the denied or rationale dialog. View-model state only
 * toggles the progress overlay and error dialogs.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepPhotoDocumentLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.camera.CameraX
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimSellerBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.photo.flow.ConfirmPhotoRegistrationViewState
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.saveJpeg
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@Suppress("BlockingMethodInNonBlockingContext")
@ExperimentalCoroutinesApi
@FlowPreview
class StepPhotoDocumentFragment :
    BaseFragment(R.layout.step_photo_document_layout),
    SimBackStackContract,
    EsimBackStackContract,
    SimSellerBackStackContract,
    SalePointBackStackContract {

    /**
     * Resolved from the host activity's scope on first use, which is in onViewCreated, so the
     * fragment must already be attached to a BaseActivity.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<ConfirmPhotoRegistrationViewModel>()
    }
    private val binding by viewBinding(StepPhotoDocumentLayoutBinding::bind)
    /**
     * Stays null until permission is granted and initCamera runs; takePicture does nothing while
     * it is null.
     */
    private var camera: CameraX? = null
    /**
     * Holds the last captured frame and is replaced by the next capture; Cancel does not clear it.
     */
    private var bitmap: Bitmap? = null

    override fun onBackPressed(): Boolean = true

    /**
     * Created as a property initializer, so it exists before any lifecycle callback; onRationale
     * receives a continuation that the rationale dialog is given to invoke.
     */
    private val permissionRequester: PermissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.cameraPermission)
        .onDenied { renderDeniedPermissionState() }
        .onGranted { initCamera() }
        .onRationale { renderRationalePermissionState(it) }
        .subscribe(this)

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // The help item's action view is cast to ItemMenuSupportView, so the menu must contain
        // that item with that view type or this line throws.
        super.onCreateMenu(menu, inflater)
        (menu.findItem(R.id.item_menu_help).actionView as ItemMenuSupportView).setColor(R.color.white)
    }

    override fun onStart() {
        super.onStart()
        viewModel.dispatch(ConfirmPhotoRegistrationAction.LoadInfoPhotoRegistrationAction)
        // Runs on every start, not only the first, so the permission flow repeats whenever the
        // screen becomes visible again.
        permissionRequester.request()
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateSystemUiForEdgeToEdge(false)
        binding.run {
            // Insets push the toolbar below the status bar and the bottom controls above the
            // navigation bar.
            scanRegistrationToolbarView.paddingTopSystemWindowInsets()
            scanRegistrationFlowView.marginBottomSystemWindowInsets()
            requireActivity().asBase().run {
                scanRegistrationToolbarView.navigationIcon?.color(this, R.color.white)
                setSupportActionBar(scanRegistrationToolbarView)
            }
            scanRegistrationActionPhotoView.setOnClickListener {
                try {
                    // The capture is deferred until the lifecycle is resumed; the catch below
                    // falls back to asking for permission again.
                    lifecycleScope.launchWhenResumed { takePicture() }
                } catch (e: UninitializedPropertyAccessException) {
                    permissionRequester.request()
                }
            }
            scanRegistrationActionContinueView.setOnClickListener {
                // The JPEG is written here on the click thread; with no captured bitmap, photo is
                // null and is dispatched as null.
                val photo = bitmap?.saveJpeg(requireContext())
                viewModel.dispatch(ConfirmPhotoRegistrationAction.SendPhotoRegistrationAction(photo))
            }
            // Cancel only hides the preview and restores the shutter; the next capture overwrites
            // the stored bitmap.
            scanRegistrationActionCancelView.setOnClickListener { renderPreviewState(false) }
            // Center-crop as the minimum scale keeps the preview filling its view instead of
            // letterboxing.
            scanRegistrationPreviewView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        }
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun initCamera() {
        // Bound to the view lifecycle owner; each grant builds a new instance and replaces the
        // field.
        camera = CameraX(requireActivity(), binding.scanRegistrationFinderView, viewLifecycleOwner)
            .also { it.start() }
    }

    private fun render(state: ConfirmPhotoRegistrationViewState) {
        // Only the first matching flag is handled, in this order: empty photo, loading, success,
        // error. For example, a state with loading set and an error message shows only the
        // spinner. A state matching none changes nothing.
        when {
            state.isEmptyPhotoConfirmState -> {
                renderLoadingState(false)
                showErrorDialog("empty photo")
            }
            state.isLoadingConfirmState -> {
                renderLoadingState(true)
            }
            state.isSuccessConfirmState -> renderLoadingState(false)
            state.errorMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(state.errorMessage)
            }
        }
    }

    private fun renderLoadingState(show: Boolean) {
        binding.scanRegistrationProgressView.root.isVisible = show
    }

    private fun renderDeniedPermissionState() {
        PermissionsUtils.showDeniedDialog(this, getString(R.string.permission_camera_settings))
    }

    private fun renderRationalePermissionState(action: () -> Unit) {
        PermissionsUtils.showRationaleDialog(this, getString(R.string.permission_camera_rationale), action)
    }

    private fun renderShowPreviewPhotoState(photo: Bitmap) {
        bitmap = photo
        binding.scanRegistrationPreviewView.setImage(ImageSource.bitmap(photo))
        renderPreviewState(true)
    }

    /**
     * With show true, the shutter is removed from layout, Cancel and Continue appear, and the
     * preview becomes visible. The preview uses isInvisible so it keeps its layout space while
     * hidden.
     */
    private fun renderPreviewState(show: Boolean) {
        binding.apply {
            scanRegistrationActionPhotoView.isGone = show
            scanRegistrationActionCancelView.isVisible = show
            scanRegistrationActionContinueView.isVisible = show
            scanRegistrationPreviewView.isInvisible = !show
        }
    }

    private suspend fun takePicture() {
        // If the camera is missing or the capture returns null, the preview state is left
        // unchanged.
        camera?.takePicture()?.let { renderShowPreviewPhotoState(it) }
    }
}
