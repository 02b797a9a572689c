/*
 * Exposes the select-support navigation action for this package by delegating to
 * SalePointNavigationDirections and returning that action unchanged, with no arguments.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.shipment;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointShipmentFragmentDirections {

    @NonNull
    public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return SalePointNavigationDirections.actionToSelectSupport();
    }

}
