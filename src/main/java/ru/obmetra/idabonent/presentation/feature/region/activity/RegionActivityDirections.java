/*
 * Returns the select-support action built by RegionsNavigationDirections.actionToSelectSupport;
 * this class only forwards that call.
 */
package ru.obmetra.idabonent.presentation.feature.region.activity;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.RegionsNavigationDirections;

public class RegionActivityDirections {
  @NonNull
  public static RegionsNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return RegionsNavigationDirections.actionToSelectSupport();
  }
}
