/*
 * Sealed set of user intents for address entry: sending a search query, or confirming a possibly
 * null address.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

/**
 * EntryAddress Action
 */
sealed class EntryAddressAction : DtkBaseAction {

    class SendQueryAddressAction(val query: String) : EntryAddressAction()

    class ConfirmDocumentRegistrationAction(val address: String?) : EntryAddressAction()

}
