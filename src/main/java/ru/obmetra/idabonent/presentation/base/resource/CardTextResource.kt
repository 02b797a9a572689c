/*
 * Text resource whose keys resolve to string resources named with the card_ prefix.
 */
package ru.obmetra.idabonent.presentation.base.resource

import kotlinx.parcelize.Parcelize

@Parcelize
class CardTextResource : AndroidTextResource(PREFIX) {

    private companion object {
        const val PREFIX = "card_"
    }
}
