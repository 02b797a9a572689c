/*
 * Collects an address for a document-registration step: typed queries go to the view model as
 * suggestion requests, and a chosen suggestion is written back into the field. The continue button
 * sends the field's current value as a confirmation action. A single observer on the view model's
 * state then shows or hides the progress view, pushes suggestion lists into the field group, or
 * shows an error dialog.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.view.isVisible

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepAddressRegistrationLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class StepInputAddressDocumentFragment : BaseFragment(R.layout.step_address_registration_layout) {

    val binding: StepAddressRegistrationLayoutBinding by viewBinding(
        StepAddressRegistrationLayoutBinding::bind
    )

    /**
     * Resolved lazily from the hosting activity's scope, so first use must happen while the
     * fragment is attached; the cast fails if the activity is not a BaseActivity.
     */
    private val viewModel: EntryAddressViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<EntryAddressViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The mode is set on the activity's window, so the layout is not resized when the keyboard
        // opens, and the setting stays after this fragment is gone.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.inputAddressToolbarView.paddingTopSystemWindowInsets()
        binding.inputAddressContinueView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.inputAddressToolbarView)

        // Continue is enabled only while the query has at least one character, so clearing the
        // field to "" disables it. Every query, empty ones included, is still dispatched.
        binding.inputAddressFieldGroupView.root.setActions(
            submitQueryAction = {
                binding.inputAddressContinueView.isEnabled = it.any()
                viewModel.dispatch(EntryAddressAction.SendQueryAddressAction(query = it))
            },
            selectAddressAction = {
                hideKeyboard()

                binding.inputAddressFieldGroupView.root.setPlace(it.suggestion)
            }
        )

        // Sends whatever value the field holds at click time, whether or not a suggestion was
        // picked.
        binding.inputAddressContinueView.onClickedDebounce {
            with(binding.inputAddressFieldGroupView.root) {
                viewModel.dispatch(
                    EntryAddressAction.ConfirmDocumentRegistrationAction(
                        address = this.getValue(),
                    )
                )
            }
        }

        viewModel.observableState.observe(viewLifecycleOwner) {
            val suggestions = it.suggestions
            val error = it.errorMessage

            // Only the first matching branch runs, so loading wins. A state with loading set and
            // an error present shows the progress view but no dialog, and suggestions are ignored
            // while either registration flag is true.
            when {
                it.isLoadingDataRegistrationState -> renderLoadingDocumentRegistrationState(true)
                it.isSuccessDataRegistrationState -> renderLoadingDocumentRegistrationState(false)
                suggestions != null -> binding.inputAddressFieldGroupView.root.updateData(
                    data = suggestions
                )
                error != null -> {
                    renderLoadingDocumentRegistrationState(false)
                    showErrorDialog(message = error)
                }
            }
        }
    }

    fun renderLoadingDocumentRegistrationState(isLoading: Boolean) {
        binding.inputAddressProgressView.root.isVisible = isLoading
    }
}
