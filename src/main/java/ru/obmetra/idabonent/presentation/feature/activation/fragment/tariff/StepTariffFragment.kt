/*
 * Drives the tariff step of activation. It renders the view model's TariffViewState, lets the user
 * pick a tariff or a region, or start number porting, each in its own activity, and turns the
 * Continue tap into a view-model action. The view model comes from the hosting BaseActivity's
 * scope, so it outlives this fragment and is shared within that scope. Picks returned by the
 * launchers are kept in regionModel and tariffModel, and render merges them with any selection the
 * server reports. Each onResume asks for fresh tariff info, and the selection state then decides
 * which pickers show, when Continue is enabled and what it dispatches.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.euicc.EuiccManager
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName

import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.databinding.StepTariffLayoutBinding
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.domain.model.mnp.MnpStateModel
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel
import ru.obmetra.idabonent.domain.model.tariff.SelectTariffStateModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectTariffParam
import ru.obmetra.idabonent.domain.usecase.tariff.param.GetActivationWithTariffParam
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.fragment.BaseFragment
import ru.obmetra.idabonent.presentation.base.view.backstack.EsimBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.KeyBackStackContract
import ru.obmetra.idabonent.presentation.base.view.backstack.NetworkBackStackContract
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffViewState
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.presentation.feature.region.activity.RegionActivity
import ru.obmetra.idabonent.presentation.feature.tariff.activity.TariffActivity
import ru.obmetra.idabonent.presentation.utils.extensions.asBase
import ru.obmetra.idabonent.presentation.utils.extensions.costFormat
import ru.obmetra.idabonent.presentation.utils.extensions.marginBottomSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.onClickedDebounce
import ru.obmetra.idabonent.presentation.utils.extensions.paddingTopSystemWindowInsets
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog
import ru.obmetra.idabonent.presentation.utils.extensions.spanStep
import ru.obmetra.idabonent.presentation.utils.extensions.spanTariff
import ru.obmetra.idabonent.presentation.utils.extensions.stringBy
import ru.obmetra.idabonent.presentation.utils.extensions.viewBinding

@SuppressLint("WrongConstant")
@ExperimentalCoroutinesApi
@FlowPreview
class StepTariffFragment(
    private val textResource: TextResource,
    private val isFromEsim: Boolean
) : BaseFragment(R.layout.step_tariff_layout),
    EsimBackStackContract,
    KeyBackStackContract,
    NetworkBackStackContract {

    companion object {

        /**
         * Sent to the region picker as the country id and as the region id when no region is
         * chosen; the tariff picker gets nulls instead.
         */
        const val EMPTY_VALUE: Int = 0

    }

    // ViewModel берётся из скоупа активности
    private val viewModel: TariffViewModel by lazy {
        (requireActivity() as BaseActivity).scope.get<TariffViewModel>()
    }

    private val binding by viewBinding(StepTariffLayoutBinding::bind)

    /**
     * Last region picked in RegionActivity or reported by the server. It is read when building
     * picker intents and Continue params, and it is reset to null by the tariff-only and none
     * states.
     */
    private var regionModel: SelectRegionModel? = null
    /**
     * Last tariff picked in TariffActivity or reported by the server. In the tariff-only and
     * combined states, whether it is null decides if Continue is enabled.
     */
    private var tariffModel: SelectTariffModel? = null

    /**
     * Computed once, on first access in onResume. On API 28 and up it is true only in the eSIM
     * flow when EuiccManager reports eSIM as not enabled. Below API 28 it is always false, since
     * EuiccManager does not exist there.
     */
    private val isNeedEsimIndicator by lazy {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val manager = requireContext()
                .getSystemService(Context.EUICC_SERVICE) as EuiccManager
            isFromEsim && !manager.isEnabled
        } else false
    }

    /**
     * The porting screen's result is ignored here. Coming back still passes through onResume,
     * which reloads the tariff info.
     */
    private val mnpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    /**
     * A cancelled or failed pick leaves the current region untouched.
     */
    private val regionsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        if (result.resultCode != Activity.RESULT_OK) {

            return@registerForActivityResult

        }

        // The region is stored both locally and on the view model; the tariff launcher below
        // updates only the local field.
        result.data?.extras
            ?.let { bundle ->

                RegionActivity.bundleToResult(bundle)
                    .run { regionModel = this; viewModel.regionModel = this }

            }

    }

    /**
     * Only the local field changes, and nothing is rendered from here. The new tariff appears on
     * the next render, which the reload dispatched in onResume after returning brings about.
     */
    private val tariffsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        if (result.resultCode != Activity.RESULT_OK) {

            return@registerForActivityResult

        }

        result.data?.extras
            ?.let { bundle ->

                TariffActivity.bundleToResult(bundle)
                    .run { tariffModel = this }

            }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tariffToolbarView.paddingTopSystemWindowInsets()
        binding.tariffContinueActionView.marginBottomSystemWindowInsets()

        requireActivity().asBase().setSupportActionBar(binding.tariffToolbarView)

        // The title comes from textResource by key, unlike the other labels, which come from
        // R.string.
        binding.tariffTitleView
            .text = textResource.getString("tariffs_title")

        binding.tariffSelectTariffActionView.run {

            setName(R.string.tariffs_choose_tariff)

            onClickedDebounce {

                // Passes the activity's Koin scope id and name so TariffActivity can reach the
                // same scope. Both the region id and the current tariff id are null when nothing
                // has been picked yet.
                TariffActivity.intentForResult(
                    context = requireContext(),
                    idScope = requireActivity().getScopeId(),
                    typeScope = requireActivity().getScopeName().toString(),
                    idRegion = regionModel?.id,
                    idCurrentTariff = tariffModel?.id
                )
                    .let(tariffsLauncher::launch)

            }

        }

        binding.tariffSelectRegionActionView.run {

            setName(R.string.tariffs_choose_region)

            onClickedDebounce {

                // The country id is always EMPTY_VALUE here.
                RegionActivity.intentForResult(
                    context = requireContext(),
                    idScope = requireActivity().getScopeId(),
                    typeScope = requireActivity().getScopeName().toString(),
                    idCountry = EMPTY_VALUE,
                    idCurrentRegion = regionModel?.id ?: EMPTY_VALUE
                )
                    .let(regionsLauncher::launch)

            }

        }

        binding.tariffMnpActionView.onClickedDebounce {

            MnpActivity.intentForResult(
                context = requireContext()
            )
                .let(mnpLauncher::launch)

        }

        binding.tariffStepTextView.spanStep()

        // The flag is handed to the shared view model as well as being used for the Continue
        // choice below.
        viewModel.isFromEsim = isFromEsim

        // States are rendered only while the view is alive, and each emission reruns render over
        // the whole screen.
        viewModel.observableState.observe(viewLifecycleOwner, ::render)

    }

    /**
     * Branch order matters. The info-loading flag wins over any data, and the data branch needs
     * both tariffInfoModel and stateMnp. Only otherwise are the confirm, empty-data and error
     * flags checked, and the first true one wins; if none is true, the screen is left as it was.
     */
    private fun render(state: TariffViewState) = with(state) {
        when {

            // Загрузка тарифного состояния
            isLoadingTariffInfoState -> {

                renderLoadingState(isLoading = true)

            }

            // Успешное получение тарифного состояния
            tariffInfoModel != null && stateMnp != null -> {

                renderLoadingState(isLoading = false)

                binding.tariffOperatorTextView.run {
                    text = String.format(
                        getString(R.string.tariffs_choose_operator_format),
                        tariffInfoModel.title
                    )

                    spanTariff()
                }

                // An empty barcode hides the SIM id line instead of showing the format string with
                // nothing in it.
                val idBarcode = tariffInfoModel.idBarcode

                binding.tariffIdSimTextView.run {
                    if (idBarcode.isNotEmpty()) {
                        text = String.format(
                            getString(R.string.tariffs_choose_sim_id_format),
                            idBarcode
                        )

                        spanTariff()

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                val paymentTitle = tariffInfoModel.paymentTitle
                val paymentPrice = tariffInfoModel.paymentPrice

                // When the model's currency sign is empty, the rouble symbol string is used
                // instead.
                if (tariffInfoModel.currency.sign.isNotEmpty()) {

                    renderPaymentInfo(
                        paymentTitle = paymentTitle,
                        paymentPrice = paymentPrice,
                        sign = tariffInfoModel.currency.sign
                    )

                } else {

                    renderPaymentInfo(
                        paymentTitle = paymentTitle,
                        paymentPrice = paymentPrice,
                        sign = binding.stringBy(R.string.symbol_rouble)
                    )

                }

                // Besides filling the phone line, this value decides in the eSIM flow whether
                // Continue orders the eSIM or confirms the tariff.
                val phone = tariffInfoModel.phone

                binding.tariffPhoneTextView.run {
                    if (phone.isNotEmpty()) {
                        text = String.format(
                            textResource.getString("tariffs_choose_phone_format"),
                            phone
                        )

                        spanTariff()

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                val address = tariffInfoModel.address

                binding.tariffAddressTextView.run {
                    if (address.isNotEmpty()) {
                        text = String.format(
                            getString(R.string.tariffs_choose_address_format),
                            address
                        )

                        spanTariff()

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                // The selection block runs only when the state carries a model; the info lines
                // above are filled either way.
                model?.let { stepTariffModel ->

                    regionModel = tariffInfoModel.selectedRegion ?: regionModel

                    tariffModel = tariffInfoModel.selectedTariff ?: tariffModel

                    // The selection state decides which pickers are visible, what enables Continue
                    // and which action Continue sends.
                    when (stateSelectTariff) {

                        // Показы только тарифов
                        is SelectTariffStateModel.TariffState -> {

                            // Tariff-only mode drops any region, so later tariff picker launches
                            // and Continue send no region id.
                            regionModel = null

                            renderShowSelectTariffActions(
                                showTariff = true,
                                showRegion = false
                            )

                            // The picker shows the chosen title only when a tariff exists;
                            // otherwise it keeps the name set in onViewCreated.
                            tariffModel?.let { tariffModel ->

                                binding.tariffSelectTariffActionView.apply {
                                    setHint(R.string.tariffs_choose_tariff_title)
                                    setValue(tariffModel.title)
                                }

                            }

                            renderEnabledActionsButtons(
                                isEnabled = tariffModel != null,
                            )

                            // On a tap, the click reads the tariffModel field as it is at that
                            // moment, while phone is the value captured in this render.
                            renderContinueAction {

                                // Example: tariff id 5 picked outside the eSIM flow, so Continue
                                // sends SendSelectTariffAction with idTariff 5 and idRegion null.
                                val confirmSelectTariffParam = ConfirmSelectTariffParam(
                                    idTariff = tariffModel?.id,
                                    idRegion = null
                                )

                                // In the eSIM flow Continue orders the eSIM first; once the server has
                                // assigned its number, Continue confirms the tariff.
                                viewModel.dispatch(
                                    action = if (isFromEsim && phone.isEmpty()) TariffAction.SendTariffInfoAction(
                                        param = GetActivationWithTariffParam(idTariff = tariffModel?.id ?: 0)
                                    ) else TariffAction.SendSelectTariffAction(
                                        param = confirmSelectTariffParam
                                    )
                                )

                            }

                        }

                        // Показы только регионов
                        is SelectTariffStateModel.RegionState -> {

                            renderShowSelectTariffActions(
                                showTariff = false,
                                showRegion = true
                            )

                            // The region title is shown only after a region exists, whether picked
                            // locally or reported by the server.
                            regionModel?.let { regionModel ->

                                binding.tariffSelectRegionActionView.apply {
                                    setHint(R.string.tariffs_choose_region_title)
                                    setValue(regionModel.title)
                                }

                            }

                            // Without a region, Continue and the MNP button stay disabled.
                            renderEnabledActionsButtons(
                                isEnabled = regionModel != null
                            )

                            renderContinueAction {

                                // Example: region id 7 picked, so the confirm param carries
                                // idTariff null and idRegion 7. This branch has no eSIM special
                                // case.
                                val confirmSelectTariffParam = ConfirmSelectTariffParam(
                                    idTariff = null,
                                    idRegion = regionModel?.id
                                )

                                viewModel.dispatch(
                                    action = TariffAction.SendSelectTariffAction(
                                        param = confirmSelectTariffParam
                                    )
                                )

                            }

                        }

                        // Показы только тарифов и регионов
                        is SelectTariffStateModel.AllState -> {

                            renderShowSelectTariffActions(
                                showTariff = true,
                                showRegion = true
                            )

                            tariffModel?.let { tariffModel ->

                                binding.tariffSelectTariffActionView.apply {
                                    setHint(R.string.tariffs_choose_tariff_title)
                                    setValue(tariffModel.title)
                                }

                            }

                            regionModel?.let { regionModel ->

                                binding.tariffSelectRegionActionView.apply {
                                    setHint(R.string.tariffs_choose_region_title)
                                    setValue(regionModel.title)
                                }

                            }

                            // Both picks are required. With only a region chosen, Continue and the
                            // MNP button stay disabled.
                            renderEnabledActionsButtons(
                                isEnabled = regionModel != null && tariffModel != null
                            )

                            renderContinueAction {

                                val confirmSelectTariffParam = ConfirmSelectTariffParam(
                                    idTariff = tariffModel?.id,
                                    idRegion = regionModel?.id
                                )

                                // In the eSIM flow with no phone yet, both ids go into
                                // GetActivationWithTariffParam, each 0 when missing. Otherwise the
                                // confirm param carries them, each null when missing.
                                viewModel.dispatch(
                                    action = if (isFromEsim && phone.isEmpty()) TariffAction.SendTariffInfoAction(
                                        param = GetActivationWithTariffParam(regionModel?.id ?: 0, tariffModel?.id ?: 0)
                                    ) else TariffAction.SendSelectTariffAction(
                                        param = confirmSelectTariffParam
                                    )
                                )

                            }

                        }

                        // Не показывать тарифные действия
                        is SelectTariffStateModel.NoneState -> {

                            // The local region is cleared here, but the region earlier handed to
                            // viewModel.regionModel is left as it was.
                            regionModel = null

                            renderShowSelectTariffActions(
                                showTariff = false,
                                showRegion = false
                            )

                            // With nothing to choose, Continue and the MNP button are always
                            // enabled in this state.
                            renderEnabledActionsButtons(
                                isEnabled = true
                            )

                            renderContinueAction {

                                // Rather than confirming a choice, Continue reports the step as
                                // done and passes the state's model.
                                viewModel.dispatch(
                                    action = TariffAction.SendCompletedStepAction(
                                        model = stepTariffModel
                                    )
                                )

                            }

                        }

                        // No selection state has arrived yet.
                        null -> Unit

                    }

                }

                // MNP visibility depends only on stateMnp, not on the selection state.
                if (stateMnp == MnpStateModel.EnableMnp) {

                    binding.tariffMnpActionView.visibility = View.VISIBLE

                } else {

                    binding.tariffMnpActionView.visibility = View.GONE

                }

            }

            // Прочие состояния
            else -> {

                // Reached when tariffInfoModel or stateMnp is null; the first true flag below is
                // the one handled.
                when {

                    // Загрузка подтверждения тарифа
                    state.isLoadingConfirmTariffState -> {

                        renderLoadingState(isLoading = true)

                    }

                    // Пустые данные тарифного состояния
                    state.isEmptyDataTariffState -> {

                        renderLoadingState(isLoading = false)

                        // The dialog shows a fixed text for an empty tariff response.
                        showErrorDialog("empty data tariff")

                    }

                    // Успешное подтверждение тарифа
                    state.isSuccessConfirmTariffState -> {

                        // After a successful confirm, only the loader is hidden; nothing else on
                        // screen changes here.
                        renderLoadingState(isLoading = false)

                    }

                    // Сообщение об ошибке
                    errorMessage != null -> {

                        renderLoadingState(isLoading = false)

                        // The error text comes straight from the state.
                        showErrorDialog(errorMessage)

                    }

                }

            }

        }
    }

    /**
     * The loader overlay is driven by both the info loading and the confirm loading.
     */
    private fun renderLoadingState(isLoading: Boolean) {

        binding.tariffLoadingView.root
            .visibility = if (isLoading) View.VISIBLE else View.GONE

    }

    private fun renderShowSelectTariffActions(
        showTariff: Boolean,
        showRegion: Boolean
    ) {

        binding.tariffSelectTariffActionView
            .visibility = if (showTariff) View.VISIBLE else View.GONE

        binding.tariffSelectRegionActionView
            .visibility = if (showRegion) View.VISIBLE else View.GONE

    }

    /**
     * Continue and the MNP button are enabled together, so porting stays blocked until the
     * selection is complete.
     */
    private fun renderEnabledActionsButtons(isEnabled: Boolean) {

        binding.tariffContinueActionView.isEnabled = isEnabled

        binding.tariffMnpActionView.isEnabled = isEnabled

    }

    /**
     * Called on every render, so the click callback always matches the latest selection state.
     */
    private fun renderContinueAction(callBack: () -> Unit) {

        binding.tariffContinueActionView.onClickedDebounce { callBack() }

    }

    private fun renderPaymentInfo(
        paymentTitle: String,
        paymentPrice: Double,
        sign: String
    ) {

        binding.tariffPriceTextView.run {
            // A zero or negative price hides the line. Example: title Payment and price 300.0 give
            // "Payment: " followed by costFormat of 300.0 with the sign.
            if (paymentPrice > 0.0) {
                text = String.format(
                    "%s: %s",
                    paymentTitle,
                    paymentPrice.costFormat(sign)
                )

                spanTariff()

                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // While needed, every resume shows the indicator and opens the dialog again, and tapping
        // the indicator reopens the same dialog.
        if (isNeedEsimIndicator) {
            binding.tariffEsimIndicatorView.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    this@StepTariffFragment.showErrorDialog(
                        this@StepTariffFragment.getString(
                            R.string.card_tariffs_error_message
                        ),
                        this@StepTariffFragment.getString(
                            R.string.card_tariffs_error_message_btn
                        )
                    )
                }
            }
            showErrorDialog(
                this@StepTariffFragment.getString(
                    R.string.card_tariffs_error_message
                ),
                this@StepTariffFragment.getString(
                    R.string.card_tariffs_error_message_btn
                )
            )
        }

        // Tariff info is reloaded on every resume, including returns from the pickers, and the
        // result is rendered with the latest picks.
        viewModel.dispatch(TariffAction.GetTariffInfoAction)

    }

    /**
     * Back dispatches the unlink action to the view model and always returns true.
     */
    override fun onBackPressed(): Boolean {

        viewModel.dispatch(TariffAction.SendUnlinkAction)

        return true
    }

}
