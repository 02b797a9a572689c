package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction

/** Loads the sale point and checks the scanned barcode against it. */
internal class AddSingleBarcodeHandler(
    private val viewModel: PointScanBarcodeViewModel,
) : suspend (PointScanBarcodeAction.AddSingleBarcodeAction) -> Flow<Any?> by { action ->
    viewModel.fetchSalePoint().flatMapConcat { model ->
        GetSalePointSimParam(
            pointId = model.id,
            barcode = action.value
        ).let { viewModel.checkSingleBarcodeChange(it) }
    }
}
