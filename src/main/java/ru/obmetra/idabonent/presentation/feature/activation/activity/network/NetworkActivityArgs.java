/*
 * Packages an optional ActivationModel as navigation arguments for an activity, stored in a map
 * under "activation". Incoming data is read by fromBundle or fromSavedStateHandle, outgoing data
 * is produced by toBundle or toSavedStateHandle, and Builder lets callers change the value without
 * touching an existing instance. equals compares both whether the key exists and the model itself,
 * while hashCode looks only at the model.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.network;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

public class NetworkActivityArgs implements NavArgs {
  /**
   * Backing store read by getActivation, equals, hashCode and both writers; being public, it can
   * be filled without Builder.
   */
  @NonNull
  public final HashMap arguments = new HashMap();

  /**
   * No entry is created here, so getActivation returns null but the key counts as absent.
   */
  @SuppressWarnings("unchecked")
  public NetworkActivityArgs() {
  }

  public NetworkActivityArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NetworkActivityArgs fromBundle(@NonNull Bundle bundle) {
    NetworkActivityArgs __result = new NetworkActivityArgs();
    // Needed before bundle.get so the ActivationModel class resolves through this app's class
    // loader.
    bundle.setClassLoader(NetworkActivityArgs.class.getClassLoader());
    if (bundle.containsKey("activation")) {
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || Serializable.class.isAssignableFrom(ActivationModel.class)) {
        // The value is fetched with bundle.get and cast, so a stored value of another type throws
        // ClassCastException.
        __result.arguments.put("activation", (ActivationModel) bundle.get("activation"));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Missing input is normalized to an explicit null entry.
      __result.arguments.put("activation", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NetworkActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    NetworkActivityArgs __result = new NetworkActivityArgs();
    if (savedStateHandle.contains("activation")) {
      // SavedStateHandle values go straight to the cast, with no Parcelable or Serializable check.
      __result.arguments.put("activation", (ActivationModel) savedStateHandle.get("activation"));
    } else {
      __result.arguments.put("activation", null);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NetworkActivityArgs that = (NetworkActivityArgs) object;
    // A blank instance versus one read from an empty bundle: containsKey gives false and true, so
    // equals returns false.
    if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
      return false;
    }
    if (getActivation() != null ? !getActivation().equals(that.getActivation()) : that.getActivation() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Example: no model gives 1 * 31 + 0 = 31; otherwise the model's own hash plus 31.
    result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ActivationModel getActivation() {
    return (ActivationModel) arguments.get("activation");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("activation")) {
      ActivationModel activation = (ActivationModel) arguments.get("activation");
      // Parcelable wins when ActivationModel implements it; a null value also lands here, since
      // casting null never fails.
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
        __result.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
      } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
        // Reached only for a non-null model whose type is Serializable but not Parcelable.
        __result.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Without a key, a null is still written, so the bundle always holds "activation".
      __result.putSerializable("activation", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("activation")) {
      ActivationModel activation = (ActivationModel) arguments.get("activation");
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
        __result.set("activation", (Parcelable) Parcelable.class.cast(activation));
      } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
        __result.set("activation", (Serializable) Serializable.class.cast(activation));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Mirrors toBundle: the handle always ends up with an "activation" entry.
      __result.set("activation", null);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "NetworkActivityArgs{"
        + "activation=" + getActivation()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull NetworkActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public NetworkActivityArgs build() {
      // The new instance copies the builder's map, so the builder can keep being changed and
      // reused afterward.
      NetworkActivityArgs result = new NetworkActivityArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setActivation(@Nullable ActivationModel activation) {
      // Null is allowed and creates the key, which differs from never calling this method.
      this.arguments.put("activation", activation);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
      return (ActivationModel) arguments.get("activation");
    }
  }
}
