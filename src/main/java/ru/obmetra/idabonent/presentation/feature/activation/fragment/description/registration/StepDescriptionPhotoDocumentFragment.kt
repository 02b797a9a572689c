/*
 * Shows the description screen for the photo document step. It lays out the toolbar and action
 * button against system window insets and makes the toolbar the activity's action bar. It fills
 * the step label from text resources. A debounced click sends SendCompletedStepAction to a view
 * model taken from the host activity's scope.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration

import android.os.Bundle
import android.view.View

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepDescRegistrationLayoutBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.description.registration.flow.PreviewScanRegistrationAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepDescriptionPhotoDocumentFragment(private val textResource: TextResource) :
    BaseFragment(R.layout.step_desc_registration_layout) {

    private val binding by viewBinding(StepDescRegistrationLayoutBinding::bind)

    /**
     * Lazy, so requireActivity is not called until first use, inside the click handler. The host
     * must be a BaseActivity or the cast throws ClassCastException.
     */
    private val viewModel: PreviewScanRegistrationViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descScanRegistrationToolbarView.paddingTopSystemWindowInsets()
        binding.descScanRegistrationActionScanView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.descScanRegistrationToolbarView)

        // The debounced listener keeps rapid repeated taps from each dispatching the completion
        // action.
        binding.descScanRegistrationActionScanView.onClickedDebounce {
            viewModel.dispatch(PreviewScanRegistrationAction.SendCompletedStepAction)
        }
        binding.descScanRegistrationStepView.text =
            textResource.getString("step_scan_photo")
        binding.descScanRegistrationStepView.spanStep()
    }
}
