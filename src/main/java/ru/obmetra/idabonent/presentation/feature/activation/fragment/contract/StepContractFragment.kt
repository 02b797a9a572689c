/*
 * Shows the activation contract step. On each resume it asks the view model to load the contract.
 * It then renders the observed state as a loading indicator, as the contract body converted from
 * HTML, or as an error dialog. A debounced tap on the next view dispatches the step-completed
 * action.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.contract

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contract.flow.ContractAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.databinding.StepContractLayoutBinding
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepContractFragment : BaseFragment(R.layout.step_contract_layout) {

    /**
     * Resolved lazily from the hosting activity's scope, so it is first touched only after the
     * fragment is attached; the cast throws if the host is not a BaseActivity.
     */
    private val viewModel: ContractViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    private val binding: StepContractLayoutBinding by viewBinding(StepContractLayoutBinding::bind)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the contract is reloaded each time the user comes back to this
        // step.
        viewModel.dispatch(ContractAction.LoadContractAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar gets top system-inset padding and the next view a bottom inset margin, so
        // neither sits under the system bars.
        binding.contractToolbarView.paddingTopSystemWindowInsets()
        binding.contractNextView.marginBottomSystemWindowInsets()

        requireActivity().asBase()
            .setSupportActionBar(binding.contractToolbarView)

        binding.contractNextView.onClickedDebounce {
            viewModel.dispatch(ContractAction.SendCompletedStepAction)
        }

        viewModel.observableState.observe(viewLifecycleOwner, {
            // Branches are tried in order: loading first, then body, then error, so a state
            // holding both a body and an errorMessage shows the body; a state matching no branch
            // leaves the views as they were.
            when {
                it.isLoadingContractState -> {
                    renderLoadingState(true)
                }
                it.body != null -> {
                    renderLoadingState(false)
                    binding.contractContentView.text = it.body.asHtml()
                }
                it.errorMessage != null -> {
                    renderLoadingState(false)
                    showErrorDialog(it.errorMessage)
                }
            }
        })
    }

    private fun renderLoadingState(isLoading: Boolean) {
        binding.contractLoadingView.root.isVisible = isLoading
    }
}
