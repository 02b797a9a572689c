/*
 * Exposes the network, support and payment balance actions to the missing data step; each method
 * simply returns what the matching ActivationSimNavigationDirections method returns.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.additional_data;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.ActivationSimNavigationDirections;

public class StepMissingDataFragmentDirections {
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
