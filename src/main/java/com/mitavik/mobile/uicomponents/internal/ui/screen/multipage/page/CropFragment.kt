/*
 * Shows the crop screen for a single page identified by a page-id argument. onCreate builds the
 * presenter from that id. onViewCreated binds the views, routes every control's clicks and
 * crop-edge drags to the presenter, and then starts it. onDestroyView stops it. The presenter
 * updates the screen back through the CropView methods: image, boundary, rotation, progress,
 * button states, strings and insets. newInstance is the factory that supplies the required page
 * id.
 */
package com.mitavik.mobile.uicomponents.internal.ui.screen.multipage.page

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
import com.mitavik.mobile.uicomponents.R
import com.mitavik.mobile.uicomponents.internal.scenario.common.DocumentBoundaryData
import com.mitavik.mobile.uicomponents.internal.scenario.common.toPointArray
import com.mitavik.mobile.uicomponents.internal.ui.setEnabledState
import com.mitavik.mobile.uicomponents.internal.ui.setVisible
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings
import com.mitavik.mobile.uicomponents.internal.ui.widget.crop.CropImageView
import com.mitavik.mobile.uicomponents.internal.utils.toSize

internal class CropFragment : Fragment(), CropView, View.OnClickListener {
    /**
     * These lateinit views are assigned in onViewCreated, so any CropView method called before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var cropImageView: CropImageView
    private lateinit var progressBar: View
    private lateinit var fullCropButton: View
    private lateinit var autoCropButton: View
    private lateinit var cropAngle: TextView
    private lateinit var acceptButton: TextView
    private lateinit var closeButton: TextView

    /**
     * Created once per fragment in onCreate, so it outlives view recreation, while its onStart and
     * onStop calls follow the view's lifetime.
     */
    private lateinit var presenter: CropPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance has no page id and fails here.
        val pageId = arguments?.getString(PAGE_ID)
            ?: throw IllegalStateException("Page id should not be null")
        presenter = CropPresenter(this, pageId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.uic_crop_fragment_preview, container, false)

    override fun onDestroyView() {
        // Pairs with the onStart at the end of onViewCreated, so a view recreated from the back
        // stack starts the presenter again.
        presenter.onStop()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        cropImageView = view.findViewById(R.id.uic_crop_image_view)
        // Every edge change is forwarded at once, and the presenter receives the full list of
        // points.
        cropImageView.onCropEdgesChangeListener = object :
            CropImageView.OnCropEdgesChangeListener {
            override fun onCropEdgesChanged(points: List<Point>) {
                presenter.onBoundaryChange(points)
            }
        }

        acceptButton = view.findViewById<TextView>(R.id.uic_crop_accept).apply {
            setOnClickListener(this@CropFragment)
        }

        progressBar = view.findViewById(R.id.uic_crop_progress_bar)

        titleTextView = view.findViewById(R.id.uic_crop_title)
        view.findViewById<TextView>(R.id.uic_crop_tip)

        closeButton = view.findViewById<TextView>(R.id.uic_crop_cancel).apply {
            setOnClickListener(this@CropFragment)
        }

        autoCropButton = view.findViewById<View>(R.id.uic_auto_crop).apply {
            setOnClickListener(this@CropFragment)
        }

        fullCropButton = view.findViewById<View>(R.id.uic_crop_full).apply {
            setOnClickListener(this@CropFragment)
        }

        // The rotate icon and the angle label both trigger the same 90-degree rotation.
        view.findViewById<ImageView>(R.id.uic_crop_rotate).apply {
            setOnClickListener(this@CropFragment)
        }

        cropAngle = view.findViewById<TextView>(R.id.uic_crop_angle).apply {
            setOnClickListener(this@CropFragment)
        }

        // Started last so that all views are bound before the presenter calls back into them.
        presenter.onStart()
    }

    /**
     * While progress shows, dragging is turned off and the accept listener is removed, so taps do
     * nothing; the listener is restored once progress hides.
     */
    override fun showProgress(shouldShow: Boolean) {
        progressBar.setVisible(shouldShow)
        cropImageView.isDragEnabled = !shouldShow
        if (shouldShow) {
            acceptButton.setOnClickListener(null)
        } else {
            acceptButton.setOnClickListener(this)
        }
    }

    override fun close() {
        // Calling popBackStack after state is saved would throw IllegalStateException, so the
        // screen stays open in that case.
        if (!requireFragmentManager().isStateSaved) {
            requireFragmentManager().popBackStack()
        }
    }

    override fun showBoundary(documentBoundaryData: DocumentBoundaryData) {
        // Passes the boundary's source size together with the points, so the view can relate the
        // points to that size.
        cropImageView.setEdges(
            documentBoundaryData.size.toSize(),
            documentBoundaryData.documentBoundary.toPointArray()
        )
    }

    override fun showImage(image: Bitmap) {
        cropImageView.setImageBitmap(image)
    }

    override fun showRotation(rotation: Int) {
        // The string resource serves as a format pattern that takes the rotation value.
        cropAngle.text = getString(R.string.uic_mpics_crop_angle_value).format(rotation)
    }

    override fun applyStringsFromXmlSettings(settings: XmlUISettings) {
        // Only these three texts come from the XML settings; the tip and the angle are not changed
        // here.
        settings.multiPageImage.run {
            acceptButton.text = cropAcceptButton
            titleTextView.text = cropScreenTitle
            closeButton.text = cropCancelButton
        }
    }

    override fun applyWindowInsets(insets: WindowInsets) {
        // view is null before onCreateView and after onDestroyView, in which case the insets are
        // ignored.
        view?.onApplyWindowInsets(insets)
    }

    override fun setCropButtonsEnabled(
        isFullEnabled: Boolean,
        isAutoEnabled: Boolean
    ) {
        fullCropButton.setEnabledState(isFullEnabled)
        autoCropButton.setEnabledState(isAutoEnabled)
    }

    override fun onClick(view: View) {
        // Each listener set in onViewCreated has a branch here; any other id throws.
        when (view.id) {
            R.id.uic_crop_accept -> presenter.onAcceptClick()
            R.id.uic_auto_crop -> presenter.onAutoCropClick()
            R.id.uic_crop_full -> presenter.onFullCropClick()
            R.id.uic_crop_cancel -> presenter.onCloseClick()
            R.id.uic_crop_rotate -> presenter.rotate90()
            R.id.uic_crop_angle -> presenter.rotate90()
            else -> throw IllegalStateException("Unknown button click")
        }
    }

    companion object {
        private const val PAGE_ID = "page_id"

        fun newInstance(pageId: String): Fragment {
            val args = Bundle()
            args.putString(PAGE_ID, pageId)
            val fragment = CropFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
