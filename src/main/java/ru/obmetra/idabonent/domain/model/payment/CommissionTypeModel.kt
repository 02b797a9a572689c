/*
 * Models the commission kind as two subclasses with fixed ids, and getType maps raw ids back to
 * them.
 */
package ru.obmetra.idabonent.domain.model.payment

sealed class CommissionTypeModel(
    open val idType: Int
) {
    class Fixed(
        override val idType: Int = 0
    ) : CommissionTypeModel(idType)

    class Percent(
        override val idType: Int = 1
    ) : CommissionTypeModel(idType)

    companion object {
        // Unknown ids fall back to a fixed commission
        fun getType(idType: Int) = when(idType) {
            // Each call builds a new instance of a plain class, so compare results with is, not
            // equality.
            0 -> Fixed()
            1 -> Percent()
            else -> Fixed()
        }
    }
}
