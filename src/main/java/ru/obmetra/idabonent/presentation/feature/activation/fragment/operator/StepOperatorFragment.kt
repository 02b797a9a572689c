/*
 * Runs the activation step in which the user picks a country, a region when that country has
 * regions, and an operator, then submits the choice. Each time the fragment starts it asks the
 * view model for the current operator info, and render fills the three selectors from the returned
 * model without overwriting anything already held in the fragment's model fields. Each selector
 * opens its own picker activity through a dedicated result launcher, and each launcher's callback
 * is handed this fragment, which can reach the internal model fields. The selected country, its
 * hasRegions flag and the region and operator choices decide whether the operator selector is
 * clickable and whether Continue is enabled; Continue dispatches the final selection.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepOperatorViewBinding
import ru.obmetra.idabonent.domain.model.operator.SelectCountryModel
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow.OperatorAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow.OperatorViewState
import ru.obmetra.idabonent.presentation.feature.country.activity.CountryActivity
import ru.obmetra.idabonent.presentation.feature.operator.activity.OperatorActivity
import ru.obmetra.idabonent.presentation.feature.region.activity.RegionActivity
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@FlowPreview
@ExperimentalCoroutinesApi
class StepOperatorFragment : BaseFragment(R.layout.step_operator_view) {

    /**
     * Lazy, so requireActivity is only called once the fragment is attached; the instance comes
     * from the activity's scope and is shared with anything else that resolves it there.
     */
    private val viewModel by lazy { (requireActivity() as BaseActivity).scope.get<OperatorViewModel>() }

    private val binding: StepOperatorViewBinding by viewBinding(StepOperatorViewBinding::bind)

    /**
     * Set only from the selected country in render; while false a region is never required.
     */
    private var hasRegions: Boolean = false
    /**
     * Null means nothing chosen yet; render copies the server's selection only into fields that
     * are still null.
     */
    internal var regionModel: SelectRegionModel? = null
    internal var operatorModel: SelectOperatorModel? = null
    internal var countryModel: SelectCountryModel? = null

    /**
     * The launchers are created as property initializers, so they are registered during fragment
     * creation as the Activity Result API requires.
     */
    private val countryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CountryResultCallback(this@StepOperatorFragment)
    )

    private val regionsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RegionsResultCallback(this@StepOperatorFragment)
    )

    private val operatorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OperatorResultCallback(this@StepOperatorFragment)
    )

    override fun onStart() {
        super.onStart()

        // Runs on every start, including the return from a picker activity, so the info is
        // reloaded each time; render keeps local picks.
        viewModel.dispatch(OperatorAction.GetOperatorInfoAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.operatorToolbarView.paddingTopSystemWindowInsets()
        binding.operatorContinueActionView.marginBottomSystemWindowInsets()

        requireActivity().asBase()
            .setSupportActionBar(binding.operatorToolbarView)

        binding.operatorSelectCountryActionView.apply {
            setName(R.string.operator_select_country)
            onClickedDebounce {
                val intent = CountryActivity.intentForResult(
                    context = requireContext(),
                    idScope = requireActivity().getScopeId(),
                    typeScope = requireActivity().getScopeName().toString(),
                    idCurrentCountry = countryModel?.id
                )
                countryLauncher.launch(intent)
            }
        }

        binding.operatorSelectRegionActionView.apply {
            setName(R.string.tariffs_choose_region)
            onClickedDebounce {
                val intent = RegionActivity.intentForResult(
                    context = requireContext(),
                    idScope = requireActivity().getScopeId(),
                    typeScope = requireActivity().getScopeName().toString(),
                    idCountry = countryModel?.id
                )
                regionsLauncher.launch(intent)
            }
        }

        binding.operatorSelectOperatorActionView.apply {
            setName(R.string.operator_select_operator)

            // Before the first render hasRegions is false, so the selector is clickable exactly
            // when a country is already set.
            isClickable = countryModel != null && if (hasRegions) {
                regionModel != null
            } else {
                true
            }

            onClickedDebounce {
                // A region has to be chosen first when the country has regions
                if (hasRegions && regionModel == null) {
                    // Shows the region prompt text as the error instead of opening the operator
                    // picker.
                    this@StepOperatorFragment.showErrorDialog(
                        requireContext().getString(R.string.tariffs_choose_region)
                    )
                } else {
                    val intent = OperatorActivity.intentForResult(
                        context = requireContext(),
                        idScope = requireActivity().getScopeId(),
                        typeScope = requireActivity().getScopeName().toString(),
                        idCurrentOperator = operatorModel?.id,
                        idCountry = countryModel?.id,
                        idRegion = regionModel?.id
                    )
                    operatorLauncher.launch(intent)
                }
            }
        }

        binding.operatorContinueActionView.apply {
            onClickedDebounce {
                // The non-null assertions throw if either model is null; render enables this
                // button only when both are set.
                val countryId = countryModel!!.id
                // The whole region model is sent, and it is null for a country without regions.
                val district = regionModel
                val operatorId = operatorModel!!.id
                viewModel.dispatch(
                    OperatorAction.SendSelectOperatorAction(countryId, district, operatorId)
                )
            }
        }

        binding.operatorStepTextView.spanStep()

        // Bound to the view lifecycle, so no render runs after the view is destroyed.
        viewModel
            .observableState
            .observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: OperatorViewState) {
        // Only the first matching branch runs: loading info beats everything, and a state carrying
        // both a model and an error message renders the model and shows no dialog.
        when {
            state.isLoadingInfoState -> renderLoadingState(true)

            state.model != null -> {
                // A user pick wins over the server value: if country B was picked and the reload
                // returns A, B stays.
                countryModel = countryModel ?: state.model.selectedCountry
                operatorModel = operatorModel ?: state.model.selectedOperator

                renderLoadingState(false)
                binding.operatorSelectCountryActionView.apply {
                    countryModel?.let { country ->
                        hasRegions = country.hasRegions == true
                        setHint(R.string.operator_title_country)
                        setValue(country.name)

                        binding.operatorSelectRegionActionView.apply {
                            if (hasRegions) {
                                isVisible = true
                                setName(R.string.tariffs_choose_region)
                            } else {
                                // For a country without regions the region selector is hidden and
                                // any region left from a previous country is dropped, so a null
                                // district is sent.
                                isVisible = false
                                removeValue()
                                regionModel = null
                            }
                        }
                    }
                }

                binding.operatorSelectRegionActionView.apply {
                    // With no region chosen the selector keeps the name set above and shows no
                    // value.
                    regionModel?.let { district ->
                        setHint(R.string.tariffs_choose_region_title)
                        setValue(district.title)
                    }
                }

                // Recomputed on each render with the same rule used when the view is created.
                binding.operatorSelectOperatorActionView.isClickable =
                    countryModel != null && if (hasRegions) {
                        regionModel != null
                    } else {
                        true
                    }

                binding.operatorSelectOperatorActionView.apply {
                    operatorModel?.let { operator ->
                        setHint(R.string.operator_title_operator)
                        setValue(operator.name)
                    } ?: apply {
                        removeValue()
                        setName(R.string.operator_select_operator)
                    }
                }

                // Example: a country with regions, no region and an operator chosen leaves
                // Continue disabled until a region is picked.
                binding.operatorContinueActionView.isEnabled = countryModel != null &&
                        operatorModel != null && if (hasRegions) {
                    regionModel != null
                } else {
                    true
                }
            }

            // Reached only when the state has no model and no info load is in progress.
            state.isLoadingConfirmState -> renderLoadingState(true)

            state.isSuccessConfirmState -> renderLoadingState(false)

            // The dialog is shown on the activity, after the loading overlay is hidden.
            state.errorMessage != null -> {
                val errorMessage = state.errorMessage

                renderLoadingState(false)
                requireActivity().showErrorDialog(errorMessage)
            }
        }
    }

    private fun renderLoadingState(isEnableLoading: Boolean) {
        // The loading view's root acts as the overlay that each loading state shows or hides.
        binding.operatorLoadingView.root.isVisible = isEnableLoading
    }
}
