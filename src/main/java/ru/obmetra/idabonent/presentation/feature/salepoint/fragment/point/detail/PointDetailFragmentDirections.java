/*
 * Exposes the shared select-support navigation action under this package's own class; the static
 * method only delegates to SalePointNavigationDirections and returns its result.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.detail;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointDetailFragmentDirections {

    @NonNull
    public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return SalePointNavigationDirections.actionToSelectSupport();
    }


}
