/*
 * Wraps a single nullable ActivationModel under the key "activation" as navigation arguments for
 * an activity. Values arrive through fromBundle or fromSavedStateHandle, leave through toBundle or
 * toSavedStateHandle, and can be rebuilt with the nested Builder, which works on its own copy of
 * the map. Both factories and both writers make sure "activation" is present in what they produce,
 * even when it maps to null.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.key;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

public class KeyActivityArgs implements NavArgs {
  /**
   * Raw map read by every getter and writer; since it is public, entries put here directly bypass
   * Builder.
   */
  @NonNull
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public KeyActivityArgs() {
  }

  /**
   * Entries are copied in, not the map itself, so the caller's map stays independent of this
   * instance.
   */
  public KeyActivityArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static KeyActivityArgs fromBundle(@NonNull Bundle bundle) {
    KeyActivityArgs __result = new KeyActivityArgs();
    bundle.setClassLoader(KeyActivityArgs.class.getClassLoader());
    if (bundle.containsKey("activation")) {
      // Runtime check of the model type; a type that is neither Parcelable nor Serializable throws
      // instead of being read.
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || Serializable.class.isAssignableFrom(ActivationModel.class)) {
        __result.arguments.put("activation", (ActivationModel) bundle.get("activation"));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A bundle without the key still produces an entry, mapped to null.
      __result.arguments.put("activation", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static KeyActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    KeyActivityArgs __result = new KeyActivityArgs();
    if (savedStateHandle.contains("activation")) {
      // The handle's value is cast straight to ActivationModel; a value of another type fails here
      // with ClassCastException.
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
    KeyActivityArgs that = (KeyActivityArgs) object;
    // Two instances with null models still differ when only one has the key, for example a blank
    // instance versus one from fromSavedStateHandle on an empty handle.
    if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
      return false;
    }
    // Null-safe value comparison: two nulls match, null against non-null does not.
    if (getActivation() != null ? !getActivation().equals(that.getActivation()) : that.getActivation() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // The hash ignores key presence, so equal instances share a hash; a null model always gives
    // 31.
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
      // Parcelable is tried first, and the null check lets a missing model go through
      // putParcelable too.
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
        __result.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
      } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
        __result.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is still written, as null, so reading this bundle back gives an entry mapped
      // to null.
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
      // Same branch order as toBundle, so a model that is both Parcelable and Serializable is
      // stored as Parcelable.
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
        __result.set("activation", (Parcelable) Parcelable.class.cast(activation));
      } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
        __result.set("activation", (Serializable) Serializable.class.cast(activation));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("activation", null);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "KeyActivityArgs{"
        + "activation=" + getActivation()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull KeyActivityArgs original) {
      // Starts from a copy of the original's entries; setActivation here leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public KeyActivityArgs build() {
      KeyActivityArgs result = new KeyActivityArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setActivation(@Nullable ActivationModel activation) {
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
