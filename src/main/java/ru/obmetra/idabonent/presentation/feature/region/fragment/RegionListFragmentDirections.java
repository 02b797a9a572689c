/*
 * Returns the select-support action from RegionsNavigationDirections.actionToSelectSupport; this
 * class adds nothing beyond forwarding that call.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.RegionsNavigationDirections;

public class RegionListFragmentDirections {
  @NonNull
  public static RegionsNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return RegionsNavigationDirections.actionToSelectSupport();
  }
}
