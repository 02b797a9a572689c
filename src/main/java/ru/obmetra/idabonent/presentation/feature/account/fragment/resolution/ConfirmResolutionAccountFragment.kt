/*
 * Shows a dialog with the message passed in its arguments and yes and no buttons. Each debounced
 * tap sends a SendResolutionAccountAction with the answer to the view model. The dialog closes
 * when the observed state reports a decline, a confirmed model or an error. A confirmed model is
 * handed to the callback set by setAction, and an error is also shown in an error dialog. Callers
 * build it with getInstance, set the callback, then call show.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.resolution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.databinding.FragmentAccountResolutionViewBinding
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseDialogFragment
import ru.obmetra.idabonent.presentation.feature.account.fragment.resolution.flow.ConfirmResolutionAction
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmResolutionAccountFragment : BaseDialogFragment() {

    companion object {
        private const val EXTRA_ACCOUNT_MESSAGE = "EXTRA_ACCOUNT_MESSAGE"

        /**
         * The non-null canonical name becomes the fragment tag that show passes to showSafe.
         */
        val TAG: String = ConfirmResolutionAccountFragment::class.java.canonicalName!!

        /**
         * The message must travel in arguments, because onViewCreated reads it with
         * requireArguments, which throws when no arguments were set.
         */
        fun getInstance(message: String) = ConfirmResolutionAccountFragment().apply {
            arguments = bundleOf(EXTRA_ACCOUNT_MESSAGE to message)
        }
    }

    /**
     * The view model is resolved from the activity scope on first use, so the hosting activity
     * must be a BaseActivity and the fragment must be attached.
     */
    private val viewModel: ConfirmResolutionAccountViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<ConfirmResolutionAccountViewModel>()
    }

    private var binding: FragmentAccountResolutionViewBinding? = null

    /**
     * This stays null until setAction is called, and the safe call in the observer then skips it.
     */
    private var confirmAction: ((isConfirm: AccountConfirmModel) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountResolutionViewBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root!!
    }

    override fun onDestroyView() {
        // The binding is dropped once the view is gone, so later binding?. calls become no-ops
        // instead of touching dead views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = requireArguments().getString(EXTRA_ACCOUNT_MESSAGE)
        binding?.accountCheckMessageView?.text = message
        binding?.accountCheckYesActionView?.let {
            it.onClickedDebounce {
                viewModel.dispatch(
                    action = ConfirmResolutionAction.SendResolutionAccountAction(isConfirm = true)
                )
            }
        }
        binding?.accountCheckNoActionView?.let {
            it.onClickedDebounce {
                viewModel.dispatch(
                    action = ConfirmResolutionAction.SendResolutionAccountAction(isConfirm = false)
                )
            }
        }
        // Because the observer is tied to viewLifecycleOwner, it stops receiving states after
        // onDestroyView.
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                state.isNotConfirmState -> dismissAllowingStateLoss()
                state.model != null -> {
                    // The callback gets the model before the dialog is dismissed.
                    confirmAction?.invoke(state.model)
                    dismissAllowingStateLoss()
                }
                state.errorMessage != null -> {
                    showErrorDialog(state.errorMessage)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    // Sets the callback invoked with the confirmed account model
    fun setAction(confirmAction: (isConfirm: AccountConfirmModel) -> Unit) {
        this.confirmAction = confirmAction
    }

    // Shows this dialog under TAG
    fun show(manager: FragmentManager) {
        showSafe(manager = manager, tag = TAG)
    }

}
