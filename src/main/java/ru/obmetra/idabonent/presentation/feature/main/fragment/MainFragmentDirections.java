/*
 * Builds the navigation requests that lead away from the main screen to payment balance, sale
 * points, support, identification and several activation destinations. Each static factory returns
 * a fresh object that the Navigation library reads through getActionId and getArguments. Two
 * destinations take no arguments and use ActionOnlyNavDirections. The others are mutable holders
 * that keep optional arguments in a per-instance map, filled by chained setters, and turn them
 * into a Bundle only when getArguments is called. Six holders carry one ActivationModel under the
 * key "activation" with identical logic, and the support holder carries one boolean flag.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

/**
 * Holds no state of its own; every factory call creates a new object, so an argument set on one
 * returned instance never leaks into another.
 */
public class MainFragmentDirections {
  /**
   * Returns directions that carry only an action id, so no argument can be attached before
   * navigating.
   */
  @NonNull
  public static NavDirections actionMainToPaymentBalance() {
    return new ActionOnlyNavDirections(R.id.action_main_to_payment_balance);
  }

  /**
   * Like the payment balance action, this carries only an action id and has no setters.
   */
  @NonNull
  public static NavDirections actionMainToSalePoint() {
    return new ActionOnlyNavDirections(R.id.action_main_to_sale_point);
  }

  /**
   * Returns the support holder with isFromPush unset; the bundle then carries false unless
   * setIsFromPush is chained on the result.
   */
  @NonNull
  public static ActionMainToSupport actionMainToSupport() {
    return new ActionMainToSupport();
  }

  /**
   * The declared return type is the concrete holder rather than NavDirections, which lets callers
   * chain setActivation before passing it on; the holder starts with no "activation" entry.
   */
  @NonNull
  public static ActionMainFragmentToIdentification actionMainFragmentToIdentification() {
    return new ActionMainFragmentToIdentification();
  }

  /**
   * Same contract as the identification factory, only the action id differs.
   */
  @NonNull
  public static ActionMainToActivationNetwork actionMainToActivationNetwork() {
    return new ActionMainToActivationNetwork();
  }

  @NonNull
  public static ActionMainToActivationSimSeller actionMainToActivationSimSeller() {
    return new ActionMainToActivationSimSeller();
  }

  @NonNull
  public static ActionMainToActivationKey actionMainToActivationKey() {
    return new ActionMainToActivationKey();
  }

  @NonNull
  public static ActionMainToActivationSim actionMainToActivationSim() {
    return new ActionMainToActivationSim();
  }

  @NonNull
  public static ActionMainToActivationEsim actionMainToActivationEsim() {
    return new ActionMainToActivationEsim();
  }

  /**
   * Pairs the identification action id with an optional ActivationModel; equals, hashCode and
   * toString make two holders with the same content interchangeable as values.
   */
  public static class ActionMainFragmentToIdentification implements NavDirections {
    /**
     * Raw map keyed by argument name. The field is final, so the map object never changes, but it
     * is public, so any code can add or remove entries directly. Whether the "activation" key
     * exists, not just its value, matters to equals.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Storing null still creates the key, so setActivation(null) and never calling it differ in
     * equals, yet both give null from getActivation and both put a null value into the bundle.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainFragmentToIdentification setActivation(@Nullable ActivationModel activation) {
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_fragment_to_identification;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on each call, so map changes made after a call do not reach a bundle
      // already returned.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        // The checks test the declared ActivationModel class, not the stored object, so one branch
        // is taken for every non-null value. A null value always goes through putParcelable,
        // because casting null to any type succeeds.
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          // Reached only for a non-null value when ActivationModel is neither Parcelable nor
          // Serializable; the error surfaces when getArguments is called, not when the value is
          // stored.
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // With nothing stored, the key is still written with a null value, so the receiving side
        // always finds an "activation" entry.
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    /**
     * Returns null both when the argument was never set and when it was set to null; only
     * arguments.containsKey tells the two apart.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
      return (ActivationModel) arguments.get("activation");
    }

    @Override
    public boolean equals(Object object) {
      // Equal only when both holders have or both lack the key, the stored models match by their
      // own equals, and the action ids match. Example: a fresh holder against one after
      // setActivation(null) fails at the key-presence check.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainFragmentToIdentification that = (ActionMainFragmentToIdentification) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
      // Null-aware comparison: a null on this side matches only a null on the other side.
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
      // Key presence is left out of the hash, which still agrees with equals because equal holders
      // always have equal values. With no model and action id A, result = 31 * (31 * 1 + 0) + A =
      // 961 + A.
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as ActionMainFragmentToIdentification(actionId=A){activation=null},
      // with A the resource id and the model printed through its own toString.
      return "ActionMainFragmentToIdentification(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }

  /**
   * Holder for the support action with one optional boolean flag whose default, both in the bundle
   * and from the getter, is false.
   */
  public static class ActionMainToSupport implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainToSupport setIsFromPush(boolean isFromPush) {
      // The primitive is boxed to a Boolean in the map, so after any call the key exists whether
      // the flag is true or false.
      this.arguments.put("isFromPush", isFromPush);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_to_support;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("isFromPush")) {
        // The cast unboxes the Boolean that setIsFromPush stored.
        boolean isFromPush = (boolean) arguments.get("isFromPush");
        __outArguments.putBoolean("isFromPush", isFromPush);
      } else {
        // Writes false when the flag was never set, so the receiver always gets a value under
        // "isFromPush".
        __outArguments.putBoolean("isFromPush", false);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromPush() {
      // The containsKey check short-circuits before the unboxing cast, so an unset flag yields
      // false instead of unboxing a missing entry.
      return arguments.containsKey("isFromPush") && (boolean) arguments.get("isFromPush");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainToSupport that = (ActionMainToSupport) object;
      // Unlike the getter, equals still separates an explicit setIsFromPush(false) from never
      // setting it, since only the first adds the key.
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
      // Worked values: flag true gives 31 * (31 * 1 + 1) + A = 992 + A; false or unset gives 961 +
      // A for action id A.
      result = 31 * result + (getIsFromPush() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToSupport(actionId=" + getActionId() + "){"
          + "isFromPush=" + getIsFromPush()
          + "}";
    }
  }

  /**
   * Same structure and rules as the identification holder; only the action id and the toString
   * label differ.
   */
  public static class ActionMainToActivationNetwork implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainToActivationNetwork setActivation(@Nullable ActivationModel activation) {
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      // This id is the only thing that ties the instance to the network activation destination;
      // equals and hashCode both fold it in.
      return R.id.action_main_to_activation_network;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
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
      ActionMainToActivationNetwork that = (ActionMainToActivationNetwork) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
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
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToActivationNetwork(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }

  /**
   * Same structure as the identification holder, bound to the SIM seller activation action.
   */
  public static class ActionMainToActivationSimSeller implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainToActivationSimSeller setActivation(@Nullable ActivationModel activation) {
      // Calling the setter again replaces the earlier model, since the map keeps one value per
      // key.
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_to_activation_sim_seller;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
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
      ActionMainToActivationSimSeller that = (ActionMainToActivationSimSeller) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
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
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToActivationSimSeller(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }

  /**
   * Same structure as the identification holder, bound to the key activation action.
   */
  public static class ActionMainToActivationKey implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainToActivationKey setActivation(@Nullable ActivationModel activation) {
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_to_activation_key;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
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
      // The getClass comparison above means this holder never equals a holder of another action,
      // even one carrying the same model.
      ActionMainToActivationKey that = (ActionMainToActivationKey) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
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
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToActivationKey(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }

  /**
   * Same structure as the identification holder, bound to the SIM activation action.
   */
  public static class ActionMainToActivationSim implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainToActivationSim setActivation(@Nullable ActivationModel activation) {
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_to_activation_sim;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Each call allocates a new Bundle, so callers that need the bundle more than once can keep
      // the returned one instead of calling again.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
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
      ActionMainToActivationSim that = (ActionMainToActivationSim) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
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
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToActivationSim(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }

  /**
   * Same structure as the identification holder, bound to the eSIM activation action.
   */
  public static class ActionMainToActivationEsim implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionMainToActivationEsim setActivation(@Nullable ActivationModel activation) {
      this.arguments.put("activation", activation);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_main_to_activation_esim;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("activation")) {
        ActivationModel activation = (ActivationModel) arguments.get("activation");
        if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
          __outArguments.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
        } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
          __outArguments.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
        } else {
          throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __outArguments.putSerializable("activation", null);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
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
      ActionMainToActivationEsim that = (ActionMainToActivationEsim) object;
      if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
        return false;
      }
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
      // With a model whose hash is h and action id A, result = 31 * (31 + h) + A = 961 + 31h + A,
      // and the int arithmetic wraps silently on overflow.
      result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainToActivationEsim(actionId=" + getActionId() + "){"
          + "activation=" + getActivation()
          + "}";
    }
  }
}
