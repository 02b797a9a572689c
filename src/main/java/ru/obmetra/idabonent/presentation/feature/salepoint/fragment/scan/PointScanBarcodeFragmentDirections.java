/*
 * Exposes the select-support navigation action under this package's class by delegating to
 * SalePointNavigationDirections, so callers here need not reference that class directly.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.scan;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointScanBarcodeFragmentDirections {

    @NonNull
    public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return SalePointNavigationDirections.actionToSelectSupport();
    }
}
