/*
 * Maps card type ids to constants; NONE holds -1, and unknown ids give null.
 */
package ru.obmetra.idabonent.domain.model.common

enum class CardTypeModel(
    val id: Int
) {
    NONE(-1),
    SIM(0),
    ESIM(10);

    companion object {

        fun valueBy(id: Int): CardTypeModel? = values().find { it.id == id }

    }
}
