/*
 * Text resource whose keys resolve to string resources named with the ident_ prefix.
 */
package ru.obmetra.idabonent.presentation.base.resource

import kotlinx.parcelize.Parcelize

@Parcelize
class IdentTextResource : AndroidTextResource(PREFIX) {

    private companion object {
        const val PREFIX = "ident_"
    }
}
