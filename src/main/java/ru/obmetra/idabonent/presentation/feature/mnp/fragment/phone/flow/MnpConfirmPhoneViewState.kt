/*
 * Immutable confirm-phone screen snapshot: flags default to false, and phone and errorMessage to
 * null, until a change sets them.
 */
package ru.obmetra.idabonent.presentation.feature.mnp.fragment.phone.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseState

data class MnpConfirmPhoneViewState(
    val isIdle: Boolean = false,
    val isEmptyPhone: Boolean = false,
    val isAwaitConfirmPhone: Boolean = false,
    val phone: String? = null,
    val errorMessage: String? = null,
) : DtkBaseState
