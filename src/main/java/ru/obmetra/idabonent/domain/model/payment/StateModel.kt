/*
 * Turns an integer id into one of three singleton states.
 */
package ru.obmetra.idabonent.domain.model.payment

sealed class StateModel(val id: Int) {
    object Inactive : StateModel(0)
    object Active : StateModel(1)
    object UnderDevelopment: StateModel(2)

    companion object {
        /**
         * Only ids 1 and 2 map to Active and UnderDevelopment; any other id, such as 0 or 5, gives
         * Inactive.
         */
        fun getState(id: Int): StateModel {
            return when (id) {
                Active.id -> Active
                UnderDevelopment.id -> UnderDevelopment
                else -> Inactive
            }
        }
    }
}
