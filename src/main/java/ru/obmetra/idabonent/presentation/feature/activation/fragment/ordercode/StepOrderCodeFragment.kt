/*
 * Shows the order-code step of activation by sending actions to a view model and redrawing from
 * the state it publishes. On each resume it requests the partner name. When the code field reports
 * a finished edit, the code is wrapped in a ConfirmCodeParam and sent. Every emitted state goes to
 * render, which toggles a loading overlay and shows error dialogs.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepOrderCodeLayoutBinding
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow.ConfirmOrderCodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.ordercode.flow.ConfirmOrderCodeViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepOrderCodeFragment : BaseFragment(R.layout.step_order_code_layout) {

    /**
     * Resolved on first access from the host activity's scope, so it must not be touched before
     * the fragment is attached, and the cast throws if the host is not a BaseActivity.
     */
    private val viewModel: ConfirmOrderCodeViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    private val binding: StepOrderCodeLayoutBinding by viewBinding(StepOrderCodeLayoutBinding::bind)

    private fun dispatchSendConfirmOrderCode(code: String) {
        val param = ConfirmCodeParam(code)
        viewModel.dispatch(ConfirmOrderCodeAction.SendOrderCodeAction(param))
    }

    private fun render(state: ConfirmOrderCodeViewState) {
        // Only the first matching branch runs, so loading flags win over the empty, success and
        // error cases; a state with isLoadingConfirmOrderCodeState true and
        // errorNamePartnerMessage set shows only the overlay and no dialog.
        when {
            state.isLoadingNamePartnerState -> {
                renderLoadingState(true)
            }
            state.isLoadingConfirmOrderCodeState -> {
                renderLoadingState(true)
            }
            state.isEmptyConfirmOrderCodeState -> {
                renderLoadingState(false)
                showErrorDialog("empty code")
            }
            state.isSuccessConfirmOrderCodeState -> {
                renderLoadingState(false)
            }
            // Partner-name errors are checked before code errors, so if both messages are set only
            // the partner-name one is shown.
            state.errorNamePartnerMessage != null -> {
                val error = state.errorNamePartnerMessage!!
                renderLoadingState(false)
                showErrorDialog(error)
            }
            state.errorConfirmOrderCodeMessage != null -> {
                val error = state.errorConfirmOrderCodeMessage!!
                renderLoadingState(false)
                showErrorDialog(error)
            }
            else -> {
                renderLoadingState(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen requests the partner name again.
        viewModel.dispatch(ConfirmOrderCodeAction.GetPartnerNameAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.orderCodeToolbarView.paddingTopSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.orderCodeToolbarView)
        // The edit view hands its text to dispatchSendConfirmOrderCode, which wraps it in a
        // ConfirmCodeParam and dispatches SendOrderCodeAction.
        binding.orderCodeEditView.doFinishedEdit(::dispatchSendConfirmOrderCode)
        // Observed with the view's lifecycle, so render, which touches binding, stops once the
        // view is destroyed.
        viewModel.observableState
            .observe(viewLifecycleOwner, ::render)
    }

    private fun renderLoadingState(isLoading: Boolean) {
        binding.orderCodeLoadingView
            .root.isVisible = isLoading
    }
}
