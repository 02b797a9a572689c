/*
 * Exposes the select-support action from WebNavigationDirections under this package's class; the
 * static method delegates and returns that action unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.support.activity;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.WebNavigationDirections;

public class SelectSupportActivityDirections {

    @NonNull
    public static WebNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return WebNavigationDirections.actionToSelectSupport();
    }
}
