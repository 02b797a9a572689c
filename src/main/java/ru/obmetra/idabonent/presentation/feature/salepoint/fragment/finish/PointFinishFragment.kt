/*
 * Shows the closing screen of a sale point flow. It displays a name and a shipment count taken
 * from the view model's observed state, and it has two buttons and a back handler that each pop
 * the navigation stack. The view model is resolved lazily from the hosting activity's scope. The
 * state observer is attached before the single load action is dispatched, so the observer receives
 * the result.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentPointFinishViewBinding
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish.flow.PointFinishAction
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointFinishFragment : BaseFragment(R.layout.fragment_point_finish_view) {

    private val viewModel: PointFinishViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get()
    }

    private val binding: FragmentPointFinishViewBinding by viewBinding(
        FragmentPointFinishViewBinding::bind
    )

    /**
     * Kept so onDestroyView can remove it, because it is registered without a lifecycle owner.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onDestroyView() {
        // Without this, each view recreation would stack another callback that keeps intercepting
        // back presses after the view is gone.
        backPressedCallback?.remove()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back press does the same as the points button: it pops inclusively through the
        // detail screen.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback {
            findNavController().popBackStack(R.id.step_point_detail_screen, true)
        }

        binding.run {
            pointFinishToolbarView.paddingTopSystemWindowInsets()
            pointFinishActionPointsView.marginBottomSystemWindowInsets()
        }

        requireActivity().asBase().setSupportActionBar(binding.pointFinishToolbarView)

        binding.pointFinishActionShipMoreView.onClickedDebounce {
            // Inclusive pop removes the shipment screen itself, returning to whatever lies beneath
            // it.
            findNavController().popBackStack(R.id.step_point_shipment_screen, true)
        }

        binding.pointFinishActionPointsView.onClickedDebounce {
            findNavController().popBackStack(R.id.step_point_detail_screen, true)
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.observableState.observe(viewLifecycleOwner) {
            val name = it.name.orEmpty()
            binding.pointFinishNameView.text = name

            // A null count is shown as 0 in the formatted description.
            val count = it.count ?: 0
            val description = String.format(
                getString(R.string.point_finish_ship_format), count
            )
            binding.pointFinishDescriptionView.text = description
        }

        viewModel.dispatch(PointFinishAction.GetCountAndNameAction)
    }
}
