/*
 * Runs the seller's signature step. The user draws on a signature pad, and the drawing is sent as
 * a file to a view model taken from the host activity's scope. The view states it renders drive a
 * progress indicator, error dialogs, and a description text whose link opens the agreement dialog.
 * Content is requested on every resume, and state is observed with the view lifecycle, so
 * rendering stops once the view is destroyed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.seller

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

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
class StepSignatureSellerFragment : BaseFragment(R.layout.step_signature_layout) {

    /**
     * Resolved lazily on first use, because requireActivity throws before the fragment is
     * attached. The cast assumes the host is a BaseActivity.
     */
    private val viewModel: ConfirmSignatureSellerViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<ConfirmSignatureSellerViewModel>()
    }
    val binding by viewBinding(StepSignatureLayoutBinding::bind)

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only the first, so returning to this screen requests the
        // description and agreement again.
        viewModel.dispatch(ConfirmSignatureAction.GetContentAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            signatureToolbarView.paddingTopSystemWindowInsets()
            signatureReadyView.marginBottomSystemWindowInsets()
            requireActivity().asBase().setSupportActionBar(signatureToolbarView)

            stepSignatureTitleView.setText(R.string.signature_seller_title)

            // Both buttons follow the pad's validity, so neither Ready nor Erase can be pressed
            // until the drawing is reported valid.
            signatureView.setOnValidDrawListener { isValid ->
                signatureReadyView.isEnabled = isValid
                signatureEraseView.isEnabled = isValid
            }

            signatureEraseView.setOnClickListener {
                signatureView.clear()
            }

            // Debounced so that rapid repeated taps do not dispatch several send actions.
            signatureReadyView.onClickedDebounce {
                // The send action is dispatched only from inside this callback, carrying whatever
                // file it supplies.
                signatureView.doFile { file ->
                    val action = ConfirmSignatureAction.SendConfirmSignatureAction(
                        file = file
                    )
                    viewModel.dispatch(action)
                }
            }
        }

        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    private fun render(state: ConfirmSignatureViewState) {
        // Only the first matching branch runs, so the order sets priority. For example, a state
        // with both description and errorContentMessage set shows the description and no error
        // dialog.
        when {
            state.isLoadingSignatureState -> renderLoadingState(true)

            state.isSuccessSignatureState -> {
                renderLoadingState(false)
            }

            state.isEmptySignatureState -> {
                val errorMessage = getString(R.string.signature_empty)
                renderLoadingState(false)
                showErrorDialog(errorMessage)
            }

            // This branch leaves the progress indicator unchanged. Each link tap in the
            // description opens the agreement text as a scrollable dialog.
            state.description != null && state.agreement != null -> {
                binding.signatureDescriptionView.text = state.description.asHtml()
                binding.signatureDescriptionView.doSpanUrlClick {
                    renderShowUserAgreementDialog(state.agreement)
                }
            }

            state.errorSignatureMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(state.errorSignatureMessage)
            }

            state.errorContentMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(state.errorContentMessage)
            }
        }
    }

    private fun renderShowUserAgreementDialog(userAgreement: String) {
        showScrollableDialog(userAgreement.asHtml())
    }

    /**
     * Toggles the root of the included progress layout.
     */
    fun renderLoadingState(isNeedShow: Boolean) {
        binding.signatureProgressView.root.isVisible = isNeedShow
    }
}
