/*
 * Declares the sale point graph's single global action, which leads to support selection and
 * passes whether it was reached from a push. The factory makes a new NavDirections object, and its
 * setter writes the flag into that object's own arguments map. getArguments copies the map into a
 * fresh Bundle on each call. Equality, hashing and the text form all come from the map and the
 * fixed action id.
 */
package ru.obmetra.idabonent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;


/**
 * Global actions of R.navigation.sale_point_navigation. Each factory call returns a new object.
 */
public class SalePointNavigationDirections {
  private SalePointNavigationDirections() {
  }

  @NonNull
  public static ActionToSelectSupport actionToSelectSupport() {
    return new ActionToSelectSupport();
  }

  public static class ActionToSelectSupport implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToSelectSupport setIsFromPush(boolean isFromPush) {
      // The boolean is autoboxed into the raw map. The presence of the key, not its value, is what
      // tells later readers that the flag was chosen.
      this.arguments.put("isFromPush", isFromPush);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_select_support;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("isFromPush")) {
        boolean isFromPush = (boolean) arguments.get("isFromPush");
        __outArguments.putBoolean("isFromPush", isFromPush);
      } else {
        // An unset flag still reaches the destination, as false.
        __outArguments.putBoolean("isFromPush", false);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromPush() {
      if (!arguments.containsKey("isFromPush")) {
        return false;
      }
      return (boolean) arguments.get("isFromPush");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToSelectSupport that = (ActionToSelectSupport) object;
      // Worked case: an object given setIsFromPush(false) and one never set both send false, yet
      // they differ here and so are not equal.
      if (arguments.containsKey("isFromPush") != that.arguments.containsKey("isFromPush")) {
        return false;
      }
      if (getIsFromPush() != that.getIsFromPush()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Only the flag's value enters the hash, so the two objects above still hash the same, as
      // equals allows.
      result = 31 * result + (getIsFromPush() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToSelectSupport(actionId=" + getActionId() + "){"
          + "isFromPush=" + getIsFromPush()
          + "}";
    }
  }
}
