/*
 * Handles a SendUnlinkAction by calling the view model's unlinkEsim and returning its result.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffAction

suspend fun TariffViewModel.onSendUnlinkAction(action: TariffAction.SendUnlinkAction) = unlinkEsim()
