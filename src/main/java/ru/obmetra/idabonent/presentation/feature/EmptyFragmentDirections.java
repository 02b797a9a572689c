/*
 * Exposes the select-support navigation action by delegating to SalePointNavigationDirections,
 * with no state of its own.
 */
package ru.obmetra.idabonent.presentation.feature;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class EmptyFragmentDirections {
  @NonNull
  public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return SalePointNavigationDirections.actionToSelectSupport();
  }
}
