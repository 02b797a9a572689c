/*
 * Shows a list of sale points loaded through a view model, with search filtering, loading and
 * error states, and an add button. Each resume dispatches a list request, and the view model's
 * observable state drives render, which replaces the adapter's contents when a model arrives. The
 * adapter reports emptiness back through a callback that swaps in the empty view, and item clicks
 * dispatch a detail action. Back press finishes the host activity, and view-scoped references are
 * released in onDestroyView.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentPointListViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.adapter.PointListAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow.PointListAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list.flow.PointListViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.hideKeyboard
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class PointListFragment : BaseFragment(R.layout.fragment_point_list_view) {

    /**
     * Resolved lazily from the host activity's scope, so first access must come after the fragment
     * is attached, or requireActivity throws.
     */
    private val viewModel: PointListViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    private val binding by viewBinding(FragmentPointListViewBinding::bind)

    private var listView: RecyclerView? = null
    /**
     * The first lambda receives whether the adapter's current items are empty; the second receives
     * the clicked item for the detail action.
     */
    private val adapter = PointListAdapter().apply {
        setActions(
            {
                renderEmptyState(it)
            }
        ) {
            viewModel.dispatch(PointListAction.DetailPointAction(it))
        }
    }

    private var backPressedCallback: OnBackPressedCallback? = null

    private fun renderEmptyState(isEmpty: Boolean) {
        binding.apply {
            pointListView.isGone = isEmpty
            pointListEmptyView.isVisible = isEmpty
        }
    }

    /**
     * Branch order sets priority: loading hides any model or error, and a non-null model hides an
     * error. A state with none of these changes nothing. Clearing before addAll replaces the
     * items, so reloads on each resume do not append duplicates.
     */
    private fun render(state: PointListViewState) {
        when {
            state.isLoadingState -> renderLoadingState(true)
            state.model != null -> {
                renderLoadingState(false)
                adapter.apply {
                    clear()
                    addAll(state.model)
                }
            }
            state.errorMessage != null -> {
                renderLoadingState(false)
                showErrorDialog(state.errorMessage)
            }
        }
    }

    /**
     * The adapter is a fragment property, so it is detached here so it no longer points at the
     * destroyed list view. Removing the back callback keeps a recreated view from stacking a
     * second one.
     */
    override fun onDestroyView() {
        listView?.adapter = null
        listView = null
        backPressedCallback?.remove()
        hideKeyboard()
        super.onDestroyView()
    }

    /**
     * Reloads the list on every resume, including returns from other screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.dispatch(PointListAction.GetPointListAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Back press closes the whole activity rather than returning to a previous fragment.
        backPressedCallback = activity.onBackPressedDispatcher.addCallback {
            activity.finish()
        }
        binding.pointListToolbarView.paddingTopSystemWindowInsets()
        binding.pointAddActionView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.pointListToolbarView)
        // The first lambda clears the filter; the second filters the adapter by the entered text.
        binding.pointListSearchView.setActions({ adapter.releaseFilter() }) { text ->
            adapter.filter(text)
        }
        listView = binding.pointListView
        listView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PointListFragment.adapter
        }
        binding.pointAddActionView.onClickedDebounce {
            viewModel.dispatch(PointListAction.AddingPointAction)
        }

        viewModel.apply {
            // Tied to viewLifecycleOwner so render stops after onDestroyView, when the binding's
            // views are gone.
            observableState.observe(viewLifecycleOwner) {
                render(it)
            }
        }
    }

    private fun renderLoadingState(isLoading: Boolean) {
        binding.pointListProgressView.root.isVisible = isLoading
    }
}
