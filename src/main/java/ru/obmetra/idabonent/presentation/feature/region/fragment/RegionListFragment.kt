/*
 * Shows a searchable list of regions, lets the user pick one and returns the pick to the hosting
 * activity as its result. Each resume asks the view model for the list, using the current region
 * and country ids from the activity's intent extras. The observed state is drawn as a spinner, the
 * filled list, an empty-data dialog or an error dialog. Search text filters the adapter in place,
 * and tapping a row finishes the activity with the chosen model.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment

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
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetRegionListParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.region.adapter.RegionAdapter
import ru.obmetra.idabonent.presentation.feature.region.fragment.flow.RegionListAction
import ru.obmetra.idabonent.presentation.feature.region.fragment.flow.RegionListViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class RegionListFragment : BaseFragment(R.layout.fragment_base_filter_list_view) {

    /**
     * The view model is taken from the hosting activity's scope, so the cast throws if the
     * activity is not a BaseActivity.
     */
    private val viewModel: RegionListViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<RegionListViewModel>()
    }

    private val binding: FragmentBaseFilterListViewBinding by viewBinding(FragmentBaseFilterListViewBinding::bind)

    private lateinit var adapter: RegionAdapter

    private val args: RegionListFragmentArgs by lazy {
        // Arguments come from the activity's intent rather than the fragment's arguments; the !!
        // throws if the intent has no extras.
        RegionListFragmentArgs.fromBundle(requireActivity().intent.extras!!)
    }

    override fun onResume() {
        super.onResume()
        // Fetching in onResume means every return to this screen requests the list again.
        viewModel.dispatch(RegionListAction.FetchRegionListAction(
            param = GetRegionListParam(
                args.idCurrentRegion,
                args.idCountry
            )
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.baseToolbarView.paddingTopSystemWindowInsets()
        binding.baseListView.paddingBottomSystemWindowInsets()
        binding.apply {
            baseTitleView.setText(R.string.tariffs_choose_region_title)
            requireActivity().asBase().setSupportActionBar(baseToolbarView)
            // The adapter gets the current region id, and its row clicks go to setResult below.
            adapter = RegionAdapter(args.idCurrentRegion).apply {
                setActionClick { model ->
                    setResult(model)
                }
            }
            baseListView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The qualified reference is needed because inside this apply block a bare adapter
                // means the RecyclerView's own property.
                adapter = this@RegionListFragment.adapter
            }
            baseSearchView.setActions(
                clearAction = { adapter.releaseFilter() },
                afterChangedAction = { text -> adapter.filter(text) }
            )
        }
        // Tying observation to the view lifecycle stops render calls once the view is destroyed.
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    private fun render(state: RegionListViewState) {
        val model = state.model
        // Branch order decides which state wins: loading beats all, and a non-null model is shown
        // even if the empty flag or an error is also set. If no branch matches, the screen is left
        // as it is.
        when {
            state.isAwaitRegionList -> renderLoadingState(isLoading = true)
            model != null -> {
                renderLoadingState(isLoading = false)
                // Clearing first makes each state replace the list rather than append to it, which
                // matters because every resume fetches again.
                adapter.clear()
                adapter.addAll(model)
            }
            state.isEmptyRegionData -> {
                renderLoadingState(isLoading = false)
                // Confirming this dialog finishes the activity without setting a result.
                requireActivity().showInformDialog(
                    messageResId = R.string.tariffs_empty_regions,
                    actionClick = { requireActivity().finish() }
                )
            }
            state.errorMessage != null -> {
                renderLoadingState(isLoading = false)
                val message = state.errorMessage!!
                // Unlike the empty case, the error dialog navigates up instead of finishing the
                // activity.
                showErrorDialog(message, actionClick = { navigateUpSafe() })
            }
        }
    }

    private fun setResult(model: SelectRegionModel) = with(requireActivity()) {
        // The model travels under the extra key EXTRA_RESULT_REGION with RESULT_OK, and finish
        // then closes the activity.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("EXTRA_RESULT_REGION", model)
        })
        finish()
    }

    private fun renderLoadingState(isLoading: Boolean) {
        // The progress view is an included layout, so visibility is set on its root.
        binding.baseProgressView.root.isVisible = isLoading
    }
}
