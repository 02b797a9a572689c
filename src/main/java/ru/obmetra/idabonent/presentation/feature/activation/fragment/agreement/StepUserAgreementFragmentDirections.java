/*
 * Supplies navigation actions for the user agreement step by delegating every method to the
 * matching static method of ActivationSimNavigationDirections.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.agreement;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.ActivationSimNavigationDirections;

public class StepUserAgreementFragmentDirections {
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
