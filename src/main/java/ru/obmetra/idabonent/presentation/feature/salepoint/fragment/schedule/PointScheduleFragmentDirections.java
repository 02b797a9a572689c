/*
 * Exposes the shared select-support navigation action under this package's class; the single
 * static method delegates to SalePointNavigationDirections and adds nothing.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointScheduleFragmentDirections {

    @NonNull
    public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return SalePointNavigationDirections.actionToSelectSupport();
    }
}
