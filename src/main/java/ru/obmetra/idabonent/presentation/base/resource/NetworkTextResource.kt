/*
 * Text resource whose keys resolve to string resources named with the net_ prefix.
 */
package ru.obmetra.idabonent.presentation.base.resource

import kotlinx.parcelize.Parcelize

@Parcelize
class NetworkTextResource : AndroidTextResource(PREFIX) {

    private companion object {
        const val PREFIX = "net_"
    }
}
