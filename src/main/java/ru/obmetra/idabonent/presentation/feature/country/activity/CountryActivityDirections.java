/*
 * Exposes, from the activity's scope, the shared select-support action by delegating to
 * CountryNavigationDirections.
 */
package ru.obmetra.idabonent.presentation.feature.country.activity;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.CountryNavigationDirections;

public class CountryActivityDirections {
  @NonNull
  public static CountryNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return CountryNavigationDirections.actionToSelectSupport();
  }
}
