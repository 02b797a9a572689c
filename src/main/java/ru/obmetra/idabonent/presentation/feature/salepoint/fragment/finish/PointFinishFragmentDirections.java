/*
 * Returns the select-support action built by SalePointNavigationDirections.actionToSelectSupport;
 * this class only forwards that single call.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.finish;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointFinishFragmentDirections {
  @NonNull
  public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return SalePointNavigationDirections.actionToSelectSupport();
  }
}
