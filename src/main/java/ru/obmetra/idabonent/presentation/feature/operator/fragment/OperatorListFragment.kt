/*
 * Shows the operators for the country and region passed in the hosting activity's intent, and
 * returns the one the user taps to that activity's caller. Each resume dispatches a load action to
 * the view model, whose observed state drives render, which toggles the progress view, fills the
 * adapter or shows a dialog. The search view filters the adapter directly, without the view model.
 * The adapter must exist before the observer is registered, because render writes into it.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment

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
import ru.obmetra.idabonent.domain.usecase.operator.param.GetOperatorListParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.operator.adapter.OperatorAdapter
import ru.obmetra.idabonent.presentation.feature.operator.fragment.flow.OperatorListAction
import ru.obmetra.idabonent.presentation.feature.operator.fragment.flow.OperatorListViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class OperatorListFragment : BaseFragment(R.layout.fragment_base_filter_list_view) {

    private val binding by viewBinding(FragmentBaseFilterListViewBinding::bind)
    /**
     * Read from the activity's intent extras rather than the fragment's own arguments, and `!!`
     * throws if the activity was started without extras.
     */
    private val args: OperatorListFragmentArgs by lazy {
        OperatorListFragmentArgs.fromBundle(requireActivity().intent.extras!!)
    }
    /**
     * Resolved lazily from the hosting BaseActivity's scope on first use, so the cast fails if the
     * host is another activity type.
     */
    private val viewModel: OperatorListViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<OperatorListViewModel>()
    }
    private lateinit var adapter: OperatorAdapter

    /**
     * Cases are checked in order, so a state that is both empty and loading shows the empty
     * dialog. Dismissing the empty dialog finishes the whole activity, while the error dialog only
     * navigates up.
     */
    private fun render(state: OperatorListViewState) = when {
        state.isEmptyState -> {
            renderLoadingState(false)
            requireActivity().showInformDialog(R.string.operator_empty_operators) {
                requireActivity().finish()
            }
        }
        state.isLoadingState -> renderLoadingState(true)
        state.model != null -> {
            renderLoadingState(false)
            // Clearing first makes each delivered model replace the list instead of appending to
            // it.
            adapter.clear()
            adapter.addAll(state.model)
        }
        state.errorMessage != null -> {
            renderLoadingState(false)
            showErrorDialog(state.errorMessage) {
                navigateUpSafe()
            }
        }
        else -> {}
    }

    /**
     * Loading here rather than in onViewCreated requests the list again every time the fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val param = GetOperatorListParam(args.idCountry, args.idRegion)
        viewModel.dispatch(OperatorListAction.LoadOperatorsAction(param))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.baseToolbarView.paddingTopSystemWindowInsets()
        binding.baseListView.paddingBottomSystemWindowInsets()

        binding.baseTitleView.setText(R.string.operator_title_operator)
        requireActivity().asBase().setSupportActionBar(binding.baseToolbarView)

        // Returns the chosen operator to the calling activity
        adapter = OperatorAdapter(args.idCurrentOperator).apply {
            // The tapped item is stored under "EXTRA_RESULT_OPERATOR" with RESULT_OK, and the
            // activity then closes, so the caller reads the operator from that key.
            setActionClick {
                Intent().apply {
                    putExtra("EXTRA_RESULT_OPERATOR", it)
                }.also {
                    requireActivity().setResult(Activity.RESULT_OK, it)
                    requireActivity().finish()
                }
            }
        }

        binding.baseListView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OperatorListFragment.adapter
        }

        // Typing filters the adapter's items, and clearing the search restores the full list.
        binding.baseSearchView.setActions(
            clearAction = { adapter.releaseFilter() },
            afterChangedAction = adapter::filter
        )

        // Bound to the view lifecycle so no render reaches a destroyed binding.
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun renderLoadingState(boolean: Boolean) {
        binding.baseProgressView.root.isVisible = boolean
    }
}
