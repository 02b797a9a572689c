/*
 * Exposes three static navigation actions for the barcode scan step, each returning the matching
 * object from ActivationSimNavigationDirections; the class keeps no state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.barcode;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.ActivationSimNavigationDirections;

public class StepScanBarcodeFragmentDirections {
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
