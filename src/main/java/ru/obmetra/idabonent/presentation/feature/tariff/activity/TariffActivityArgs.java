/*
 * Carries two integer arguments, a region id and a current tariff id, for the tariff screen, kept
 * in one untyped map keyed by argument name. Static factories fill that map from a Bundle or a
 * SavedStateHandle and write 0 for any absent key. toBundle and toSavedStateHandle write it back
 * out the same way, so a round trip keeps both values. Callers create instances through the
 * Builder, which collects values in its own map and hands a copy to each new instance.
 */
package ru.obmetra.idabonent.presentation.feature.tariff.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TariffActivityArgs implements NavArgs {
  /**
   * Keys are "idRegion" and "idCurrentTariff"; values are boxed Integers, which the getters unbox.
   */
  public final HashMap arguments = new HashMap();

  public TariffActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  public TariffActivityArgs(HashMap argumentsMap) {
    // Copies the entries instead of keeping the caller's map, so later changes to a Builder do not
    // reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TariffActivityArgs fromBundle(@NonNull Bundle bundle) {
    TariffActivityArgs __result = new TariffActivityArgs();
    // Sets the class loader the bundle uses to unparcel its values, before any key is read.
    bundle.setClassLoader(TariffActivityArgs.class.getClassLoader());
    if (bundle.containsKey("idRegion")) {
      int idRegion;
      idRegion = bundle.getInt("idRegion");
      __result.arguments.put("idRegion", idRegion);
    } else {
      // A missing key becomes 0 rather than an error, so an instance from this factory always
      // holds both keys.
      __result.arguments.put("idRegion", 0);
    }
    if (bundle.containsKey("idCurrentTariff")) {
      int idCurrentTariff;
      idCurrentTariff = bundle.getInt("idCurrentTariff");
      __result.arguments.put("idCurrentTariff", idCurrentTariff);
    } else {
      __result.arguments.put("idCurrentTariff", 0);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TariffActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TariffActivityArgs __result = new TariffActivityArgs();
    // Mirrors fromBundle, reading the same two keys and defaulting each to 0 when absent.
    if (savedStateHandle.contains("idRegion")) {
      int idRegion;
      idRegion = savedStateHandle.get("idRegion");
      __result.arguments.put("idRegion", idRegion);
    } else {
      __result.arguments.put("idRegion", 0);
    }
    if (savedStateHandle.contains("idCurrentTariff")) {
      int idCurrentTariff;
      idCurrentTariff = savedStateHandle.get("idCurrentTariff");
      __result.arguments.put("idCurrentTariff", idCurrentTariff);
    } else {
      __result.arguments.put("idCurrentTariff", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getIdRegion() {
    // Unboxes the stored Integer, so the key must be present; it is for instances from either
    // static factory, or from a Builder whose two setters were both called.
    return (int) arguments.get("idRegion");
  }

  @SuppressWarnings("unchecked")
  public int getIdCurrentTariff() {
    return (int) arguments.get("idCurrentTariff");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A missing key is written as 0, matching the default the factories apply when reading.
    if (arguments.containsKey("idRegion")) {
      int idRegion = (int) arguments.get("idRegion");
      __result.putInt("idRegion", idRegion);
    } else {
      __result.putInt("idRegion", 0);
    }
    if (arguments.containsKey("idCurrentTariff")) {
      int idCurrentTariff = (int) arguments.get("idCurrentTariff");
      __result.putInt("idCurrentTariff", idCurrentTariff);
    } else {
      __result.putInt("idCurrentTariff", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("idRegion")) {
      int idRegion = (int) arguments.get("idRegion");
      __result.set("idRegion", idRegion);
    } else {
      __result.set("idRegion", 0);
    }
    if (arguments.containsKey("idCurrentTariff")) {
      int idCurrentTariff = (int) arguments.get("idCurrentTariff");
      __result.set("idCurrentTariff", idCurrentTariff);
    } else {
      __result.set("idCurrentTariff", 0);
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
    TariffActivityArgs that = (TariffActivityArgs) object;
    // Key presence is compared before values, so an instance lacking a key never equals one that
    // holds it.
    if (arguments.containsKey("idRegion") != that.arguments.containsKey("idRegion")) {
      return false;
    }
    if (getIdRegion() != that.getIdRegion()) {
      return false;
    }
    if (arguments.containsKey("idCurrentTariff") != that.arguments.containsKey("idCurrentTariff")) {
      return false;
    }
    if (getIdCurrentTariff() != that.getIdCurrentTariff()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Combines both ids with the usual 31 multiplier; for idRegion 2 and idCurrentTariff 5 the
    // result is 31 * (31 + 2) + 5 = 1028.
    int result = 1;
    result = 31 * result + getIdRegion();
    result = 31 * result + getIdCurrentTariff();
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "TariffActivityArgs{"
        + "idRegion=" + getIdRegion()
        + ", idCurrentTariff=" + getIdCurrentTariff()
        + "}";
  }

  /**
   * Each setter stores into this builder's own map and returns this, so calls can be chained
   * before build.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TariffActivityArgs original) {
      // Starts from a copy of the original's entries, so setters here leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public TariffActivityArgs build() {
      // The constructor copies the map, so the builder can keep being changed or reused after
      // build without affecting earlier results.
      TariffActivityArgs result = new TariffActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIdRegion(int idRegion) {
      this.arguments.put("idRegion", idRegion);
      return this;
    }

    @NonNull
    public Builder setIdCurrentTariff(int idCurrentTariff) {
      this.arguments.put("idCurrentTariff", idCurrentTariff);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getIdRegion() {
      return (int) arguments.get("idRegion");
    }

    @SuppressWarnings("unchecked")
    public int getIdCurrentTariff() {
      return (int) arguments.get("idCurrentTariff");
    }
  }
}
