/*
 * Lets the company step reach payment balance, network activation or support selection through
 * static calls that forward straight to ActivationSimNavigationDirections.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.ActivationSimNavigationDirections;

public class StepCompanyFragmentDirections {
  @NonNull
  public static NavDirections actionToPaymentBalance() {
    return ActivationSimNavigationDirections.actionToPaymentBalance();
  }

  @NonNull
  public static ActivationSimNavigationDirections.ActionToActivationNetwork actionToActivationNetwork() {
    return ActivationSimNavigationDirections.actionToActivationNetwork();
  }

  @NonNull
  public static ActivationSimNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return ActivationSimNavigationDirections.actionToSelectSupport();
  }
}
