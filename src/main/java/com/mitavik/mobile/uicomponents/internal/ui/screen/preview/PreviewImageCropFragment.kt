/*
 * Runs a document crop screen: it shows a bitmap in a CropImageView, forwards edge drags and
 * button taps to a presenter, and implements PreviewImageCropView so the presenter can update the
 * screen. A factory method packs the image, boundary, payload and engine into a
 * PreviewCropStorageFragment held in a field. onCreate adds that fragment to the fragment manager,
 * or finds it by tag after recreation, and picks one of two presenter classes by payload type.
 * onViewCreated then binds the views and calls presenter.onStart, so onCreate must run first;
 * onDestroy removes the storage fragment only when the screen is truly leaving.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.preview

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.toPointArray
import com.mitavik.mobile.uicomponents.internal.scenario.multipage.CapturePageInfo
import com.mitavik.mobile.uicomponents.internal.ui.setEnabledState
import com.mitavik.mobile.uicomponents.internal.ui.setVisible
import com.mitavik.mobile.uicomponents.internal.ui.screen.data.preview.CropCallback
import com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.preview.CropPresenter
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings
import com.mitavik.mobile.uicomponents.internal.ui.widget.crop.CropImageView
import com.mitavik.mobile.uicomponents.internal.utils.ImmutablePoint
import com.mitavik.mobile.uicomponents.internal.utils.toSize

class PreviewImageCropFragment : Fragment(),
  PreviewImageCropView, View.OnClickListener {
  private lateinit var progressBar: View
  private lateinit var tipTextView: TextView
  private lateinit var cancelButton: TextView
  private lateinit var acceptButton: TextView
  private lateinit var autoCropButton: View
  private lateinit var fullCropButton: View
  private lateinit var cropAngle: TextView

  private lateinit var cropImageView: CropImageView
  private lateinit var presenter: PreviewCropPresenter

  /**
   * Set only by the factory methods before the fragment is attached; an instance the framework
   * recreates starts with null here, and onCreate then fills it from the fragment manager.
   */
  private var previewCropStorageFragment: PreviewCropStorageFragment? = null

  override fun applyStringsFromXmlSettings(settings: XmlUISettings) {
    acceptButton.text = settings.multiPageImage.cropAcceptButton
    cancelButton.text = settings.multiPageImage.cropCancelButton
  }

  override fun applyWindowInsets(insets: WindowInsets) {
    view?.onApplyWindowInsets(insets)
  }

  override fun close() {
    // popBackStack throws once state has been saved, so the call is skipped then and the screen
    // stays in the back stack.
    if (!requireFragmentManager().isStateSaved) {
      requireFragmentManager().popBackStack()
    }
  }

  /**
   * Any id other than the six whose listeners point here throws, so a new clickable view needs its
   * own branch.
   */
  override fun onClick(view: View) {
    when (view.id) {
      R.id.uic_crop_cancel -> presenter.onCancelClick()
      // cropEdges may be null, and then the presenter receives null instead of points.
      R.id.uic_crop_accept -> presenter.onAcceptClick(cropImageView.cropEdges?.getPoints())
      R.id.uic_auto_crop -> presenter.onAutoCropClick()
      R.id.uic_crop_full -> presenter.onFullCropClick()
      // The rotate icon and the angle label do the same thing: call rotate90 and display the value
      // it returns.
      R.id.uic_crop_rotate -> showRotation(presenter.rotate90())
      R.id.uic_crop_angle -> showRotation(presenter.rotate90())
      else -> throw IllegalStateException("Unknown button click")
    }
  }

  /**
   * Every path without a usable storage fragment or payload throws, and the presenter must exist
   * before onViewCreated and onDestroy use it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    //The storage fragment is added on first creation and looked up by tag when recreated.
    var fragment: Fragment? = previewCropStorageFragment
      ?.apply {
        //The fragment storage contains image or data
        val transactionTag = when (payload) {
          is CapturePageInfo -> IMAGE_STORAGE_FRAGMENT_TAG
          is CropCallback -> DATA_STORAGE_FRAGMENT_TAG
          else -> throw IllegalStateException()
        }
        // commit is asynchronous, so the storage fragment joins the manager only when this
        // transaction runs; a payload of neither type throws before any transaction.
        requireFragmentManager()
          .beginTransaction()
          .add(this, transactionTag)
          .commit()
      }
      ?: requireFragmentManager().findFragmentByTag(IMAGE_STORAGE_FRAGMENT_TAG)
      ?: requireFragmentManager().findFragmentByTag(DATA_STORAGE_FRAGMENT_TAG)

    // Reached when no storage was handed in and neither tag is present, e.g. a recreated fragment
    // whose storage was never added.
    if (fragment == null) {
      throw IllegalStateException()
    }

    fragment = fragment as PreviewCropStorageFragment
    previewCropStorageFragment = fragment

    super.onCreate(savedInstanceState)

    val engine = fragment.engine
    val memoryStorage = previewCropStorageFragment
      ?: throw IllegalStateException("In memory crop storage isn't set")
    val payload = memoryStorage.payload
      ?: throw IllegalStateException("In memory crop storage payload isn't set")

    val requireContext = requireContext()
    // The payload type picks the presenter: a CapturePageInfo gets the multipage CropPresenter,
    // which also takes the context, and a CropCallback gets the data CropPresenter; a payload of
    // any other type throws.
    val presenter = when (payload) {
      is CapturePageInfo -> {
        CropPresenter(this, memoryStorage, engine, requireContext)
      }
      is CropCallback -> {
        com.mitavik.mobile.uicomponents.internal.ui.screen.data.preview.CropPresenter(
          this, memoryStorage, engine)
      }
      else -> throw IllegalStateException("Illegal memory crop storage payload")
    }
    this.presenter = presenter
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? =
    inflater.inflate(R.layout.uic_crop_fragment_preview, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    cropImageView = view.findViewById(R.id.uic_crop_image_view)
    cropImageView.setOnCropEdgesChangeListener(object : CropImageView.OnCropEdgesChangeListener {
      override fun onCropEdgesChanged(points: List<Point>) {
        presenter.onBoundaryChange(points)
      }
    })

    autoCropButton = view.findViewById(R.id.uic_auto_crop)
    autoCropButton.setOnClickListener(this)
    fullCropButton = view.findViewById(R.id.uic_crop_full)
    fullCropButton.setOnClickListener(this)
    cancelButton = view.findViewById(R.id.uic_crop_cancel)
    cancelButton.setOnClickListener(this)
    acceptButton = view.findViewById(R.id.uic_crop_accept)
    acceptButton.setOnClickListener(this)
    progressBar = view.findViewById(R.id.uic_crop_progress_bar)

    val title = view.findViewById<TextView>(R.id.uic_crop_title)
    tipTextView = view.findViewById(R.id.uic_crop_tip)

    val rotateView = view.findViewById<ImageView>(R.id.uic_crop_rotate)
    rotateView.setOnClickListener(this)
    cropAngle = view.findViewById(R.id.uic_crop_angle)
    cropAngle.setOnClickListener(this)

    // Called last, after every lateinit view is assigned, so view methods it leads to find those
    // fields set.
    presenter.onStart()
  }

  override fun onDestroy() {
    val isProcessFinishing = activity?.isFinishing ?: false
    // A finishing activity means leaving, saved state means staying, its own removal means
    // leaving; otherwise the parent chain is walked until an ancestor is removing or the chain
    // ends.
    val removing = when {
      isProcessFinishing -> true
      isStateSaved -> false
      isRemoving -> true
      else -> {
        var parent: Fragment? = parentFragment
        var removing = false
        while (!removing && parent != null) {
          removing = parent.isRemoving
          parent = parent.parentFragment
        }
        removing
      }
    }
    // commitAllowingStateLoss keeps removal from throwing when the activity finishes after state
    // was saved, since that check comes before isStateSaved.
    if (removing) {
      previewCropStorageFragment?.let {
        requireFragmentManager()
          .beginTransaction()
          .remove(it)
          .commitAllowingStateLoss()
      }
    }

    presenter.onStop()
    super.onDestroy()
  }

  override fun setCropButtonsEnabled(isFullEnabled: Boolean, isAutoEnabled: Boolean) {
    fullCropButton.setEnabledState(isFullEnabled)
    autoCropButton.setEnabledState(isAutoEnabled)
  }

  override fun showBoundary(documentBoundaryData: DocumentBoundaryData) {
    cropImageView.setEdges(documentBoundaryData.size.toSize(),
      documentBoundaryData.documentBoundary.toPointArray())
  }

  override fun showImage(image: Bitmap) {
    cropImageView.setImageBitmap(image)
  }

  /**
   * While progress shows, dragging and auto crop are disabled and accept and cancel lose their
   * listeners, so taps do nothing; full crop is untouched, and false restores the rest.
   */
  override fun showProgress(shouldShow: Boolean) {
    progressBar.setVisible(shouldShow)
    cropImageView.setDragEnabled(!shouldShow)
    autoCropButton.setEnabledState(!shouldShow)

    if (shouldShow) {
      acceptButton.setOnClickListener(null)
      cancelButton.setOnClickListener(null)
    } else {
      acceptButton.setOnClickListener(this)
      cancelButton.setOnClickListener(this)
    }
  }

  override fun showRotation(rotation: Int) {
    // The uic_mpics_crop_angle_value string must take one integer argument, since the rotation is
    // formatted into it.
    cropAngle.text = String.format(getString(R.string.uic_mpics_crop_angle_value), rotation)
  }

  override fun showTip(tip: CharSequence) {
    tipTextView.text = tip
  }

  companion object {
    /**
     * Each tag marks which payload kind the storage fragment carries, so onCreate can tell the two
     * apart.
     */
    private const val DATA_STORAGE_FRAGMENT_TAG = "DATA_STORAGE_FRAGMENT_TAG"
    private const val IMAGE_STORAGE_FRAGMENT_TAG = "IMAGE_STORAGE_FRAGMENT_TAG"

    /**
     * Builds a crop screen for a CropCallback payload and is the only variant that also stores
     * orientation; the arguments Bundle stays empty.
     */
    fun newInstanceForData(
      image: Bitmap,
      boundary: List<ImmutablePoint>?,
      orientation: Int,
      callback: CropCallback,
      engine: Engine): Fragment {

      return PreviewImageCropFragment().apply {
        arguments = Bundle()
        previewCropStorageFragment = PreviewCropStorageFragment().apply {
          this.image = image
          originalBoundary = boundary
          this.orientation = orientation
          payload = callback
          this.engine = engine
        }
      }
    }

    /**
     * Builds a crop screen for a CapturePageInfo payload; orientation is not set on this storage.
     */
    fun newInstanceForImage(
      image: Bitmap,
      boundary: List<ImmutablePoint>?,
      capturePageInfo: CapturePageInfo,
      engine: Engine): Fragment {

      return PreviewImageCropFragment().apply {
        arguments = Bundle()
        previewCropStorageFragment = PreviewCropStorageFragment().apply {
          this.image = image
          originalBoundary = boundary
          payload = capturePageInfo
          this.engine = engine
        }
      }
    }
  }
}
