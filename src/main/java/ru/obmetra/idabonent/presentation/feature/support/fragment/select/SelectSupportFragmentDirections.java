/*
 * Supplies navigation directions for leaving the support-selection screen, one factory per
 * destination (chat or FAQ), each returning a fresh argument-free direction that wraps a
 * navigation-graph action id.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.select;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.obmetra.idabonent.R;

public class SelectSupportFragmentDirections {
  @NonNull
  public static NavDirections actionSelectSupportToChat() {
    return new ActionOnlyNavDirections(R.id.action_select_support_to_chat);
  }

  @NonNull
  public static NavDirections actionSelectSupportToFaq() {
    return new ActionOnlyNavDirections(R.id.action_select_support_to_faq);
  }
}
