/*
 * Collects a missing place of birth and sex from the user, re-validates after every change through
 * the view model, and sends both as field/value pairs when the accept button is pressed. The text
 * field and the dropdown each write into the fragment's own address and sex fields, then dispatch
 * a validation action carrying both current values. The view model's observed state enables the
 * accept button, toggles the progress overlay and raises an error dialog. The missing data is
 * requested again on each resume.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepMissingDataViewBinding
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmMissingDataParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data.flow.MissingDataAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class StepMissingDataFragment : BaseFragment(idResLayout = R.layout.step_missing_data_view) {

    private val binding by viewBinding(StepMissingDataViewBinding::bind)

    /**
     * Resolved lazily from the host activity's scope, so requireActivity() runs only after attach;
     * a host that is not a BaseActivity throws ClassCastException here.
     */
    private val viewModel: MissingDataViewModel by lazy { (requireActivity() as BaseActivity).scope.get() }

    companion object {
        /**
         * These codes are what the sex field holds and what is sent as the SEX field value.
         */
        const val FEMALE = "F"
        const val MALE = "M"
    }

    /**
     * Both stay empty until the user acts, so typing an address before picking a sex validates
     * with an empty sex.
     */
    private var address: String = ""
    private var sex: String = ""
    /**
     * Reused on every send and cleared first, so repeated presses send two entries rather than
     * accumulating them.
     */
    private val data: ArrayList<FieldOutModel> = arrayListOf()

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(MissingDataAction.GetMissingDataDataAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            missingDataToolbarView.paddingTopSystemWindowInsets()
            missingDataAcceptActionView.marginBottomSystemWindowInsets()
            requireActivity().asBase().setSupportActionBar(missingDataToolbarView)
            missingDataAddressEditView.doAfterTextChanged {
                address = it.toString()
                viewModel.dispatch(MissingDataAction.ValidateMissingDataAction(ConfirmMissingDataParam(address, sex)))
            }
            val sexVariant = listOf(
                requireContext().getString(R.string.missing_data_male),
                requireContext().getString(R.string.missing_data_female)
            )
            val adapter = ArrayAdapter(requireContext(), R.layout.step_missing_data_item_sex, sexVariant)
            (missingDataSexEditView.editText as AutoCompleteTextView).apply {
                setAdapter(adapter)
                // The first list item is the male option
                setOnItemClickListener { _, _, position, _ ->
                    sex = if (position == 0) MALE else FEMALE
                    viewModel.dispatch(MissingDataAction.ValidateMissingDataAction(ConfirmMissingDataParam(address, sex)))
                }
            }
            missingDataAcceptActionView.onClickedDebounce {
                // Shows progress at once, before the view model reports a loading state.
                renderLoadingState(state = true)
                data.clear()
                data.add(FieldOutModel(FieldDocumentModel.PLACE_OF_BIRTH, address))
                data.add(FieldOutModel(FieldDocumentModel.SEX, sex))
                viewModel.dispatch(MissingDataAction.SendMissingDataAction(data))
            }

            // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
            viewModel.observableState.observe(viewLifecycleOwner) { state ->
                missingDataAcceptActionView.isEnabled = state.isValidateContactState
                // Loading is checked before success, and the error is shown only when neither flag
                // is set and a message exists; with no message the progress view is left as it
                // was.
                when {
                    state.isLoadingConfirmState -> renderLoadingState(true)
                    state.isSuccessConfirmState -> renderLoadingState(false)
                    else -> state.errorMessage?.let {
                        renderLoadingState(state = false)
                        showErrorDialog(it)
                    }
                }
            }
        }
    }

    /**
     * Passing true shows the progress overlay; false hides it.
     */
    fun renderLoadingState(state: Boolean) = with(binding) {
        binding.missingDataProgressView.root.isVisible = state
    }
}
