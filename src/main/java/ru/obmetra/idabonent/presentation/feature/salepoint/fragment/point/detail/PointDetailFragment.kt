/*
 * Shows one sale point's details as a list and sends edits back through a view model. On view
 * creation the fragment sets up the toolbar, list and save button, starts observing state, then
 * dispatches the load action. Each state is rendered as a progress view, an error dialog or the
 * list. The list built from the first loaded model is kept in listModel and reused on later
 * renders, so schedule edits made to its items survive and are what the save button sends.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentPointDetailViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.SalePointUtils
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adapter.PointAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.delegate.ItemDefaultDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.delegate.ItemScheduleDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.delegate.ItemStatusDelegate
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.flow.PointDetailViewState
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointDetailFragment : BaseFragment(R.layout.fragment_point_detail_view), SalePointBackStackContract {

    private val binding: FragmentPointDetailViewBinding by viewBinding(FragmentPointDetailViewBinding::bind)
    /**
     * Resolved on first use from the hosting activity's scope, so the activity must be a
     * BaseActivity or the cast throws.
     */
    private val viewModel: PointDetailViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get(PointDetailViewModel::class, null, null)
    }

    /**
     * Created with the fragment, so it outlives each view; schedule items report their adapter
     * position and model to parseScheduleClick.
     */
    private val adapter: PointAdapter = PointAdapter(
        listOf(
            ItemScheduleDelegate { delegate, model ->
                parseScheduleClick(delegate.position, model)
            },
            ItemStatusDelegate()
        ),
        ItemDefaultDelegate()
    )

    /**
     * Null until the first state with data arrives; a save tap before then dispatches null.
     */
    private var listModel: List<PointFieldModel>? = null
    /**
     * Held only so onDestroyView can detach the adapter from the list.
     */
    private var listView: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()

        observeState()

        // Dispatched after observeState so the states it produces reach render.
        viewModel.dispatch(PointDetailAction.GetDetailPointAction)
    }

    private fun setupUi() = with(binding) {

        pointDetailToolbarView.paddingTopSystemWindowInsets()
        pointDetailActionView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(pointDetailToolbarView)

        pointDetailListView.layoutManager = LinearLayoutManager(requireContext())
        pointDetailListView.adapter = adapter
        listView = pointDetailListView

        // Debounced so rapid taps do not dispatch several update actions.
        pointDetailActionView.onClickedDebounce {
            viewModel.dispatch(PointDetailAction.UpdatePointAction(listModel))
        }
    }

    // Waits for the edited schedule and updates the clicked item in place
    @Suppress("UNCHECKED_CAST")
    private fun parseScheduleClick(position: Int, model: PointFieldModel) {
        // Each click replaces the listener for this key, so only the latest clicked item and its
        // captured position receive the result. The cast assumes the bundle holds a list of
        // ScheduleFieldModel.
        setFragmentResultListener("SCHEDULE_RESULT_KEY") { _, data ->
            model.schedule = data.get("SCHEDULE_DATA_KEY") as List<ScheduleFieldModel>
            // Redraws just the changed row; the edited model is the same object held in listModel.
            adapter.notifyItemChanged(position)
        }
        viewModel.dispatch(PointDetailAction.ChangeScheduleAction(model.schedule))
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to drop the RecyclerView
        // reference.
        listView?.adapter = null
        listView = null
        super.onDestroyView()
    }

    private fun observeState() {
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            render(state)
        }
    }

    private fun render(state: PointDetailViewState) {
        val data = state.model
        val error = state.errorMessage

        // Data wins over the loading and error flags when several are set.
        if (data != null) {

            binding.pointDetailProgressView.root.isVisible = false
            binding.pointDetailTitleView.text = data.ownerName

            // For example, after a schedule edit, a later state with data reuses the edited list
            // instead of rebuilding it from data, so the edit is not lost.
            val formattedList = listModel ?: SalePointUtils.buildDetailModel(requireContext(), data)
            listModel = formattedList

            adapter.clear()
            adapter.addAll(formattedList)

        } else if (state.isLoadingState) {
            binding.pointDetailProgressView.root.isVisible = true

        } else if (error != null) {
            binding.pointDetailProgressView.root.isVisible = false
            showErrorDialog(error)
        }
    }

    /**
     * Returns true for every back press.
     */
    override fun onBackPressed(): Boolean = true
}
