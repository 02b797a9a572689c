/*
 * Lets the user draw a signature, sends it as a file through ConfirmSignatureViewModel and shows
 * the resulting state. Content is requested on every resume. The drawing view's valid-draw
 * callback turns the ready and erase buttons on or off. Pressing ready turns the drawing into a
 * file with doFile and dispatches it as SendConfirmSignatureAction. Each emitted
 * ConfirmSignatureViewState goes through render, which picks one branch: the progress overlay, the
 * description text or an error dialog.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import java.io.File

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepSignatureLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.asHtml
import ru.obmetra.idabonent.presentation.utils.extensions.doSpanUrlClick
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showScrollableDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class StepUserSignatureFragment : BaseFragment(R.layout.step_signature_layout) {

    val binding by viewBinding(StepSignatureLayoutBinding::bind)

    /**
     * Resolved on first access from the hosting activity's scope, so it needs an attached activity
     * that is a BaseActivity, or the cast throws.
     */
    private val viewModel by lazy { (requireActivity() as BaseActivity).scope.get<ConfirmSignatureViewModel>() }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so description and agreement are fetched again
        // whenever the screen returns.
        viewModel.dispatch(ConfirmSignatureAction.GetContentAction)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        binding.signatureToolbarView.paddingTopSystemWindowInsets()
        binding.signatureReadyView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.signatureToolbarView)
        with(binding) {
            signatureView.run {
                // Both buttons follow the drawing's validity, so erasing is only possible while
                // the view reports a valid drawing.
                setOnValidDrawListener { condition ->
                    signatureReadyView.isEnabled = condition
                    signatureEraseView.isEnabled = condition
                }
            }
            signatureEraseView.run {
                setOnClickListener { signatureView.clear() }
            }
            signatureReadyView.run {
                // Debounced so rapid taps don't send the signature several times; a null file is
                // passed on unchanged.
                onClickedDebounce {
                    signatureView.doFile { dispatchSendConfirmSignatureAction(it) }
                }
            }
        }
        // Tied to the view lifecycle, so rendering stops once the view and its binding are
        // destroyed.
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun dispatchSendConfirmSignatureAction(file: File?) {
        viewModel.dispatch(ConfirmSignatureAction.SendConfirmSignatureAction(file))
    }

    private fun render(state: ConfirmSignatureViewState) {
        // The first true condition wins: a state that is both loading and carrying an error only
        // shows the progress overlay, and a state holding content never shows its error messages.
        when {
            state.isLoadingSignatureState -> {
                renderLoadingState(true)
            }
            state.isSuccessSignatureState -> {
                renderLoadingState(false)
            }
            state.isEmptySignatureState -> {
                val error = getString(R.string.signature_empty)
                renderLoadingState(false)
                showErrorDialog(error)
            }
            (state.description != null && state.agreement != null) -> {
                val description = state.description
                binding.signatureDescriptionView.setText(description.asHtml())
                val agreement = state.agreement
                // The agreement is captured here, so tapping a link in the description opens the
                // agreement text in a scrollable dialog.
                binding.signatureDescriptionView.doSpanUrlClick {
                    renderShowUserAgreementDialog(agreement)
                }
            }
            (state.errorSignatureMessage != null) -> {
                val error = state.errorSignatureMessage
                renderLoadingState(false)
                showErrorDialog(error)
            }
            (state.errorContentMessage != null) -> {
                val error = state.errorContentMessage
                renderLoadingState(false)
                showErrorDialog(error)
            }
        }
    }

    fun renderLoadingState(isLoading: Boolean) {
        // Only toggles the overlay; the buttons keep their enabled state while loading.
        binding.signatureProgressView.root.isVisible = isLoading
    }

    private fun renderShowUserAgreementDialog(agreement: String) {
        showScrollableDialog(agreement.asHtml())
    }
}
