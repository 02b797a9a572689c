/*
 * Shows a sale point's shipment list of barcode models, lets the user delete entries or upload the
 * whole shipment, and renders the state the view model sends back. On view creation it sets up the
 * insets, toolbar, list and buttons, subscribes to the view model's state, and then asks for the
 * current shipment. Button taps and adapter deletions become actions sent to the view model. Each
 * state that comes back goes through render, which picks one branch in a fixed order: loading,
 * then error, then list, then count.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentPointShipmentViewBinding
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.adapter.PointShipmentAdapter
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.flow.PointShipmentViewState
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@ExperimentalCoroutinesApi
@FlowPreview
class PointShipmentFragment : BaseFragment(R.layout.fragment_point_shipment_view),
    SalePointBackStackContract {

    /**
     * Resolved on first use from the hosting activity's scope, so it must not be touched before
     * the fragment is attached, because requireActivity throws then.
     */
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<PointShipmentViewModel>()
    }

    private val binding by viewBinding(FragmentPointShipmentViewBinding::bind)

    /**
     * Built when the fragment is constructed; each delete tap in a row sends that row's model to
     * the view model as a delete action.
     */
    private val adapter = PointShipmentAdapter().apply {
        this.setAction { dispatchDeleteShipmentAction(it) }
    }

    private fun dispatchDeleteShipmentAction(model: SalePointBarcodeModel) {
        viewModel.dispatch(PointShipmentAction.DeleteShipmentAction(model))
    }

    private fun dispatchUploadShipmentAction() {
        viewModel.dispatch(PointShipmentAction.UploadShipmentAction)
    }

    /**
     * Always reports true to the back-stack contract.
     */
    override fun onBackPressed(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pointShipmentToolbarView.paddingTopSystemWindowInsets()
        binding.pointShipmentActionShipView.marginBottomSystemWindowInsets()
        requireActivity().asBase().setSupportActionBar(binding.pointShipmentToolbarView)

        binding.pointShipmentListView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@PointShipmentFragment.adapter
        }

        binding.pointShipmentActionScanView.onClickedDebounce { navigateUpSafe() }
        binding.pointShipmentActionShipView.onClickedDebounce { dispatchUploadShipmentAction() }
        // The observer is bound to the view lifecycle, so states stop reaching render once the
        // view is destroyed.
        viewModel.observableState.observe(viewLifecycleOwner) { render(it) }

        viewModel.dispatch(PointShipmentAction.GetShipmentAction)
    }

    private fun render(state: PointShipmentViewState) {
        // Only the first matching branch runs, so a state with the loading flag set is rendered as
        // loading even if it also carries an error, a list or a count.
        when {
            state.isLoadingShipmentState -> {
                binding.pointShipmentProgressView.root.isVisible = true
            }
            state.errorMessage != null -> {
                requireNotNull(state.errorMessage).let {
                    binding.pointShipmentProgressView.root.isVisible = false
                    showErrorDialog(it)
                }
            }
            // The list is replaced rather than merged. For example, a model of 3 items sets the
            // description to the count 3, enables the ship button, and clears the adapter before
            // adding the 3 items.
            state.model != null -> {
                requireNotNull(state.model).let {
                    binding.run {
                        renderShipmentCountState(it.size)
                    }
                    adapter.clear()
                    adapter.addAll(it.toList())
                }
            }
            // A count-only state updates the text and the button but leaves the list as it is.
            state.count != null -> {
                renderShipmentCountState(requireNotNull(state.count))
            }
        }
    }

    private fun renderShipmentCountState(count: Int) {
        binding.run {
            pointShipmentDescriptionView.text = String.format(
                this@PointShipmentFragment.getString(R.string.point_shipment_description_format),
                count
            )
            // A count of 0 disables the ship button, so an empty shipment cannot be uploaded from
            // here.
            pointShipmentActionShipView.isEnabled = count != 0
        }
    }
}
