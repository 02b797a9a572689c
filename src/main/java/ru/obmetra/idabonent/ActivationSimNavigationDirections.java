/*
 * Builds the activation graph's three global navigation actions: one without arguments, one
 * carrying an optional ActivationModel, and one carrying an isFromPush flag. The two with
 * arguments keep their values in a per-object map filled by chained setters. The navigation
 * controller reads getActionId and getArguments, and getArguments turns the map into a fresh
 * Bundle, so setters must run before navigate. Equality and hashing follow the stored values and
 * the fixed action id.
 */
package ru.obmetra.idabonent;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

/**
 * Global actions of R.navigation.activation_sim_navigation. Each factory call returns a new object.
 */
public class ActivationSimNavigationDirections {
  private ActivationSimNavigationDirections() {
  }

  @NonNull
  public static ActionToActivationNetwork actionToActivationNetwork() {
    return new ActionToActivationNetwork();
  }

  /**
   * Uses ActionOnlyNavDirections because this action takes no arguments, so its Bundle is empty
   * and it has no setter.
   */
  @NonNull
  public static NavDirections actionToPaymentBalance() {
    return new ActionOnlyNavDirections(R.id.action_to_payment_balance);
  }

  @NonNull
  public static ActionToSelectSupport actionToSelectSupport() {
    return new ActionToSelectSupport();
  }

  public static class ActionToActivationNetwork implements NavDirections {
    /**
     * A key is present once its setter has run, even with null, and getArguments and equals use
     * this to tell a set null from a value never set. The map is public and raw, so values put in
     * directly bypass the setter's type.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToActivationNetwork setActivation(@Nullable ActivationModel activation) {
      // Storing null still adds the key: setActivation(null) gives the same Bundle and hash as no
      // call, yet the two objects are not equal.
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_activation_network;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        // The type check is on the declared class, not on the value. A null value always takes
        // this branch, so the key is written holding null.
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          // Reached only with a non-null value when ActivationModel implements neither interface;
          // getArguments then throws instead of returning a Bundle.
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // The destination always finds the key, null when the setter was never called.
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
      // Returns null both after setActivation(null) and when nothing was set;
      // arguments.containsKey tells the two cases apart.
      return (ActivationModel) arguments.get("activation");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToActivationNetwork that = (ActionToActivationNetwork) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
      // Null-safe comparison: two nulls match, and otherwise ActivationModel.equals decides, so a
      // model without its own equals compares by identity.
      if (getActivation() != null ? !getActivation().equals(that.getActivation()) : that.getActivation() != null) {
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
      // Worked values: a null activation gives 31 here, so the hash is 961 plus the action id. A
      // model contributes its own hashCode instead of 0.
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToActivationNetwork(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }

  /**
   * Has the same shape as the other graphs' ActionToSelectSupport classes but is a distinct class,
   * so equals never matches one of those.
   */
  public static class ActionToSelectSupport implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToSelectSupport setIsFromPush(boolean isFromPush) {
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
        // Unboxes the stored Boolean. setIsFromPush always stores one, so only a null put into the
        // public map directly would throw here.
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
      // Gives 32 for true and 31 for false or unset, so the final hash is 992 or 961 plus the
      // action id.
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
