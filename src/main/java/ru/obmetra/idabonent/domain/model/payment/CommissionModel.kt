/*
 * Groups a commission's type, state, rate and cost bounds into one plain, non-Parcelable value.
 */
package ru.obmetra.idabonent.domain.model.payment

data class CommissionModel(
    val type: CommissionTypeModel,
    val state: StateModel,
    val commission: Double,
    val termsAndConditions: String,
    val maxCost: Int,
    val minCost: Int
) {
    companion object {
        /**
         * Type id 0 maps to Fixed in CommissionTypeModel.getType.
         */
        const val EMPTY_ID_TYPE = 0
        const val EMPTY_ID_STATE = 0
        const val EMPTY_COMMISSION = 0.0
        const val EMPTY_COST = 0
    }
}
