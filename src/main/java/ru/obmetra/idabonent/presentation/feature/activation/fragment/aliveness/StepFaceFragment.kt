/*
 * Runs a camera face-liveness step. Once camera permission is granted, it builds a FaceScanner
 * over the overlay view, collects its results to update an on-screen hint, and feeds CameraX
 * frames to the scanner through CameraImageAnalyzer. When the scanner reports FinishVerify, the
 * captured bitmap is saved as JPEG and sent to the view model. The view model's state then either
 * finishes the activity with a result id or shows an error dialog whose callback restarts
 * collection. The scanner and its collection job are shared fields, both null until startCamera
 * runs.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness

import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentCrashlyticsService
import ru.obmetra.idabonent.databinding.StepScanFaceLayoutBinding
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmFaceParam
import ru.obmetra.idabonent.presentation.base.camera.CameraX
import ru.obmetra.idabonent.presentation.base.camera.analyzer.CameraImageAnalyzer
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceEyesState
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceEyesStateMachine
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceResult
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceScanner
import ru.obmetra.idabonent.presentation.base.camera.vision.face.addFaceGraphic
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.permission.PermissionManagerImpl
import ru.obmetra.idabonent.presentation.base.permission.PermissionRequester
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimSellerBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow.FaceAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness.flow.FaceViewState
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.utils.PermissionsUtils
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.saveJpeg
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
internal class StepFaceFragment : BaseFragment(R.layout.step_scan_face_layout),
    SimBackStackContract, EsimBackStackContract, SimSellerBackStackContract {

    private val binding: StepScanFaceLayoutBinding by viewBinding(StepScanFaceLayoutBinding::bind)
    /**
     * Resolved lazily from the activity's scope on first use, which is in onViewCreated; the cast
     * fails if the host activity is not a BaseActivity.
     */
    private val viewModel: FaceViewModel by lazy { (requireActivity() as BaseActivity).scope.get() }
    /**
     * Built when the fragment is constructed. A grant starts the camera, a denial shows a dialog,
     * and a rationale shows a dialog that receives the retry lambda.
     */
    private val permissionRequester: PermissionRequester = PermissionManagerImpl(this)
        .forPermission(PermissionsUtils.cameraPermission)
        .onDenied { renderDeniedPermissionState() }
        .onGranted { startCamera() }
        .onRationale(::renderRationalePermissionState)
        .subscribe(this)

    /**
     * Stays null until permission is granted, so the pause and resume calls do nothing before
     * then.
     */
    private var scanner: FaceScanner? = null
    /**
     * Cancelled on FinishVerify and on errors so no further hints or submissions arrive;
     * startSubscription replaces it.
     */
    private var scannerSubscription: Job? = null

    /**
     * Stops analysis while the fragment is not in the foreground. onResume starts it again.
     */
    override fun onPause() {
        scanner?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        scanner?.start()
    }

    override fun onStart() {
        super.onStart()

        // Requested on every onStart, so the camera check runs again whenever the fragment returns
        // to the foreground.
        permissionRequester.request()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)

        (menu.findItem(R.id.item_menu_help)
            .actionView as ItemMenuSupportView)
            .setColor(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dark system bars over the full-screen preview; the toolbar and hint container then take
        // the system insets so they stay clear of the bars.
        updateSystemUiForEdgeToEdge(isLight = false)
        with(binding) {
            alivenessToolbarView.paddingTopSystemWindowInsets()
            alivenessHintContainer.marginBottomSystemWindowInsets()
        }

        // Making the toolbar the support action bar lets onCreateMenu tint the help item; the
        // navigation icon is tinted white to match.
        requireActivity().asBase()
            .also { baseActivity ->
                with(binding.alivenessToolbarView) {
                    navigationIcon?.color(baseActivity, R.color.white)
                    baseActivity.setSupportActionBar(this)
                }
            }

        with(binding.alivenessOverlayView) {
            // Front mode and the face graphic are set on the overlay before any scanner draws to
            // it.
            isFrontMode = true
            addFaceGraphic()
        }

        with(viewModel.observableState) {
            // Observed with the view lifecycle, so render never runs without a view.
            observe(viewLifecycleOwner) {
                render(it)
            }
        }
    }

    /**
     * Always returns true.
     */
    override fun onBackPressed(): Boolean = true

    /**
     * Loading visibility is applied first, then a present model takes priority over errorMessage.
     * With a model, the activity gets RESULT_OK with the model id and finishes. With only an
     * error, collection stops while the dialog is shown, and its callback resubscribes.
     */
    private fun render(state: FaceViewState) {
        with(state) {
            renderLoadingState(isAwaitingUploadFaceState)

            model?.also {
                renderLoadingState(false)

                Intent().putExtra("EXTRA_RESULT_REPRESENTER_AUTH", it.id)
                    .also { intent -> requireActivity().setResult(AppCompatActivity.RESULT_OK, intent) }
                requireActivity().finish()
            } ?: errorMessage?.also {
                renderLoadingState(false)

                scannerSubscription?.cancel()
                showErrorDialog(message = it) { startSubscription() }
            }
        }
    }


    private fun renderDeniedPermissionState() {
        PermissionsUtils.showDeniedDialog(this, getString(R.string.permission_camera_settings))
    }

    private fun renderRationalePermissionState(request: () -> Unit) {
        PermissionsUtils.showRationaleDialog(this, getString(R.string.permission_camera_rationale), request)
    }

    private fun startCamera() {
        with(binding) {
            // The scanner is started and stored in the field before startSubscription and the
            // analyzer read that field; otherwise both would get null.
            FaceScanner(
                overlay = alivenessOverlayView,
                machine = FaceEyesStateMachine(),
            ).also {
                it.start()
                this@StepFaceFragment.scanner = it
            }

            startSubscription()

            CameraX(requireActivity(), alivenessPreviewView, this@StepFaceFragment.viewLifecycleOwner, 0)
                .start(CameraImageAnalyzer(scanner, alivenessOverlayView))
        }
    }

    /**
     * Maps the scanner's state to a hint: Idle shows the detect text with no icon, FinishVerify
     * submits the face, and any other state shows the eye prompt.
     */
    private fun renderHintViewState(result: FaceResult) {
        with(result) {
            when (state) {
                is FaceEyesState.Idle -> renderAlivenessState(R.string.auth_face_stage_detect, null)
                is FaceEyesState.FinishVerify -> {
                    // Stopping collection first keeps later FinishVerify results from sending the
                    // face again.
                    scannerSubscription?.cancel()

                    renderLoadingState(true)
                    renderAlivenessState(R.string.auth_face_stage_sending_data, null)

                    // If the bitmap is null or saving returns null, nothing is dispatched and
                    // collection stays cancelled.
                    bitmap?.saveJpeg(requireContext())?.also {
                        FaceAction.SendFaceAction(ConfirmFaceParam(it))
                            .let { action -> viewModel.dispatch(action) }
                    }
                }
                else -> renderAlivenessState(R.string.auth_face_eye, R.drawable.ic_eye)
            }
        }
    }

    private fun renderAlivenessState(@StringRes stringRes: Int, @DrawableRes iconRes: Int?) {
        // Animates the text, icon and visibility changes below within the container's parent.
        TransitionManager.beginDelayedTransition(binding.alivenessHintContainer.parent as ViewGroup)
        with(binding) {
            alivenessHintText.setText(stringRes)
            alivenessHintContainer.visibility = View.VISIBLE

            if (iconRes != null) {
                alivenessHintIcon.setImageResource(iconRes)
                alivenessHintIcon.visibility = View.VISIBLE
            } else {
                alivenessHintIcon.visibility = View.GONE
            }
        }
    }

    private fun renderLoadingState(isVisible: Boolean) {
        with(binding) {
            // Only toggles the hint container, so false hides the current hint as well.
            alivenessHintContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun startSubscription() {
        // Cancelling the previous job keeps a single collector, even when the error dialog
        // restarts it.
        scannerSubscription?.cancel()
        // Scanner results are dropped once the fragment's view is gone
        scannerSubscription = scanner?.observe()
            ?.filter { view != null }
            ?.onEach { renderHintViewState(it) }
            ?.catch { AbonentCrashlyticsService.recordException(it) }
            ?.launchIn(lifecycleScope)
    }

}
