/*
 * Gives the face step a static shortcut to the support-selection action, delegating to
 * AuthorizationNavigationDirections and holding no state.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.aliveness;

import androidx.annotation.NonNull;

import ru.obmetra.idabonent.AuthorizationNavigationDirections;

public class StepFaceFragmentDirections {
  @NonNull
  public static AuthorizationNavigationDirections.ActionToSelectSupport actionToSelectSupport() {
    return AuthorizationNavigationDirections.actionToSelectSupport();
  }
}
