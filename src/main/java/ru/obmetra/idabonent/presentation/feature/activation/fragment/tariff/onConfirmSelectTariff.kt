/*
 * Handles a confirmed tariff selection by passing the model straight to the view model's
 * successConfirmTariffChange.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

suspend fun TariffViewModel.onConfirmSelectTariff(model: ActivationModel) =
    successConfirmTariffChange(model)
