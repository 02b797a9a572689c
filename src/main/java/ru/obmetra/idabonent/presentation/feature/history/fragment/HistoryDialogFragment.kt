/*
 * Shows a bottom sheet where the user can start a new activation or continue an unfinished one,
 * above a list of past history from a view model. Arguments carry a TextResource and an optional
 * ActivationModel, and onViewCreated lays out one of the two variants from them. An action button
 * records a State and hides the sheet. When the sheet reaches the hidden state, the sheet callback
 * runs the matching function given to setActions and then dismisses. History loads on view
 * creation and again each time the sheet expands; observed state fills the adapter or shows an
 * error dialog.
 */
package ru.obmetra.idabonent.presentation.feature.history.fragment

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentHistoryViewBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.resource.CardTextResource
import ru.obmetra.idabonent.presentation.feature.history.adapter.HistoryAdapter
import ru.obmetra.idabonent.presentation.feature.history.fragment.flow.HistoryAction
import ru.obmetra.idabonent.presentation.utils.extensions.color
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.preferences.ActivationPreferencesUtils

@FlowPreview
@ExperimentalCoroutinesApi
class HistoryDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_RESOURCE = "EXTRA_RESOURCE"
        private const val EXTRA_ACTIVATION = "EXTRA_ACTIVATION"
        private const val KEY_TEXT_RESOURCE = "KEY_TEXT_RESOURCE"

        /**
         * A null model picks the "start activation" layout in onViewCreated; both values go into
         * the arguments bundle, so they come back when the fragment is recreated.
         */
        fun getInstance(textResource: TextResource, model: ActivationModel?): HistoryDialogFragment {
            val bundle = bundleOf(
                    EXTRA_RESOURCE to textResource,
                    EXTRA_ACTIVATION to model
            )
            return HistoryDialogFragment().also { it.arguments = bundle }
        }

        /**
         * The show method uses this tag to find an instance already in the fragment manager.
         */
        val TAG = HistoryDialogFragment::class.java.canonicalName!!
    }

    /**
     * Resolved on first access from the hosting activity's scope, so the host must be a
     * BaseActivity or the cast throws.
     */
    private val viewModel by lazy { (requireActivity() as BaseActivity).scope.get<HistoryViewModel>() }

    /**
     * Loaded from the asset path held in the string resource, only on first use.
     */
    private val semiboldTypeface: Typeface by lazy {
        Typeface.createFromAsset(
            requireContext().assets,
            requireContext().getString(R.string.app_default_font_semibold)
        )
    }

    private lateinit var binding: FragmentHistoryViewBinding
    /**
     * Assigned in onViewCreated; onSaveInstanceState reads it, so it must be set before state is
     * saved.
     */
    private lateinit var textResource: TextResource

    private var bottomDrawerDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Both stay null until setActions is called; hiding the sheet then only dismisses it.
     */
    private var newAction: (() -> Unit)? = null
    private var continueAction: ((ActivationModel) -> Unit)? = null

    private val historyAdapter = HistoryAdapter()
    /**
     * Records which button hid the sheet. It stays None when the sheet is hidden any other way,
     * such as by dragging it down, so no action runs.
     */
    private var currentState: State = State.None

    sealed class State {

        object None : State()
        object New : State()
        data class Continue(val model: ActivationModel) : State()
    }

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    /**
     * The dialog is kept so onViewCreated can read its BottomSheetBehavior.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).also {
            bottomDrawerDialog = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentHistoryViewBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    /**
     * The callback was already detached from the behavior in onPause; clearing it here means a
     * later onResume has nothing to reattach.
     */
    override fun onDestroyView() {
        bottomSheetCallback = null
        super.onDestroyView()
    }

    /**
     * The callback is attached only while the fragment is resumed, so state changes outside that
     * window are ignored.
     */
    override fun onPause() {
        bottomSheetCallback?.let {
            bottomSheetBehavior?.removeBottomSheetCallback(it)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bottomSheetCallback?.let {
            bottomSheetBehavior?.addBottomSheetCallback(it)
        }
    }

    /**
     * Saved under its own key, but onViewCreated reads the resource from the arguments instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(bundleOf(KEY_TEXT_RESOURCE to textResource))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.historyContentListView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = historyAdapter
        }

        binding.historyCloseActionView.setOnClickListener { dismiss() }

        with(binding.historyNewActionView) {
            typeface = semiboldTypeface
            val fontSizeDimen = context.resources.getDimension(R.dimen.font_size_13sp)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeDimen)

            // Clears the stored agreement, marks the New state, then hides the sheet; the sheet
            // callback then calls newAction.
            onClickedDebounce {
                ActivationPreferencesUtils.releaseAgreedUser(requireContext())
                currentState = State.New
                bottomSheetBehavior?.state = STATE_HIDDEN
            }
        }

        // The peek height equals the screen height in pixels, so a 2340-pixel-tall display gives a
        // 2340-pixel peek and the sheet shows at full size straight away.
        bottomDrawerDialog?.behavior?.let {
            it.peekHeight = requireContext().resources.displayMetrics.heightPixels
        }

        bottomSheetBehavior = bottomDrawerDialog?.behavior
        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

            // Each expansion reloads history, in addition to the load dispatched at the end of
            // onViewCreated.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_EXPANDED) {
                    viewModel.dispatch(HistoryAction.LoadHistoryAction)
                }

                // The chosen action runs before dismiss, while the fragment is still attached.
                if (newState == STATE_HIDDEN) {
                    when (currentState) {
                        is State.New -> newAction?.invoke()
                        is State.Continue -> continueAction?.invoke((currentState as State.Continue).model)
                        is State.None -> Unit
                    }
                    dismiss()
                }
            }
        }

        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                // A non-null history wins over any error message in the same state.
                state.historyModel != null -> {
                    state.historyModel?.let {
                        historyAdapter.apply {
                            clear()
                            addAll(it)
                        }

                        with(binding.historyContentFlowView) {
                            val layoutParams = this.layoutParams
                            // An empty list shrinks the container to 1 pixel; otherwise it wraps
                            // its content.
                            layoutParams.height =
                                if (it.isEmpty()) 1 else ViewGroup.LayoutParams.WRAP_CONTENT
                            this.layoutParams = layoutParams
                        }
                    }
                }
                state.errorMessage != null -> {
                    showErrorDialog(state.errorMessage, getString(R.string.close))
                }
            }
        }

        // A missing or mistyped activation extra gives null and the start layout, but a missing
        // resource extra makes the non-null cast throw.
        val activation = requireArguments().get(EXTRA_ACTIVATION) as? ActivationModel
        val resource = (requireArguments().get(EXTRA_RESOURCE) as TextResource).also {
            textResource = it
        }

        // Start variant: progress and title are hidden, the new-action button gets primary
        // styling, and the continue button is hidden with its listener removed.
        if (activation == null) {
            binding.apply {
                historyProgressView.visibility = View.GONE
                historyTitleFlowView.visibility = View.GONE

                historyDescriptionView.text = resource.getString("history_description")
                historyNewActionView.setText(R.string.history_start_activation)
                historyNewActionView.setBackgroundResource(R.drawable.bg_primary_button)
                historyNewActionView.setTextColor(requireContext().color(R.color.white))
                historyContinueActionView.setOnClickListener(null)
                historyContinueActionView.visibility = View.GONE
            }
        } else {
            val service = activation.service
            // Only a CardTextResource formats the title: a format string with one %s placeholder
            // receives the service's iccId. Other resources use the text as is.
            val title = resource.getString("history_title").let {
                if (resource is CardTextResource) String.format(it, service.iccId)
                else it
            }

            binding.apply {
                historyTitleView.text = title
                historyUnfinishedView.text = activation.titleState
                historyProgressView.apply {
                    setProgress(activation.progressState)
                    visibility = View.VISIBLE
                }
                historyTitleFlowView.visibility = View.VISIBLE

                historyDescriptionView.text = resource.getString("history_continue_description")
                historyNewActionView.setText(R.string.history_new_activation)
                historyNewActionView.setBackgroundResource(R.drawable.bg_secondary_button)
                historyNewActionView.setTextColor(requireContext().color(R.color.color_primary))

                // Stores the activation in the state before hiding, so the hidden handler can pass
                // that same model to continueAction.
                binding.historyContinueActionView.apply {
                    onClickedDebounce {
                        currentState = State.Continue(activation)
                        bottomSheetBehavior?.state = STATE_HIDDEN
                    }
                    visibility = View.VISIBLE
                }
            }
        }


        // Starts the first history load as soon as the view is ready.
        viewModel.dispatch(HistoryAction.LoadHistoryAction)
    }

    /**
     * Must be called before the user taps a button, or the tap only closes the sheet.
     */
    fun setActions(newAction: () -> Unit, continueAction: (ActivationModel) -> Unit) {
        this.newAction = newAction
        this.continueAction = continueAction
    }

    /**
     * Shows the dialog only if this instance is not added, not visible, and no fragment with this
     * tag exists in the manager.
     */
    fun show(manager: FragmentManager) {
        manager.apply {
            val fragment: Fragment? = fragments.find { it.tag == TAG }

            try {
                // Inside apply, show with two arguments resolves to the DialogFragment overload
                // that takes a manager and a tag.
                if (!isAdded && !isVisible && fragment == null) {
                    show(manager, TAG)
                }
            } catch (e: IllegalArgumentException) {
                // The dialog is simply not shown
            }
        }
    }
}
