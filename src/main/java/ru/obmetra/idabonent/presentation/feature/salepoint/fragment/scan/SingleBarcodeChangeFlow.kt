/*
 * Runs one SIM lookup for the parameter and turns it into barcode-change states: first a loading
 * state, then, per emitted list, its first barcode is added to the caller's set and mapped by the
 * view model's success handler. Any upstream failure ends the stream with one error state.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

internal class SingleBarcodeChangeFlow(
    private val viewModel: PointScanBarcodeViewModel,
    private val param: GetSalePointSimParam
) {

    suspend operator fun invoke(
        set: MutableSet<SalePointBarcodeModel>
    ): Flow<PointScanBarcodeChange> = viewModel.getSalePointSimUseCase.execute(param).map { dataList ->
        val data = dataList.first()
        // Mutates the caller's set in place; an equal barcode already present leaves it unchanged.
        set.add(data)
        viewModel.successCheckSingleBarcodeChange(set, data)
    }.onStart {
        emit(PointScanBarcodeChange.LoadingBarcodeChange)
    }.catch {
        // A ResponseException yields an error state with its display message. Any other failure,
        // including first() on an empty list, yields one with its own message.
        if (it is ResponseException) {
            emit(
                PointScanBarcodeChange.ErrorBarcodeChange(it.model.displayErrorMessage)
            )
        } else {
            emit(PointScanBarcodeChange.ErrorBarcodeChange(it.message.orEmpty()))
        }
    }

}
