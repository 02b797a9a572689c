/*
 * Hosts the sale-point flow in a navigation host and turns each view state from SalePointViewModel
 * into a jump to one destination. On create it starts observing the model's state and only then
 * dispatches the start action. Back and up presses both go through checkVisibleScreen, which asks
 * the visible fragment whether it may leave. Shipment, scan and detail screens then return to the
 * point list, and other screens navigate up. The activity finishes when nothing is left to pop,
 * when the fragment's onBackPressed returns false, or when the fragment does not implement
 * SalePointBackStackContract.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import ru.obmetra.idabonent.R
import ru.obmetra.idabonent.presentation.base.activity.BaseActivity
import ru.obmetra.idabonent.presentation.base.view.backstack.SalePointBackStackContract
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow.SalePointAction
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.flow.SalePointViewState
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail.PointDetailFragment
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.PointScanBarcodeFragment
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment.PointShipmentFragment
import ru.obmetra.idabonent.presentation.utils.extensions.showErrorDialog

@ExperimentalCoroutinesApi
@FlowPreview
class SalePointActivity : BaseActivity(R.layout.activity_sale_point_host_view) {

    private val viewModel by lazy { scope.get<SalePointViewModel>() }

    /**
     * Resolved lazily on first use, after the layout is set; the cast throws if the layout holds
     * no NavHostFragment under this id.
     */
    private val navHostFragment by lazy {
        supportFragmentManager
            .findFragmentById(R.id.sale_point_host_fragment) as NavHostFragment
    }

    private val navController: NavController by lazy {
        navHostFragment.navController
    }

    private val navAction: (Int) -> Unit =
        { action -> navController.navigate(action) }

    /**
     * The flags are checked in order, so if several are set the first true one wins. If none is
     * set, an error dialog is shown whose lambda finishes the activity.
     */
    private fun render(state: SalePointViewState) {
        when {
            state.isStepPointListScreenState ->
                navAction(R.id.step_point_list_screen)
            state.isStepPointDetailScreenState ->
                navAction(R.id.step_point_detail_screen)
            state.isStepPointVerificationState ->
                navAction(R.id.step_point_verify_sms_code_screen)
            state.isStepPointAddingScreenState ->
                navAction(R.id.step_point_adding_screen)
            state.isStepPointScheduleScreenState ->
                navAction(R.id.step_point_schedule_screen)
            state.isStepPointScanScreenState ->
                navAction(R.id.step_point_scan_screen)
            state.isStepPointShipmentScreenState ->
                navAction(R.id.step_point_shipment_screen)
            state.isStepPointFinishScreenState ->
                navAction(R.id.step_point_finish_screen)
            else ->
                showErrorDialog(
                    "Unknown state activation"
                ) {
                    finish()
                }
        }
    }

    // Handles back navigation for the currently visible fragment; closes the activity when it can't go back.
    fun checkVisibleScreen(): Boolean {
        // Stays false when no child fragment is visible; then nothing is done and the activity
        // stays open.
        var result = false

        val fragment =
            navHostFragment
                .childFragmentManager
                .fragments
                .firstOrNull { fragment -> fragment?.isVisible == true }

        fragment?.run {
            if (this is SalePointBackStackContract) {
                result =
                    if (onBackPressed()) {
                        // For these three screens the result comes from
                        // navigateToStepPointListScreen instead of a plain navigate up.
                        when (this) {
                            is PointShipmentFragment -> navigateToStepPointListScreen()
                            is PointScanBarcodeFragment -> navigateToStepPointListScreen()
                            is PointDetailFragment -> navigateToStepPointListScreen()
                            else -> if (navController.navigateUp()) {
                                true
                            } else {
                                finish()
                                false
                            }
                        }
                    } else {
                        finish()
                        false
                    }
            } else {
                finish()
                result = false
            }
        }

        return result
    }

    /**
     * Pops down to the list screen and keeps it on top, because inclusive is false. The pop
     * returns false when the list screen is not in the back stack, and this then falls back to
     * navigateUp, finishing the activity if that fails too.
     */
    fun navigateToStepPointListScreen(): Boolean {
        val result =
            navController.popBackStack(R.id.step_point_list_screen, false)

        if (!result) {
            return if (navController.navigateUp()) {
                true
            } else {
                finish()
                false
            }
        }

        return result
    }

    /**
     * super is not called, so the default back handling never runs. The Boolean from
     * checkVisibleScreen is discarded here.
     */
    override fun onBackPressed() { checkVisibleScreen() }

    override fun onSupportNavigateUp(): Boolean = checkVisibleScreen()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is registered before the start action is dispatched.
        viewModel.observableState.observe(this, { render(it) })
        viewModel.dispatch(SalePointAction.SendStartSalePointAction)

    }

}
