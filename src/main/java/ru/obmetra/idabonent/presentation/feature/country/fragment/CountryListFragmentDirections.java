/*
 * Exposes, from the list fragment's scope, the shared select-support action by delegating to
 * CountryNavigationDirections.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.CountryNavigationDirections;

public class CountryListFragmentDirections {
  @NonNull
  public static CountryNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return CountryNavigationDirections.actionToSelectSupport();
  }
}
