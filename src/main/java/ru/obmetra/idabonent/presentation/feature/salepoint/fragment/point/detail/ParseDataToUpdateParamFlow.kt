/*
 * Wraps a sale-point flow so that collecting it yields update parameters, which
 * ParseDataToUpdateParamCollector builds from each upstream point and the field list given here.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.obmetra.idabonent.domain.model.representer.SalePointModel
import ru.obmetra.idabonent.domain.usecase.salepoint.param.UpdateSalePointDataParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model.PointFieldModel

class ParseDataToUpdateParamFlow(
    private val upstream: Flow<SalePointModel>,
    private val pointFields: List<PointFieldModel>
) :
    Flow<UpdateSalePointDataParam> {
    /**
     * Nothing runs until collect is called, and each call starts its own upstream collection with
     * a new collector.
     */
    override suspend fun collect(collector: FlowCollector<UpdateSalePointDataParam>) {
        upstream.collect(
            ParseDataToUpdateParamCollector(
                downstream = collector,
                pointFields = pointFields
            )
        )
    }
}
