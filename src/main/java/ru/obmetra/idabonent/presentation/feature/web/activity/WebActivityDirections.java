/*
 * Exposes the web screen's only navigation action, support selection, by delegating to the shared
 * WebNavigationDirections.
 */
package ru.obmetra.idabonent.presentation.feature.web.activity;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.WebNavigationDirections;

public class WebActivityDirections {
    @NonNull
    public static WebNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
        return WebNavigationDirections.actionToSelectSupport();
    }

}
