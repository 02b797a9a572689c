/*
 * Exposes the one navigation action from the operator list fragment, returning
 * OperatorNavigationDirections.actionToSelectSupport() unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.OperatorNavigationDirections;

public class OperatorListFragmentDirections {
    @NonNull
    public static OperatorNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return OperatorNavigationDirections.actionToSelectSupport();
    }
}
