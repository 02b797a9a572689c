/*
 * Shows the preview screen for the document-scan step and forwards the user's tap to a view model.
 * onViewCreated lays out the toolbar and action area against system insets, sets the step caption,
 * and wires a debounced scan button that dispatches SendCompletedStepAction. It then subscribes
 * render to the view model's state, which toggles the loading overlay or shows an error dialog.
 * The error dialog's callback dispatches GetStateButtonsAuthAction.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepPreviewScanDocLayoutBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow.PreviewScanDocumentAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.document.flow.PreviewScanDocumentViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

/**
 * Фрагмент превью шага сканирования документа
 */
@ExperimentalCoroutinesApi
@FlowPreview
class StepPreviewScanDocFragment(private val textResource: TextResource) :
    BaseFragment(R.layout.step_preview_scan_doc_layout) {

    /**
     * Resolved from the host activity's scope on first use, so the fragment must be attached to a
     * BaseActivity by then, or the cast or requireActivity call throws.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity)
            .scope.get<StepPreviewScanDocViewModel>()
    }

    private val binding: StepPreviewScanDocLayoutBinding by viewBinding(StepPreviewScanDocLayoutBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            descScanDocumentToolbarView.paddingTopSystemWindowInsets()
            descScanDocumentActionsFlowView.marginBottomSystemWindowInsets()

            requireActivity().asBase().setSupportActionBar(descScanDocumentToolbarView)

            // The debounce limits how often repeated taps dispatch the action.
            descScanDocumentActionScanView.onClickedDebounce {
                viewModel.dispatch(PreviewScanDocumentAction.SendCompletedStepAction)
            }

            descScanDocumentStepView.text = textResource.getString("step_scan_document")

            descScanDocumentStepView.spanStep()
        }
        // Tying the observer to viewLifecycleOwner stops render calls once the view is destroyed,
        // so binding is not touched after that.
        viewModel.observableState.observe(viewLifecycleOwner, this::render)
    }

    private fun render(state: PreviewScanDocumentViewState) {
        // Loading is checked first, so a state with both a loading flag and an error shows only
        // the loader. A state with neither leaves the overlay as it was.
        when {
            state.isLoadingState -> {
                with(binding.descScanDocumentLoadingView.root) {
                    // Within this branch the assigned value is always true.
                    isVisible = state.isLoadingState
                }
            }
            state.errorMessage != null -> {
                with(binding.descScanDocumentLoadingView.root) {
                    isVisible = false
                }
                // The callback passed to the dialog dispatches GetStateButtonsAuthAction to the
                // view model.
                showErrorDialog(state.errorMessage) {
                    viewModel.dispatch(PreviewScanDocumentAction.GetStateButtonsAuthAction)
                }
            }
        }
    }
}
