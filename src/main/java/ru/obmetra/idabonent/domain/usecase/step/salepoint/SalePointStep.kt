/*
 * Steps of the sale-point flow; the scenario returns NONE when a list or detail output sets no
 * flag.
 */
package ru.obmetra.idabonent.domain.usecase.step.salepoint

import ru.obmetra.idabonent.domain.contract.usecase.Step

enum class SalePointStep : Step {
    NONE,
    POINT_LIST,
    POINT_DETAIL,
    POINT_VERIFICATION,
    POINT_ADD,
    POINT_SCHEDULE,
    POINT_SCAN,
    POINT_SHIPMENT,
    POINT_FINISH
}
