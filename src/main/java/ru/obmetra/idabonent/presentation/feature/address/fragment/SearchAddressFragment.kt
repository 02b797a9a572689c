/*
 * Lets the user type an address and returns the chosen one to whoever started the host activity.
 * Each text change is sent to the view model as a query action. The suggestions or errors it emits
 * come back through render() into the field group or an error dialog. Choosing a suggestion fills
 * the field. Continue then puts the field's value into the activity result and finishes the
 * activity.
 */
package ru.obmetra.idabonent.presentation.feature.address.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentSearchAddressViewBinding
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.address.activity.SearchAddressActivity
import ru.obmetra.idabonent.presentation.feature.address.fragment.flow.SearchAddressAction
import ru.obmetra.idabonent.presentation.feature.address.fragment.flow.SearchAddressViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class SearchAddressFragment : BaseFragment(R.layout.fragment_search_address_view) {

    private val binding: FragmentSearchAddressViewBinding by viewBinding(FragmentSearchAddressViewBinding::bind)
    /**
     * Lazy, so the activity is only required once the fragment is attached. It is resolved from
     * the hosting BaseActivity's scope, so the cast fails under any other host.
     */
    private val viewModel: SearchAddressViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This changes the activity's window, so the adjust-nothing mode stays for every screen
        // that the activity hosts.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onDestroyView() {
        // Runs before super, while the view still exists.
        hideKeyboard()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addressToolbarView.paddingTopSystemWindowInsets()
        binding.addressContinueView.marginBottomSystemWindowInsets()

        requireActivity()
            .asBase()
            .setSupportActionBar(binding.addressToolbarView)

        // The first callback runs on each text change. It enables Continue only for non-empty
        // text, so clearing the field disables it, and it forwards the text as a query. The second
        // runs when a suggestion is chosen.
        binding.addressFieldGroupView.root.setActions({ text: String ->
            binding.addressContinueView.isEnabled = text.isNotEmpty()
            viewModel.dispatch(SearchAddressAction.SendQueryAddressAction(text))
        }, { model: SearchAddressModel ->
            hideKeyboard()
            binding.addressFieldGroupView.root.setPlace(model.suggestion)
        })

        // The result carries whatever the field holds at click time, not necessarily a chosen
        // suggestion.
        binding.addressContinueView.onClickedDebounce {
            val result = Intent()
            val address = binding.addressFieldGroupView.root.getValue()

            result.putExtra(SearchAddressActivity.EXTRA_RESULT, address)
            requireActivity().setResult(RESULT_OK, result)
            requireActivity().finish()
        }

        // Bound to the view lifecycle, so render() stops before the binding is torn down.
        viewModel.observableState.observe(viewLifecycleOwner, this::render)
    }

    private fun render(viewState: SearchAddressViewState) {
        val addressInfo = viewState.suggestions
        val errorMessage = viewState.errorMessage

        // Suggestions take precedence: if a state carries both, no error dialog is shown, and if
        // it carries neither, nothing changes.
        when {
            addressInfo != null -> binding.addressFieldGroupView.root.updateData(addressInfo)
            errorMessage != null -> showErrorDialog(errorMessage)
        }
    }
}
