/*
 * Holds one nullable ActivationModel as navigation arguments for an activity, kept in a
 * string-keyed map under "activation". The fromBundle and fromSavedStateHandle factories load that
 * map, toBundle and toSavedStateHandle write it out, and Builder edits a copy before producing a
 * new instance. A missing key on input becomes an explicit null entry, whereas a blank instance
 * has no entry at all, and equals tells the two apart.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.esim;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

public class EsimActivityArgs implements NavArgs {
  /**
   * Public and mutable, so values that callers put here directly are what getActivation and the
   * to-methods read.
   */
  @NonNull
  public final HashMap arguments = new HashMap();

  /**
   * The map starts empty: "activation" is absent, not null, until something puts it.
   */
  @SuppressWarnings("unchecked")
  public EsimActivityArgs() {
  }

  /**
   * putAll copies the entries, so later edits to argumentsMap do not reach this instance; the
   * model object itself is shared.
   */
  public EsimActivityArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EsimActivityArgs fromBundle(@NonNull Bundle bundle) {
    EsimActivityArgs __result = new EsimActivityArgs();
    // Set before any read so the bundle can unmarshal the app's own ActivationModel class.
    bundle.setClassLoader(EsimActivityArgs.class.getClassLoader());
    if (bundle.containsKey("activation")) {
      // If the model were neither Parcelable nor Serializable, a bundle could not hold it, so
      // reading throws UnsupportedOperationException instead.
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || Serializable.class.isAssignableFrom(ActivationModel.class)) {
        __result.arguments.put("activation", (ActivationModel) bundle.get("activation"));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is stored as null, so the result always contains "activation".
      __result.arguments.put("activation", null);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EsimActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    EsimActivityArgs __result = new EsimActivityArgs();
    // No type check here, unlike fromBundle; the stored value is only cast.
    if (savedStateHandle.contains("activation")) {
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
    EsimActivityArgs that = (EsimActivityArgs) object;
    // Presence matters: new EsimActivityArgs() has no key while fromBundle(new Bundle()) maps it
    // to null, so they are unequal even though both hash to 31.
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
    // Null model: 31 * 1 + 0 = 31.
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
      // A null model also takes this branch, because Class.cast accepts null.
      if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
        __result.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
      } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
        __result.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
      } else {
        throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An unset key is still written as null, so fromBundle on this bundle yields the key
      // present.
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
      __result.set("activation", null);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "EsimActivityArgs{"
        + "activation=" + getActivation()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull EsimActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public EsimActivityArgs build() {
      // The constructor copies this map, so edits to the builder after build do not change the
      // returned instance.
      EsimActivityArgs result = new EsimActivityArgs(arguments);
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
