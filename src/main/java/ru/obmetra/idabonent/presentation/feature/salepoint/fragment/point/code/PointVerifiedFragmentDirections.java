/*
 * Exposes the shared select-support navigation action under this package's own class by delegating
 * to SalePointNavigationDirections, adding no arguments or state.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointVerifiedFragmentDirections {

    @NonNull
    public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return SalePointNavigationDirections.actionToSelectSupport();
    }


}
