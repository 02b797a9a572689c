/*
 * Exposes the select-support navigation action for this package by returning whatever
 * SalePointNavigationDirections.actionToSelectSupport produces, with no arguments or state of its
 * own.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.list;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.SalePointNavigationDirections;

public class PointListFragmentDirections {

    @NonNull
    public static SalePointNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return SalePointNavigationDirections.actionToSelectSupport();
    }

}
