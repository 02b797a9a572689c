/*
 * Shows an editable list of schedule entries that a view model supplies, lets the user change each
 * entry's start and end time with a time picker, and hands the working entries back to the
 * previous screen as a fragment result. On view creation the fragment sets up insets, the toolbar
 * and the list, starts observing state, and only then dispatches the load action.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentPointScheduleViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.adapter.PointScheduleAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.flow.PointScheduleAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.timePickerShow
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointScheduleFragment : BaseFragment(R.layout.fragment_point_schedule_view) {

    /**
     * Lazy, so requireActivity() runs on first use after the fragment is attached rather than at
     * construction.
     */
    private val viewModel: PointScheduleViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }
    private val binding: FragmentPointScheduleViewBinding by viewBinding(FragmentPointScheduleViewBinding::bind)
    /**
     * Built before any view exists. Its handlers run only on user clicks, when the fragment is
     * attached. Each one writes the picked time into that row's model and redraws just that row by
     * position.
     */
    private val adapter = PointScheduleAdapter().apply {
        setActions(
            startAction = { time, position, model ->
                timePickerShow(time) {
                    model.startTime = it
                    notifyItemChanged(position)
                }
            },
            endAction = { time, position, model ->
                timePickerShow(time) {
                    model.endTime = it
                    notifyItemChanged(position)
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pointScheduleToolbarView.paddingTopSystemWindowInsets()
        binding.pointScheduleActionView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.pointScheduleToolbarView)
        binding.pointScheduleListView.layoutManager = LinearLayoutManager(requireContext())
        binding.pointScheduleListView.adapter = adapter

        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed and never
        // touches a released binding. A null model leaves the list and button as they were.
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            state.model?.let { model ->
                adapter.clear()
                adapter.addAll(model)
                binding.pointScheduleActionView.onClickedDebounce {
                    // Only entries for which isWork is true are returned. The click handler is
                    // rebound on every state emission, so it always sends the latest list.
                    val result = bundleOf(DATA_KEY to model.filter { it.isWork })
                    // The result is set before navigating up, so the previous screen's listener
                    // can receive it when it returns to the foreground.
                    setFragmentResult(RESULT_KEY, result)
                    navigateUpSafe()
                }
            }
        }

        // Dispatched after the observer is registered. It runs on every view creation, so the list
        // reloads each time the view is rebuilt.
        viewModel.dispatch(PointScheduleAction.GetChangeScheduleAction)
    }

    /**
     * The receiving screen must use these same keys to read the result and its list.
     */
    companion object {
        const val RESULT_KEY = "SCHEDULE_RESULT_KEY"
        const val DATA_KEY = "SCHEDULE_DATA_KEY"
    }
}
