/*
 * Shows a transfer request's phone, operator, region and earliest allowed date from navigation
 * arguments, and lets the user choose a transfer date in a date picker that cannot go below that
 * minimum. On a debounced click of the action view, the date shown in the text view is sent to the
 * view model. The view model's state then drives the progress overlay: success sets RESULT_OK and
 * finishes the host activity, and an error message opens an error dialog. The date text view is
 * the only holder of the chosen date, written by the picker listener and read back by the submit
 * handler.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker

import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs

import java.util.Calendar

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentMnpImplementTransferViewBinding
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpTransferDateParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.mnp.fragment.transfer.flow.MnpTransferDateAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.dateDMYFormat
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class MnpTransferDateFragment :
    BaseFragment(R.layout.fragment_mnp_implement_transfer_view) {

    val binding by viewBinding(FragmentMnpImplementTransferViewBinding::bind)

    // The view model is resolved from the hosting activity's scope
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<MnpTransferDateViewModel>()
    }
    private val args: MnpTransferDateFragmentArgs by navArgs()

    /**
     * Built lazily, and first touched by the minDate assignment at the end of onViewCreated, so
     * requireContext is valid by then. The picker opens on the current date, and the captured
     * calendar keeps the last picked date between showings.
     */
    private val datePickerDialog: DatePickerDialog by lazy {
        val cal: Calendar = Calendar.getInstance()
        val date =
            DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // The picked date lives only in the text view, so the submit handler receives it
                // in the dateDMYFormat text form, not as a Date.
                binding.mnpImplementTransferDateTextView.text =
                    cal.time.dateDMYFormat()
            }
        val dialog = DatePickerDialog(
            requireContext(), date, cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
        )
        // Setting this button replaces the dialog's default positive handler, so onClick with
        // BUTTON_POSITIVE is called here to make the dialog pass the selected date to the listener
        // before it is dismissed.
        dialog.setButton(
            DatePickerDialog.BUTTON_POSITIVE,
            getString(R.string.select)
        ) { i, _ ->
            dialog.onClick(i, DatePickerDialog.BUTTON_POSITIVE)
            i.dismiss()
        }
        dialog.setButton(
            DatePickerDialog.BUTTON_NEGATIVE,
            getString(R.string.cancel)
        ) { i, _ ->
            i.cancel()
        }
        dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            mnpImplementTransferToolbarView.paddingTopSystemWindowInsets()
            mnpImplementTransferActionView.marginBottomSystemWindowInsets()
        }

        requireActivity().asBase().setSupportActionBar(binding.mnpImplementTransferToolbarView)

        // Submits whatever the text view shows, which is the minimum date until the user picks
        // another.
        binding.mnpImplementTransferActionView.onClickedDebounce {
            val transferDate = binding.mnpImplementTransferDateTextView.text.toString()
            MnpTransferDateParam(transferDate).let {
                viewModel.dispatch(MnpTransferDateAction.TransferDateAction(it))
            }
        }
        binding.mnpImplementTransferDateTextView.setOnClickListener { datePickerDialog.show() }

        // The checks run in order: awaiting wins over success and success over error, and any
        // other state hides the progress view.
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                state.isAwaitingTransferDate -> renderLoadingState(true)
                state.isSuccessTransferDate -> {
                    renderLoadingState(false)
                    // RESULT_OK is set before finish so the caller of the activity receives it.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                state.errorMessage != null -> {
                    renderLoadingState(false)
                    showErrorDialog(state.errorMessage!!)
                }
                else -> renderLoadingState(false)
            }
        }

        val mnp = args.mnp
        with(binding) {
            mnpImplementTransferNumberTextView.text = mnp.phone
            mnpImplementTransferOperatorTextView.text = mnp.operator
            mnpImplementTransferRegionTextView.text = mnp.region
            // The initial text matches the picker's lower bound, so submitting without opening the
            // picker sends the earliest allowed date.
            mnpImplementTransferDateTextView.text = mnp.minDate.dateDMYFormat()
        }
        // minDate takes epoch milliseconds from the Date, and days before it cannot be selected.
        datePickerDialog.datePicker.minDate = mnp.minDate.time
    }

    fun renderLoadingState(isLoading: Boolean) {
        binding.mnpImplementTransferProgressView.root.isVisible = isLoading
    }
}
