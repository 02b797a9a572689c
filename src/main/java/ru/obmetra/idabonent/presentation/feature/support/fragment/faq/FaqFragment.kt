/*
 * Shows the support FAQ as a list of categories, driven by a view model taken from the host
 * activity's scope. Each resume dispatches a load action. The state stream observed in
 * onViewCreated then toggles a progress overlay, fills the list or shows an error dialog. The view
 * model is resolved lazily, so it is only looked up on first use.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.faq

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentFaqLayoutBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.support.adapter.CategoryAdapter
import ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow.FaqAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class FaqFragment : BaseFragment(R.layout.fragment_faq_layout) {

    /**
     * The cast throws ClassCastException unless the host is a BaseActivity. Being lazy, the lookup
     * waits until requireActivity can succeed.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<FaqViewModel>()
    }
    private val binding by viewBinding(FragmentFaqLayoutBinding::bind)
    private val adapter = CategoryAdapter()

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // Do nothing.
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the FAQ is requested again each time
        // the screen comes back to the foreground.
        viewModel.dispatch(FaqAction.LoadFaqAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.faqToolbarView.paddingTopSystemWindowInsets()
        binding.faqListView.paddingBottomSystemWindowInsets()
        requireActivity().asBase()
            .setSupportActionBar(binding.faqToolbarView)
        with(binding.faqListView) {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = this@FaqFragment.adapter
        }
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Branches are
        // tried in order and the first true one wins: a state still awaiting the FAQ shows the
        // spinner even if it holds an earlier model.
        viewModel.observableState.observe(viewLifecycleOwner, { state ->
            when {
                state.isAwaitingFaq -> {
                    renderLoadingFaqState(true)
                }
                state.isEmptyFaq -> {
                    renderLoadingFaqState(false)
                }
                state.model != null -> {
                    renderLoadingFaqState(false)
                    // Clearing first makes each emitted model replace the shown list instead of
                    // appending to it.
                    adapter.clear()
                    adapter.addAll(state.model)
                }
                state.errorMessage != null -> {
                    renderLoadingFaqState(false)
                    showErrorDialog(state.errorMessage!!)
                }
            }
        })
    }

    private fun renderLoadingFaqState(isLoading: Boolean) {
        binding.faqProgressView.root.isVisible = isLoading
    }
}
