/*
 * Assembles a Koin module that binds one SharedPreferences as a single and a viewModel factory for
 * each screen's view model, each built by a definition object. Definitions resolve their
 * dependencies only when an instance is requested, so the order of declarations inside the block
 * does not matter.
 */
package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModule {
    /**
     * These opt-in markers pass on to callers, who must opt in to the experimental coroutine and
     * Flow preview APIs before calling get.
     */
    @ExperimentalCoroutinesApi
    @FlowPreview
    fun get(): Module = module {
        single(definition = SharedPreferencesDefinition)

        // The activity-scoped view models of every screen, and the shared timer
        ViewModelModuleGet(this)

        // Each viewModel entry creates an instance per ViewModelStoreOwner that requests one,
        // unlike the single above, which is shared across the container.
        viewModel(definition = SalePointViewModelDefinition)
        viewModel(definition = PointListViewModelDefinition)
        viewModel(definition = PointAddingViewModelDefinition)
        viewModel(definition = PointVerifiedViewModelDefinition)
        viewModel(definition = PointScheduleViewModelDefinition)
        viewModel(definition = PointDetailViewModelDefinition)
        viewModel(definition = PointScanBarcodeViewModelDefinition)
        viewModel(definition = PointShipmentViewModelDefinition)
        viewModel(definition = PointFinishViewModelDefinition)

        viewModel(definition = MnpSendCodeViewModelDefinition)
        viewModel(definition = MnpConfirmPhoneViewModelDefinition)
        viewModel(definition = MnpTransferDateViewModelDefinition)

        viewModel(definition = CountryListViewModelDefinition)
        viewModel(definition = OperatorListViewModelDefinition)
        viewModel(definition = RegionListViewModelDefinition)
        viewModel(definition = TariffListViewModelDefinition)
    }
}
