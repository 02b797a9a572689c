/*
 * Shows an account-confirmation dialog built from an AccountConfirmModel. getInstance packs the
 * model into the arguments, onCreate unpacks it, and show attaches the dialog under TAG. Once the
 * view exists, the entered code and repeat-code taps are sent to the view model as
 * ConfirmAccountAction values. The view model's observableState then drives the repeat-code
 * button, closes the dialog or shows an error dialog.
 */
package ru.obmetra.idabonent.presentation.feature.account.fragment.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentAccountConfirmViewBinding
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseDialogFragment
import ru.obmetra.idabonent.presentation.feature.account.fragment.confirm.flow.ConfirmAccountAction
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmAccountFragment : BaseDialogFragment() {

  companion object {
    private const val EXTRA_ACCOUNT_CONFIRM = "EXTRA_ACCOUNT_CONFIRM"

    /**
     * Fragment tag used by show, so this dialog can be found in the FragmentManager by its class
     * name.
     */
    val TAG: String = ConfirmAccountFragment::class.java.canonicalName!!

    fun getInstance(model: AccountConfirmModel): ConfirmAccountFragment = ConfirmAccountFragment().apply {
      arguments = bundleOf(EXTRA_ACCOUNT_CONFIRM to model)
    }
  }

  /**
   * Set in onCreate. Reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var model: AccountConfirmModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The model comes only from the arguments, so it is restored after recreation. Without
    // getInstance, the !! throws.
    model = requireArguments().getParcelable<AccountConfirmModel>(EXTRA_ACCOUNT_CONFIRM)!!
  }

  /**
   * Resolved from the host activity's scope on first use, which is in onViewCreated. The cast
   * fails if the host is not a BaseActivity.
   */
  private val viewModel: ConfirmAccountViewModel by lazy {
    (requireActivity() as BaseActivity).scope.get<ConfirmAccountViewModel>()
  }

  private var binding: FragmentAccountConfirmViewBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentAccountConfirmViewBinding.inflate(inflater, container, false)
    return binding?.root!!
  }

  /**
   * Dropping the binding stops the destroyed view from being held, which is why every later access
   * uses binding?.
   */
  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.attachAccountMessageView?.text = model.message
    binding?.attachAccountEditView?.doFinishedEdit { code ->
      viewModel.dispatch(ConfirmAccountAction.SendConfirmAccountAction(model.id, code))
    }
    binding?.attachAccountRequestCodeActionView?.onClickedDebounce {
      viewModel.dispatch(ConfirmAccountAction.SendRequestCodeAction)
    }

    // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. The when branches
    // are checked in order: a state that is both loading and successful only disables the button.
    viewModel.observableState.observe(viewLifecycleOwner) { state ->
      when {
        state.isLoadingConfirmState -> binding?.attachAccountRequestCodeActionView?.apply {
          isEnabled = false
          text = getString(R.string.account_repeat_code)
        }
        // Unlike dismiss, this does not throw if the state was already saved.
        state.isSuccessConfirmState -> dismissAllowingStateLoss()
        state.errorMessage != null -> {
          state.errorMessage?.let {
            binding?.attachAccountRequestCodeActionView?.apply {
              isEnabled = true
              text = getString(R.string.account_repeat_code)
            }
            showErrorDialog(it)
          }
        }
      }
    }
  }

  fun show(manager: FragmentManager): Unit = showSafe(manager, TAG)
}
