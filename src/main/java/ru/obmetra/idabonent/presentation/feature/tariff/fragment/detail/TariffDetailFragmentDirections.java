/*
 * Exposes the support-selection action for the tariff detail screen by delegating to the shared
 * tariff navigation directions.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.detail;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.TariffNavigationDirections;

public class TariffDetailFragmentDirections {
  @NonNull
  public static TariffNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return TariffNavigationDirections.actionToSelectSupport();
  }
}
