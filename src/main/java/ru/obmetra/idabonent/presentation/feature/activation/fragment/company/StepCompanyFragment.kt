/*
 * Lets the user pick an organization during activation and send that choice on. Tapping the
 * chooser opens the companies screen for a result. When it returns OK, the returned CompanyModel
 * is stored and shown, and the continue button is enabled only if a model came back. Continue
 * looks up the IP address and dispatches a select-company action with the chosen id. The view
 * model comes from the hosting activity's Koin scope, and its observed state drives the loading
 * overlay and error dialog through render.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.FragmentCompanyViewBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.manager.ConnectivityManager
import ru.obmetra.idabonent.domain.model.common.CompanyModel
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow.CompanyAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow.CompanyViewState
import ru.obmetra.idabonent.presentation.feature.companies.activity.CompaniesActivity
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

/**
 * Фрагмент выбора организации.
 */
@FlowPreview
@ExperimentalCoroutinesApi
class StepCompanyFragment(
    private val textResource: TextResource
) : BaseFragment(R.layout.fragment_company_view) {

    //region Variables

    private val viewModel: CompanyViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<CompanyViewModel>()
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it reaches STARTED, as registerForActivityResult requires.
     */
    private val companiesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Any OK result replaces the previous selection, so an OK result without this
                // extra resets it to null and disables continue.
                companyModel =
                    it.data?.getParcelableExtra<CompanyModel>("EXTRA_RESULT_REGION")

                companyModel?.let {
                    binding.chooseCompanyView.setHint(R.string.identification_organization)
                    binding.chooseCompanyView.setValue(it.title)
                }

                val hasCompany = companyModel != null

                binding.organizationContinueActionView.setEnabled(hasCompany)

                // The handler reads companyModel when clicked rather than when set, so it sends
                // whatever selection is current at that moment.
                binding.organizationContinueActionView.onClickedDebounce {
                    // Dispatch happens inside the address callback, so the action waits for the
                    // lookup and carries the value the callback receives.
                    ConnectivityManager.getIpAddress(requireActivity().applicationContext) {
                        viewModel.dispatch(
                            CompanyAction.SendSelectCompanyAction(
                                companyModel?.id.toString(),
                                it
                            )
                        )
                    }
                }
            }
        }

    /**
     * Latest selection, null until an OK result brings one. It is also passed to the companies
     * screen as the current id.
     */
    private var companyModel: CompanyModel? = null

    private val binding: FragmentCompanyViewBinding by viewBinding(FragmentCompanyViewBinding::bind)

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.organizationToolbarView.paddingTopSystemWindowInsets()
        binding.organizationContinueActionView.marginBottomSystemWindowInsets()

        binding.chooseCompanyView.setName(R.string.identification_choose_organization)

        binding.chooseCompanyView.onClickedDebounce {
            // Passes the hosting activity's Koin scope id and name, plus the current selection's
            // id, which is null before the first choice.
            companiesLauncher.launch(
                CompaniesActivity.intentForResult(
                    requireContext(),
                    requireActivity().getScopeId(),
                    requireActivity().getScopeName().toString(),
                    companyModel?.id
                )
            )
        }

        requireActivity().asBase().setSupportActionBar(binding.organizationToolbarView)

        binding.organizationStepTextView.text = textResource.getString("step_choose_company")

        // Bound to viewLifecycleOwner, so state stops arriving once the view is destroyed and
        // render does not touch a released binding.
        viewModel.observableState.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    //endregion

    //region State rendering

    private fun render(state: CompanyViewState) {
        // Branch order matters: loading wins over success. If no flag is set and errorMessage is
        // null, nothing changes, so the overlay keeps its last visibility.
        when {
            state.isLoadingConfirmState -> {
                renderLoadingState(true)
            }
            state.isSuccessConfirmCompanyState -> {
                renderLoadingState(false)

            }
            else -> {
                state.errorMessage?.let { error ->
                    renderLoadingState(false)
                    showErrorDialog(error)
                }
            }
        }
    }

    //endregion

    //region State Controls

    private fun renderLoadingState(state: Boolean) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
        binding.organizationLoadingView.root.visibility =
            (if (state) View.VISIBLE else View.GONE)
    }

    //endregion
}
