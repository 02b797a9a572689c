package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import ru.obmetra.idabonent.domain.usecase.salepoint.param.GetSalePointSimParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan.flow.PointScanBarcodeChange

/** Loads the sale point and checks the scanned barcode against it. */
internal class AddSingleBarcodeHandler(
    private val viewModel: PointScanBarcodeViewModel,
) : suspend (PointScanBarcodeAction.AddSingleBarcodeAction) -> Flow<PointScanBarcodeChange> by { action ->
    viewModel.fetchSalePoint().flatMapConcat { model ->
        GetSalePointSimParam(
            idPoint = model.id,
            iccId = action.value
        ).let { viewModel.checkSingleBarcodeChange(it) }
    }
}
