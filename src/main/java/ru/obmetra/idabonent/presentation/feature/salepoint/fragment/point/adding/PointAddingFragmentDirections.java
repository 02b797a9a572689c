/*
 * Returns the select-support action built by SalePointNavigationDirections.actionToSelectSupport;
 * this class does nothing except forward that call.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.adding;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointAddingFragmentDirections {
  @NonNull
  public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return SalePointNavigationDirections.actionToSelectSupport();
  }
}
