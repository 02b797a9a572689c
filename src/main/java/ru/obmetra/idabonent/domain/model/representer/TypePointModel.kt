/*
 * Lists the sale point statuses, each with its own numeric id.
 */
package ru.obmetra.idabonent.domain.model.representer

enum class TypePointModel(val id: Int) {
    OPEN(10),
    TEMP_CLOSED(20),
    CLOSED(30);

    companion object {
        /**
         * Returns the constant whose id matches, so 20 gives TEMP_CLOSED; any other id gives null.
         */
        fun valueBy(id: Int): TypePointModel? {
            values().find { it.id == id }?.let {
                return it
            }
            return null
        }
    }
}
