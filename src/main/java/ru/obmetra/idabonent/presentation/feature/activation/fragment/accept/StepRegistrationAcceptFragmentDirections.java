/*
 * Gives the registration accept step its navigation actions by forwarding each static call to
 * ActivationSimNavigationDirections, so this screen uses the same shared actions as the rest of
 * the activation flow.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.accept;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.ActivationSimNavigationDirections;

public class StepRegistrationAcceptFragmentDirections {
    @NonNull
    public static ActivationSimNavigationDirections.ActionToActivationNetwork actionToActivationNetwork() {
        return ActivationSimNavigationDirections.actionToActivationNetwork();
    }

    @NonNull
    public static ActivationSimNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return ActivationSimNavigationDirections.actionToSelectSupport();
    }

    @NonNull
    public static NavDirections actionToPaymentBalance() {
        return ActivationSimNavigationDirections.actionToPaymentBalance();
    }
}
