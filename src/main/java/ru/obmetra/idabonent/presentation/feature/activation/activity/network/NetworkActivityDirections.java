/*
 * Forwards three navigation actions to ActivationSimNavigationDirections, keeping no state, so
 * callers in this package can reach those graph actions directly.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.network;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.ActivationSimNavigationDirections;

public class NetworkActivityDirections {
  @NonNull
  public static ActivationSimNavigationDirections.ActionToActivationNetwork actionToActivationNetwork() {
    return ActivationSimNavigationDirections.actionToActivationNetwork();
  }

  /**
   * Typed only as NavDirections, unlike the other two, which return their specific action classes.
   */
  @NonNull
  public static NavDirections actionToPaymentBalance() {
    return ActivationSimNavigationDirections.actionToPaymentBalance();
  }

  @NonNull
  public static ActivationSimNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return ActivationSimNavigationDirections.actionToSelectSupport();
  }
}
