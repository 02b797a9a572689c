package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

/** Loads the sale point and checks the scanned barcode range against it. */
internal class AddRangeBarcodeHandler(
    private val viewModel: PointScanBarcodeViewModel,
) : suspend (PointScanBarcodeAction.AddRangeBarcodeAction) -> Flow<PointScanBarcodeChange> by { action ->
    viewModel.fetchSalePoint().flatMapConcat { model ->
        GetSalePointSimParam(
            idPoint = model.id,
            fromIccId = action.valueFrom,
            toIccId = action.valueTo
        ).let { viewModel.checkMultiBarcodeChange(it) }
    }
}
