/*
 * Text resource whose keys resolve to string resources named with the key_ prefix.
 */
package ru.obmetra.idabonent.presentation.base.resource

import kotlinx.parcelize.Parcelize

@Parcelize
class KeyTextResource : AndroidTextResource(PREFIX) {

    private companion object {
        const val PREFIX = "key_"
    }
}
