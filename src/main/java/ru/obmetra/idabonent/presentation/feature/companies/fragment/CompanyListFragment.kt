/*
 * Shows the list of organizations, lets the user narrow it with the search field and returns the
 * tapped organization to the calling activity as its result. The view model comes from the hosting
 * activity's scope. A load action is dispatched on every resume, and render draws each emitted
 * state into CompaniesAdapter. The current organization id is read from the activity's intent
 * extras and passed to the adapter so that row is marked.
 */
package ru.obmetra.idabonent.presentation.feature.companies.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentBaseFilterListViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.companies.adapter.CompaniesAdapter
import ru.obmetra.idabonent.presentation.feature.companies.fragment.flow.CompanyListAction
import ru.obmetra.idabonent.presentation.feature.companies.fragment.flow.CompanyListViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

/**
 * Фрагмент для отображения списка организаций
 */
@FlowPreview
@ExperimentalCoroutinesApi
class CompanyListFragment : BaseFragment(R.layout.fragment_base_filter_list_view) {

    private val viewModel by lazy { (requireActivity() as BaseActivity).scope.get<CompanyListViewModel>() }
    private val binding by viewBinding(FragmentBaseFilterListViewBinding::bind)
    /**
     * The hosting activity's intent must carry extras; with none, the !! throws on first access,
     * which happens in onViewCreated.
     */
    private val args: CompanyListFragmentArgs by lazy { CompanyListFragmentArgs.fromBundle(requireActivity().intent.extras!!) }
    private lateinit var adapter: CompaniesAdapter

    /**
     * Because this runs on every resume, returning to the screen reloads the list; render replaces
     * the items rather than appending them.
     */
    override fun onResume() {
        super.onResume()
        viewModel.dispatch(CompanyListAction.LoadCompaniesAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            baseToolbarView.paddingTopSystemWindowInsets()
            baseListView.paddingBottomSystemWindowInsets()
            baseTitleView.setText(R.string.identification_organization)
            requireActivity().asBase().setSupportActionBar(baseToolbarView)
        }
        // The adapter is created before the state observer at the end of this method is
        // registered, since render uses this lateinit field.
        adapter = CompaniesAdapter(args.idCurrentCompany).apply {
            setActionClick {
                // The clicked item is returned under the key "EXTRA_RESULT_REGION" with RESULT_OK,
                // and the activity closes at once.
                val data = Intent().apply { putExtra("EXTRA_RESULT_REGION", it) }
                requireActivity().setResult(Activity.RESULT_OK, data)
                requireActivity().finish()
            }
        }
        binding.baseListView.run {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified name is needed because inside run, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@CompanyListFragment.adapter
        }
        // The first callback drops the filter, and the second filters the adapter by the text it
        // receives.
        binding.baseSearchView.setActions({ adapter.releaseFilter() }, { adapter.filter(it) })
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: CompanyListViewState) {
        // Branch order sets priority: loading hides everything else, and a loaded list wins over
        // both the empty flag and the error message. A state with none of these set changes
        // nothing.
        when {
            state.isAwaitRegionList -> renderLoadingState(true)
            state.model != null -> {
                renderLoadingState(false)
                adapter.clear()
                adapter.addAll(state.model)
            }
            state.isEmptyRegionData -> {
                renderLoadingState(false)
                // With no organizations there is nothing to choose, so closing the dialog finishes
                // the activity without setting a result.
                showInformDialog(R.string.identification_empty_companies) { requireActivity().finish() }
            }
            state.errorMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(state.errorMessage) {
                    navigateUpSafe()
                }
            }
        }
    }

    private fun renderLoadingState(isLoading: Boolean) = binding.baseProgressView.root.run {
        isVisible = isLoading
    }
}
