/*
 * Carries one required argument, a SelectTariffModel named "tariff", for the tariff detail screen,
 * stored in an untyped map keyed by argument name. Static factories read it from a Bundle or
 * SavedStateHandle and throw IllegalArgumentException when it is absent or null, so every instance
 * they return holds a non-null tariff. toBundle and toSavedStateHandle write it back as a
 * Parcelable or a Serializable, depending on what the model type implements. The Builder creates
 * or copies instances under the same non-null rule.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.fragment.detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.tariff.SelectTariffModel;

public class TariffDetailFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  public TariffDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public TariffDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TariffDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TariffDetailFragmentArgs __result = new TariffDetailFragmentArgs();
    // Set before reading so the bundle can recreate a parcelled SelectTariffModel with this app's
    // classes.
    bundle.setClassLoader(TariffDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tariff")) {
      SelectTariffModel tariff;
      // Checks the declared model type, not the stored value; if the type implements neither
      // interface, every call fails here with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SelectTariffModel.class)
          || Serializable.class.isAssignableFrom(SelectTariffModel.class)) {
        tariff = (SelectTariffModel) bundle.get("tariff");
      } else {
        throw new UnsupportedOperationException(SelectTariffModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (tariff == null) {
        throw new IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tariff", tariff);
    } else {
      // This argument has no default, so a bundle without the key cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"tariff\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TariffDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TariffDetailFragmentArgs __result = new TariffDetailFragmentArgs();
    // Unlike fromBundle, no interface check is made; the object the handle returns is taken
    // directly as the model type.
    if (savedStateHandle.contains("tariff")) {
      SelectTariffModel tariff;
      tariff = savedStateHandle.get("tariff");
      if (tariff == null) {
        throw new IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tariff", tariff);
    } else {
      throw new IllegalArgumentException("Required argument \"tariff\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SelectTariffModel getTariff() {
    // Returns the stored model without copying it; it is non-null for instances from the factories
    // or from a Builder given a tariff, but null if the key was never set.
    return (SelectTariffModel) arguments.get("tariff");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key yields an empty bundle rather than an error.
    if (arguments.containsKey("tariff")) {
      SelectTariffModel tariff = (SelectTariffModel) arguments.get("tariff");
      // Parcelable wins when the model implements both interfaces; a null value also takes this
      // branch, since casting null succeeds.
      if (Parcelable.class.isAssignableFrom(SelectTariffModel.class) || tariff == null) {
        __result.putParcelable("tariff", Parcelable.class.cast(tariff));
      } else if (Serializable.class.isAssignableFrom(SelectTariffModel.class)) {
        __result.putSerializable("tariff", Serializable.class.cast(tariff));
      } else {
        throw new UnsupportedOperationException(SelectTariffModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("tariff")) {
      SelectTariffModel tariff = (SelectTariffModel) arguments.get("tariff");
      // Same choice as toBundle: Parcelable first, then Serializable, otherwise
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(SelectTariffModel.class) || tariff == null) {
        __result.set("tariff", Parcelable.class.cast(tariff));
      } else if (Serializable.class.isAssignableFrom(SelectTariffModel.class)) {
        __result.set("tariff", Serializable.class.cast(tariff));
      } else {
        throw new UnsupportedOperationException(SelectTariffModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    TariffDetailFragmentArgs that = (TariffDetailFragmentArgs) object;
    // Instances differ if only one holds the key; otherwise the tariffs are compared with the
    // model's own equals, and two nulls count as equal.
    if (arguments.containsKey("tariff") != that.arguments.containsKey("tariff")) {
      return false;
    }
    if (getTariff() != null ? !getTariff().equals(that.getTariff()) : that.getTariff() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Yields 31 + h for a tariff whose hashCode is h, or 31 for a null tariff, which keeps it
    // consistent with equals.
    result = 31 * result + (getTariff() != null ? getTariff().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "TariffDetailFragmentArgs{"
        + "tariff=" + getTariff()
        + "}";
  }

  /**
   * Keeps its own map; setTariff returns this for chaining, and build hands a copy of the map to a
   * new instance.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TariffDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires the tariff up front, so a builder made this way always produces an instance that
     * holds it.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull SelectTariffModel tariff) {
      if (tariff == null) {
        throw new IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tariff", tariff);
    }

    @NonNull
    public TariffDetailFragmentArgs build() {
      TariffDetailFragmentArgs result = new TariffDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTariff(@NonNull SelectTariffModel tariff) {
      // Rejects null with IllegalArgumentException, the same non-null rule the factories enforce.
      if (tariff == null) {
        throw new IllegalArgumentException("Argument \"tariff\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tariff", tariff);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SelectTariffModel getTariff() {
      return (SelectTariffModel) arguments.get("tariff");
    }
  }
}
