/*
 * Shows the tariffs of one region, marks the user's current tariff, and hands the chosen tariff
 * back to the activity that opened this screen. The region and current tariff ids come from the
 * host activity's intent. Each resume sends a load action to the view model, and the observed
 * state drives the spinner, the list contents and the dialogs. Tapping an item returns the tariff
 * as the activity result and closes it, while the "more" action opens the detail screen.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentTariffListViewBinding
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetTariffListParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.tariff.adapter.TariffAdapter
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.list.flow.TariffListAction
import ru.obmetra.idabonent.presentation.utils.extensions.navigateUpSafe
import ru.obmetra.idabonent.presentation.utils.extensions.paddingBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.showInformDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class TariffListFragment :
    BaseFragment(R.layout.fragment_tariff_list_view) {

    private val binding by viewBinding(FragmentTariffListViewBinding::bind)

    // The view model is resolved from the host activity's scope
    private val viewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<TariffListViewModel>()
    }

    // Arguments come from the host activity's intent extras
    private val args: TariffListFragmentArgs by lazy {
        // Fails on first access if the host activity was started without extras.
        TariffListFragmentArgs
            .fromBundle(requireActivity().intent.extras!!)
    }

    /**
     * The adapter is built with the fragment, but its callbacks reach the activity and nav
     * controller only when an item is clicked, so the fragment is attached by then.
     */
    private val tariffAdapter = TariffAdapter().apply {
        setActions(
            actionClick = { model ->
                val resultIntent = Intent().apply {
                    // The caller must read the result under this same key.
                    putExtra("EXTRA_RESULT_TARIFF", model)
                }
                requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                requireActivity().finish()
            },
            actionMore = { model ->
                val action = TariffListFragmentDirections
                    .actionToTariffDetail(model)
                findNavController().navigate(action)
            }
        )
    }

    /**
     * Loading on every resume, not once in onViewCreated, refreshes the list whenever the user
     * comes back from the detail screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.dispatch(
            TariffListAction
                .LoadTariffsAction(GetTariffListParam(args.idRegion))
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        applyPadding()
        val activity = requireActivity()

        with(binding) {
            tariffListToolbarView.setNavigationOnClickListener {
                activity.onBackPressed()
            }
            (activity as AppCompatActivity)
                .setSupportActionBar(tariffListToolbarView)
            tariffListView.layoutManager = LinearLayoutManager(requireContext())
            tariffListView.adapter = tariffAdapter
        }

        // The current tariff id is given to the adapter before any data arrives.
        tariffAdapter.setCurrent(args.idCurrentTariff)

        // Only the first matching branch runs, so the order sets priority: a state that is still
        // loading shows just the spinner, and a state with both a model and an error shows only
        // the list.
        viewModel.observableState.observe(viewLifecycleOwner) { state ->
            when {
                state.isAwaitTariffList -> {
                    renderLoadingState(isLoading = true)
                }
                state.model != null -> {
                    renderLoadingState(isLoading = false)
                    with(tariffAdapter) {
                        // Clearing first keeps repeated loads on each resume from adding duplicate
                        // rows.
                        clear()
                        addAll(state.model)
                    }
                }
                state.isEmptyTariffData -> {
                    renderLoadingState(isLoading = false)
                    // Confirming the dialog closes the whole activity, because there is nothing to
                    // choose.
                    requireActivity().showInformDialog(
                        messageResId = R.string.tariffs_empty_tariffs,
                        actionClick = { requireActivity().finish() }
                    )
                }
                state.isSuccessSelectTariff -> {
                    renderLoadingState(isLoading = false)
                    // This branch only finishes the activity and puts no result intent, unlike the
                    // item click path.
                    requireActivity().finish()
                }
                state.errorMessage != null -> {
                    renderLoadingState(isLoading = false)
                    // Dismissing the error leaves this screen through navigateUpSafe.
                    showErrorDialog(
                        message = state.errorMessage,
                        actionClick = { navigateUpSafe() }
                    )
                }
            }
        }
    }

    private fun applyPadding() {
        binding.tariffListToolbarView.paddingTopSystemWindowInsets()
        binding.tariffListView.paddingBottomSystemWindowInsets()
    }

    private fun renderLoadingState(isLoading: Boolean) {
        // The progress indicator is an included layout, so visibility is toggled on its root.
        binding.tariffListProgressView.root.isVisible = isLoading
    }

}
