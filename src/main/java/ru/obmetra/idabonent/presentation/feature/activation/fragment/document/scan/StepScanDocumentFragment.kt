/*
 * Runs one document-capture step: a camera capture view drives a scenario that looks for an MRZ
 * pattern, and each captured result is turned into a parameter with a saved JPEG and dispatched to
 * the view model. The view model's state then picks the next move: restart with a new pattern, ask
 * the user to scan the back side, or run the face scanner on the saved front image and send the
 * completed step. onViewCreated builds the scenario, its wrapper and the scanner. onResume
 * registers this fragment as listener and starts everything, and onPause stops it all again and
 * drops the listener. A looping line animation runs over the preview until the view is destroyed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.mitavik.mobile.uicomponents.CaptureView
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.data.service.AbonentCrashlyticsService
import ru.obmetra.idabonent.databinding.StepScanDocumentLayoutBinding
import ru.obmetra.idabonent.domain.model.document.FieldInModel
import ru.obmetra.idabonent.domain.model.document.PatternDocumentModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ProcessDataDocumentParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.camera.vision.face.FaceScanner
import ru.obmetra.idabonent.presentation.base.detector.MitavikEngine
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.SimSellerBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.capture.CustomDataCaptureScenario
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.scan.flow.ProcessDataDocumentAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.saveJpeg
import ru.obmetra.idabonent.presentation.utils.extensions.showRepeatDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showScanningDialog
import ru.obmetra.idabonent.presentation.utils.extensions.vibrate
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepScanDocumentFragment : BaseFragment(R.layout.step_scan_document_layout), DataCaptureScenario.Callback,
  SimBackStackContract, EsimBackStackContract, SimSellerBackStackContract, SalePointBackStackContract {

  private val binding by viewBinding(StepScanDocumentLayoutBinding::bind)
  /**
   * Resolved on first use from the hosting activity's scope, so the activity must be a
   * BaseActivity or the cast throws.
   */
  private val viewModel by lazy {
    (requireActivity() as BaseActivity).scope.get<ProcessDataDocumentViewModel>(ProcessDataDocumentViewModel::class)
  }

  private lateinit var scanner: FaceScanner
  /**
   * Job collecting face-scanner results; it is cancelled before a new one starts, so one collector
   * at most is active.
   */
  private var scannerSubscription: Job? = null
  /**
   * Cleared in onDestroyView, which is why onPause and onResume reach it only through safe calls.
   */
  private var captureView: CaptureView? = null
  private var scannerAnimator: AnimatorSet? = null
  /**
   * Guards the side overlays in onResume so repeated resumes don't stack more of them.
   */
  private var isViewsAdded = false
  private lateinit var customScenario: CustomDataCaptureScenario

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Any failure from engine initialization is swallowed here.
    runCatching {
      MitavikEngine.initialize(requireActivity().application)
    }
  }

  /**
   * Tints the help item's custom action view white; the cast throws if that action view is not an
   * ItemMenuSupportView.
   */
  override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateMenu(menu, inflater)
    (menu.findItem(R.id.item_menu_help).actionView as ItemMenuSupportView).setColor(R.color.white)
  }

  override fun onBackPressed(): Boolean = false

  override fun onDataCaptured(result: DataCaptureScenario.Result) {
    // A null scheme id, field name or field text becomes an empty string. The original bitmap is
    // written to a JPEG file whose result is passed on as the file.
    val param = ProcessDataDocumentParam(
      scheme = result.scheme.id.orEmpty(),
      fields = result.fields.map { field -> FieldInModel(field.name.orEmpty(), field.text.orEmpty()) },
      file = result.image.originalBitmap.saveJpeg(requireContext())
    )
    viewModel.dispatch(ProcessDataDocumentAction.SendProcessDataDocumentAction(param))
  }

  override fun onDestroyView() {
    captureView = null
    // Listeners are removed before cancel because cancelling ends the set, and the end listener
    // would otherwise start it again.
    scannerAnimator?.removeAllListeners()
    scannerAnimator?.cancel()
    scannerAnimator = null
    super.onDestroyView()
  }

  override fun onError(exception: Exception) {
    // Scenario errors can arrive after the fragment has detached; without a context no dialog can
    // be shown.
    if (context == null) return
    showRepeatDialog(R.string.error_scanning) {
      // Retrying always goes back to the MRZ pattern, whatever side was being scanned.
      customScenario.restart(PatternDocumentModel.Mrz.pattern)
    }
  }

  override fun onPause() {
    scanner.stop()
    captureView?.stopCamera()
    customScenario.stop()
    // Dropping the listener keeps scenario callbacks from reaching a paused fragment; onResume
    // sets it again.
    customScenario.setListener(null)

    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Restyles the capture UI once its inner views have been laid out
    val view = binding.scanDocumentCaptureView.findViewById<CaptureView>(R.id.scan_document_capture_view)!!
    // Fires on every layout pass until all four required views exist, then removes itself.
    view.viewTreeObserver.addOnGlobalLayoutListener(
      object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

          val container = view.findViewById<FrameLayout>(R.id.uic_scenario_container)!!
          val tutorial = container.findViewById<RelativeLayout>(R.id.uic_dc_recognition_layout)
          val instructions = container.findViewById<View>(R.id.uic_data_bottom_overlay)
          val aoi = container.findViewById<View>(R.id.uic_dc_area_of_interest)
          val progress = container.findViewById<View>(R.id.uic_dc_corners_with_progress)
          val insetBottom = container.findViewById<View>(R.id.uic_dc_inset_overlay_bottom)
          val insetTop = container.findViewById<View>(R.id.uic_dc_inset_overlay_top)

          if (tutorial != null && instructions != null && insetTop != null && insetBottom != null) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Posting defers the restyling until after the current layout pass.
            progress!!.post {
              if (!isViewsAdded) {
                // Shrinking the container horizontally leaves gaps at its sides that the two
                // overlays below fill.
                container.scaleX = 0.92f
                // Status-bar height comes from the system dimension resource, or 0 when that
                // resource id is missing.
                val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = if (statusBarHeightId > 0) {
                  resources.getDimensionPixelSize(statusBarHeightId)
                } else {
                  0
                }
                val overlayColor = Color.parseColor("#80000000")
                // The container's on-screen left edge sets the overlay width; if it reports x =
                // 40, each side overlay is 40 px wide.
                val containerCoordinatePoint = IntArray(2).also(container::getLocationOnScreen)

                val firstOverlay = View(view.context).apply {
                  // Gravity START and END put the two overlays at opposite edges; the top margin
                  // keeps them below the status bar.
                  layoutParams = FrameLayout.LayoutParams(containerCoordinatePoint[0], ViewGroup.LayoutParams.MATCH_PARENT).also {
                    it.gravity = Gravity.START
                    it.topMargin = statusBarHeight
                  }
                  setBackgroundColor(overlayColor)
                }

                val secondOverlay = View(view.context).apply {
                  layoutParams = FrameLayout.LayoutParams(containerCoordinatePoint[0], ViewGroup.LayoutParams.MATCH_PARENT).also {
                    it.topMargin = statusBarHeight
                    it.gravity = Gravity.END
                  }
                  setBackgroundColor(overlayColor)
                }

                binding.scanDocumentCaptureView.addView(firstOverlay)
                binding.scanDocumentCaptureView.addView(secondOverlay)
                isViewsAdded = true
              }
              aoi!!.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // -1 is MATCH_PARENT, so the area of interest fills the full height with no bottom
                // margin.
                height = -1
                bottomMargin = 0
              }
              insetTop.isVisible = false
              tutorial.isVisible = false
              instructions.isVisible = false
              insetBottom.isVisible = false
              progress.bringToFront()
            }
            progress.bringToFront()
          }

        }
      }
    )

    // The listener is set before start so callbacks from this start are received.
    customScenario.setListener(this)
    customScenario.start(PatternDocumentModel.Mrz.pattern)
    captureView?.startCamera()
    scanner.start()
  }

  override fun onStart() {
    super.onStart()
    // Each time the fragment starts, the view model's local data is cleared, so the step begins
    // again.
    viewModel.dispatch(ProcessDataDocumentAction.ClearLocalDataAction)
  }

  @Suppress("DEPRECATION")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    updateSystemUiForEdgeToEdge(false)
    binding.scanDocumentToolbarView.paddingTopSystemWindowInsets()

    val activity = requireActivity().asBase()
    binding.scanDocumentToolbarView.apply {
      navigationIcon?.color(activity, R.color.white)
      activity.setSupportActionBar(this)
    }

    // One scenario is shared by the capture view and the wrapper that starts, stops and restarts
    // it.
    val scenario = DataCaptureScenario(MitavikEngine.get())
    customScenario = CustomDataCaptureScenario(scenario)

    captureView = binding.scanDocumentCaptureView.apply {
      setCaptureScenario(scenario)
      // The built-in buttons are hidden, so capture is driven only by the scenario.
      uiSettings?.apply {
        isCancelButtonVisible = false
        isGalleryButtonVisible = false
        isCaptureButtonVisible = false
        isFlashlightButtonVisible = false
      }
    }

    // Branches are checked in order: a non-null pattern wins even if success or error flags are
    // also set.
    viewModel.observableState.observe(viewLifecycleOwner) { state ->
      when {
        state.pattern != null -> {
          customScenario.restart(state.pattern as String)
        }
        state.isSuccessSide -> {

          // A successful side requires a recognized document; the assertion throws otherwise.
          val recognized = state.recognized!!
          val typePattern = recognized.typePattern

          customScenario.stop()

          showScanningDialog(
            if (typePattern is PatternDocumentModel.PassportBY) {
              R.string.dialog_document_blr_scanning_back
            } else {
              R.string.dialog_id_card_scanning_back
            }
          ) {
            // Closing the dialog resumes scanning with the recognized type's pattern for the other
            // side.
            customScenario.restart(typePattern.pattern)
          }
        }
        state.isSuccessProcess -> {
          val recognized = state.recognized!!

          customScenario.stop()

          // Cancelling first stops a repeated success state from leaving two collectors that would
          // each dispatch completion.
          scannerSubscription?.cancel()
          // Each scanner result becomes a saved JPEG, or null when it has no bitmap; the collector
          // lives in the fragment's lifecycle scope.
          scannerSubscription = scanner.observe()
            .map { result -> result.bitmap?.saveJpeg(requireContext()) }
            .onEach { file ->

              if (file != null) {
                // On a found face the device vibrates, the face file is attached to the recognized
                // document and the completed step is dispatched.
                requireContext().vibrate(VIBRATE_DURATION)
                recognized.faceFile = file
                viewModel.dispatch(ProcessDataDocumentAction.SendCompletedStepAction(recognized))
              } else {
                showRepeatDialog(R.string.error_detect_face) {
                  customScenario.restart(PatternDocumentModel.Mrz.pattern)
                }
              }
            }
            .catch { exception ->
              AbonentCrashlyticsService.recordException(exception)
              // After catch the flow ends, so a later face result would need a new collector.
              showRepeatDialog(R.string.error_detect_face) {
                customScenario.restart(PatternDocumentModel.Mrz.pattern)
              }
            }
            .launchIn(lifecycleScope)

          // Processing starts only after the collector is launched, and it reads the saved
          // front-side file, which must be non-null.
          scanner.process(requireContext(), Uri.fromFile(recognized.oneSideFile!!))
        }
        state.isError -> {
          // The error state carries no details; onError only offers a retry.
          onError(Exception())
        }
      }
    }

    this.scanner = FaceScanner()

    val lineHeight = resources.getDimensionPixelSize(R.dimen.scanner_animation_line_height)
    val displayHeight = resources.getDimensionPixelSize(R.dimen.scanner_animation_height)

    // Two 2000 ms sweeps move the line down and back up. Restarting the set in onAnimationEnd
    // loops it until the view is destroyed. With a line height of 4 px and a display height of 200 px, the line
    // travels between 4 and 196 px, one full cycle every 4 s.
    ObjectAnimator.ofFloat(binding.scannerLineView, "translationY", lineHeight.toFloat(), (displayHeight - lineHeight).toFloat())
      .apply {
        // Kept so the nested block can sequence this animator after building the second one.
        val first = this
        duration = 2000
        interpolator = AccelerateDecelerateInterpolator()

        ObjectAnimator.ofFloat(binding.scannerLineView, "translationY", (displayHeight - lineHeight).toFloat(), lineHeight.toFloat())
          .apply {
            val second = this
            duration = 2000
            interpolator = AccelerateDecelerateInterpolator()

            // Stored so onDestroyView can remove the looping listener and cancel the set.
            AnimatorSet().also { scannerAnimator = it }.apply {
              playSequentially(first, second)
              addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                  // The animation here is the whole set, so both sweeps play again.
                  animation.start()
                }
              })
            }.start()
          }
      }
  }

  companion object {
    /**
     * Passed to vibrate when a face is found.
     */
    const val VIBRATE_DURATION = 200L
  }
}
