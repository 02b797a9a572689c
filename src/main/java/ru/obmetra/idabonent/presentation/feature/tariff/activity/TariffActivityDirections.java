/*
 * Exposes the support-selection action for the tariff activity by delegating to the shared tariff
 * navigation directions.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.activity;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.TariffNavigationDirections;

public class TariffActivityDirections {
  @NonNull
  public static TariffNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return TariffNavigationDirections.actionToSelectSupport();
  }
}
