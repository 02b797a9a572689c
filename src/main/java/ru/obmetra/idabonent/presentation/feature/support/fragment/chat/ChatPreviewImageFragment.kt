/*
 * Full-screen preview of a chat image opened through a shared element transition. The url comes
 * from the navigation arguments and is also used as the transition name. onViewCreated postpones
 * the enter transition and resumes it once Glide has delivered the bitmap and the view is about to
 * draw, or when loading fails. The toolbar becomes the activity's action bar, and its close item
 * pops the back stack.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.chat

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.davemorrissey.labs.subscaleview.ImageSource
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialContainerTransform.ProgressThresholds
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentImageChatLayoutBinding
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

class ChatPreviewImageFragment : BaseFragment(R.layout.fragment_image_chat_layout) {

    private val binding by viewBinding(FragmentImageChatLayoutBinding::bind)
    private val args by navArgs<ChatPreviewImageFragmentArgs>()

    /**
     * Lazy because resources can only be read once the fragment is attached; the start_end_margin
     * dimension is used as the corner radius of the rounded end of the transform.
     */
    private val roundedShape by lazy {
        ShapeAppearanceModel.Builder().setAllCorners(
            CornerFamily.ROUNDED, resources.getDimension(R.dimen.start_end_margin)
        ).build()
    }

    /**
     * The shape mask finishes morphing during the first half of the transition, progress 0.0 to
     * 0.5, and the second half runs with the final shape.
     */
    private val progressMask =
        ProgressThresholds(MIN_PROGRESS_MASK, MAX_PROGRESS_MASK)

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
        val menuItemView =
            (menu.findItem(R.id.item_menu_close).actionView as ItemMenuSupportView)
        menuItemView.onClickActionSupport {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateSystemUiForEdgeToEdge(false)

        // Holds the entrance until the image is ready; onResourceReady and onLoadFailed below each
        // release it.
        postponeEnterTransition()

        val transform = MaterialContainerTransform()
        transform.apply {
            startContainerColor = Color.TRANSPARENT
            endContainerColor = Color.BLACK
            scrimColor = Color.BLACK
            setStartShapeAppearanceModel(roundedShape)
            setShapeMaskProgressThresholds(progressMask)
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    // The root is set to black only after the transform ends, so while it runs the
                    // end container color and the scrim provide the black.
                    binding.root.setBackgroundColor(requireContext().color(R.color.black))
                }
            })
        }
        sharedElementEnterTransition = transform

        val transformReturn = MaterialContainerTransform()
        transformReturn.apply {
            scrimColor = Color.BLACK
            setEndShapeAppearanceModel(roundedShape)
            setShapeMaskProgressThresholds(progressMask)
        }
        // On return the rounded shape is the end state, and the same thresholds make the mask
        // reach it in the first half.
        sharedElementReturnTransition = transformReturn


        binding.imageChatToolbarView.paddingTopSystemWindowInsets()
        binding.imageChatToolbarView.navigationIcon?.color(
            requireContext(), R.color.white
        )
        requireActivity().asBase().setSupportActionBar(binding.imageChatToolbarView)

        // Shared elements are matched by transition name, so the url string itself identifies
        // which view this image grows from.
        binding.imageChatScaleImageView.transitionName = args.urlImage
        Glide.with(this).asBitmap().load(args.urlImage)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                ) {
                    binding.imageChatScaleImageView.setImage(ImageSource.bitmap(resource))
                    // Waits until the image view is about to draw with the bitmap, so the
                    // transform captures its final content and bounds.
                    OneShotPreDrawListener.add(binding.imageChatScaleImageView) {
                        startPostponedEnterTransition()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                // The transition also starts on failure, so the screen is not left waiting on the
                // postponed transition.
                override fun onLoadFailed(errorDrawable: Drawable?) { startPostponedEnterTransition() }
            })
    }

    companion object {
        private const val MAX_PROGRESS_MASK = 0.5f
        private const val MIN_PROGRESS_MASK = 0.0f
    }
}
