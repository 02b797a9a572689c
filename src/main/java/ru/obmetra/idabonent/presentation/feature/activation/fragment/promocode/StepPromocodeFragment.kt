/*
 * Shows the promo code step of activation and connects its input, skip and activate buttons to a
 * view model. Taps are sent to the view model as actions, and results return as
 * `PromocodeViewState` values through `observableState`. Each state turns the progress overlay on
 * or off and may open an error dialog. The view model is looked up in the host activity's scope,
 * so the fragment must be hosted by a `BaseActivity`.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepPromocodeLayoutBinding
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPromocodeParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow.PromocodeAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.flow.PromocodeViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class StepPromocodeFragment : BaseFragment(R.layout.step_promocode_layout) {

    /**
     * The lookup runs on first use, so it needs an attached activity, and the cast throws if that
     * activity is not a `BaseActivity`.
     */
    private val viewModel by lazy { (requireActivity() as BaseActivity).scope.get<PromocodeViewModel>() }
    private val binding by viewBinding(StepPromocodeLayoutBinding::bind)

    /**
     * Shows or hides the progress overlay's root view, so this one flag covers the whole loading
     * state.
     */
    fun renderLoadingState(isVisible: Boolean) = with(binding.promocodeProgressView) {
        root.isVisible = isVisible
    }

    override fun onDestroyView() {
        // The keyboard is hidden before `super` tears the view down.
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        promocodeToolbarView.paddingTopSystemWindowInsets()
        promocodeActivateActionView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(promocodeToolbarView)
        // The activate button is enabled only while the field has text; clearing it back to ""
        // disables the button again.
        promocodeInputView.doAfterTextChanged { inputValue ->
            val loadingState = inputValue.isNullOrEmpty()
            promocodeActivateActionView.isEnabled = !loadingState
        }
        // Skipping does not check the field and always dispatches the delete action.
        promocodeSkipActionView.onClickedDebounce {
            viewModel
                .dispatch(PromocodeAction.DeletePromocodeAction)
        }
        // The field text is sent as typed, with no trimming, and a null text becomes an empty
        // string.
        promocodeActivateActionView.setOnClickListener {
            viewModel
                .dispatch(
                    PromocodeAction.ConfirmPromocodeAction(
                        ConfirmPromocodeParam(
                            promocodeInputView.text?.toString().orEmpty()
                        )
                    )
                )
        }
        // Only the first matching flag is handled, in this order: empty code, loading, success,
        // then error message. A state that matches none of them leaves the screen as it is.
        viewModel
            .observableState
            .observe(viewLifecycleOwner) { viewState: PromocodeViewState ->
                if (viewState.isEmptyCodeState) {
                    renderLoadingState(false)
                    showErrorDialog("empty code")
                } else if (viewState.isLoadingConfirmState) {
                    renderLoadingState(true)
                } else if (viewState.isSuccessConfirmState) {
                    renderLoadingState(false)
                } else if (viewState.errorMessage != null) {
                    val errorMessage = viewState.errorMessage
                    renderLoadingState(false)
                    showErrorDialog(errorMessage)
                }
            }
    }
}
