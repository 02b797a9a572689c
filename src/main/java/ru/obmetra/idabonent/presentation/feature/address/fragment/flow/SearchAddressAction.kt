/*
 * Declares the closed set of intents for address search: a text query with an optional region, and
 * two checks that each take a chosen address model.
 */
package ru.obmetra.idabonent.presentation.feature.address.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

sealed class SearchAddressAction : DtkBaseAction {

    data class SendQueryAddressAction(val query: String, val kladrRegion: Int? = null) : SearchAddressAction()

    data class CheckCompleteDeliveryAddress(val searchAddressModel: SearchAddressModel) : SearchAddressAction()

    data class CheckCdekDeliveryAction(val searchAddressModel: SearchAddressModel) : SearchAddressAction()
}
