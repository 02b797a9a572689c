/*
 * Exposes the one navigation action from the operator activity, returning
 * OperatorNavigationDirections.actionToSelectSupport() unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.operator.activity;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.OperatorNavigationDirections;

public class OperatorActivityDirections {
    @NonNull
    public static OperatorNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return OperatorNavigationDirections.actionToSelectSupport();
    }
}
