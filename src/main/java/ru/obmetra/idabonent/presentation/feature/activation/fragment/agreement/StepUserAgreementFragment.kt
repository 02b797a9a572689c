/*
 * Shows the user agreement step of activation. It asks the view model to load the agreement and
 * renders the resulting state. When the user presses next, it records their consent. Actions go to
 * AgreementViewModel through dispatch, and state comes back through observableState. That state is
 * observed with the view lifecycle, so updates stop once the view is destroyed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepUserAgreementLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement.flow.AgreementAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding
import ru.obmetra.idabonent.presentation.utils.preferences.ActivationPreferencesUtils

@ExperimentalCoroutinesApi
@FlowPreview
class StepUserAgreementFragment : BaseFragment(R.layout.step_user_agreement_layout) {

    /**
     * Resolved lazily from the hosting activity's scope on first use. The host must be a
     * BaseActivity and the fragment must be attached, or the cast or requireActivity throws.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<AgreementViewModel>()
    }

    private val binding by viewBinding(StepUserAgreementLayoutBinding::bind)

    override fun onStart() {
        super.onStart()
        // Dispatched on every start, not only once, so the agreement is requested again whenever
        // the fragment comes back to the foreground.
        viewModel.dispatch(AgreementAction.LoadAgreementAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.agreementToolbarView.paddingTopSystemWindowInsets()
        binding.agreementNextView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.agreementToolbarView)

        binding.agreementNextView.onClickedDebounce {
            // The consent flag is written to preferences before the step is reported complete.
            ActivationPreferencesUtils.setAgreedUser(requireContext(), true)
            viewModel.dispatch(AgreementAction.SendCompletedStepAction)
        }

        // Branches are checked in order, so loading wins over everything else. The error dialog
        // only shows when no title flag is set, and a state matching none of the branches leaves
        // the view unchanged.
        viewModel.observableState.observe(viewLifecycleOwner, Observer { state ->
            if (state.isLoadingAgreementState) {
                renderLoadingState(isLoading = true)
            } else if (state.isEnabledTitle) {
                renderLoadingState(isLoading = false)
                binding.agreementTitleView.apply {
                    // A missing title becomes empty text, but the title view is still shown.
                    text = state.title ?: ""
                    isVisible = true
                }
                renderLoadingState(isLoading = false)
                binding.agreementContentView.text = state.agreement.orEmpty().asHtml()
            } else if (state.isDisabledTitle) {
                renderLoadingState(isLoading = false)
                binding.agreementContentView.text = state.agreement.orEmpty().asHtml()
                binding.agreementTitleView.isVisible = false
            } else if (state.errorMessage != null) {
                renderLoadingState(isLoading = false)
                showErrorDialog(state.errorMessage)
            }
        })
    }

    private fun renderLoadingState(isLoading: Boolean) {
        binding.agreementLoadingView.root.isVisible = isLoading
    }
}
