/*
 * Holds two integer navigation arguments, idCurrentRegion and idCountry, in a raw HashMap keyed by
 * those names, and converts them to and from a Bundle or a SavedStateHandle. The fromBundle and
 * fromSavedStateHandle factories always fill both keys and use 0 when a key is absent. The
 * toBundle and toSavedStateHandle methods write 0 for any key the map lacks, so 0 stands for an
 * unset argument in both directions. Builder makes a new instance from scratch or from a copy of
 * an existing one. The getters, equals, hashCode and toString all read the same map.
 */
package ru.obmetra.idabonent.presentation.feature.region.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RegionActivityArgs implements NavArgs {
  /**
   * Public and mutable: values are boxed Integers under the two key strings, and any code holding
   * the instance can replace them.
   */
  public final HashMap arguments = new HashMap();

  public RegionActivityArgs() {
  }

  public RegionActivityArgs(HashMap argumentsMap) {
    // Copies the entries into this instance's own map, so later changes to argumentsMap do not
    // reach it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RegionActivityArgs fromBundle(@NonNull Bundle bundle) {
    RegionActivityArgs __result = new RegionActivityArgs();
    // The loader is set before any read so the bundle unparcels its contents with this class's
    // loader.
    bundle.setClassLoader(RegionActivityArgs.class.getClassLoader());
    if (bundle.containsKey("idCurrentRegion")) {
      int idCurrentRegion;
      idCurrentRegion = bundle.getInt("idCurrentRegion");
      __result.arguments.put("idCurrentRegion", idCurrentRegion);
    } else {
      // An absent key is stored as 0 rather than left out, so an instance built here always has
      // both entries.
      __result.arguments.put("idCurrentRegion", 0);
    }
    if (bundle.containsKey("idCountry")) {
      int idCountry;
      idCountry = bundle.getInt("idCountry");
      __result.arguments.put("idCountry", idCountry);
    } else {
      __result.arguments.put("idCountry", 0);
    }
    return __result;
  }

  @NonNull
  @SuppressLint("RestrictedApi")
  @SuppressWarnings("unchecked")
  public static RegionActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    RegionActivityArgs __result = new RegionActivityArgs();
    if (savedStateHandle.contains("idCurrentRegion")) {
      int idCurrentRegion;
      // The generic get result is unboxed as an Integer here, so the stored value must be a
      // non-null Integer.
      idCurrentRegion = savedStateHandle.get("idCurrentRegion");
      __result.arguments.put("idCurrentRegion", idCurrentRegion);
    } else {
      __result.arguments.put("idCurrentRegion", 0);
    }
    if (savedStateHandle.contains("idCountry")) {
      int idCountry;
      idCountry = savedStateHandle.get("idCountry");
      __result.arguments.put("idCountry", idCountry);
    } else {
      __result.arguments.put("idCountry", 0);
    }
    return __result;
  }

  public int getIdCurrentRegion() {
    // Unboxes the stored Integer; if this key was never put, as with a Builder whose setter was
    // not called, unboxing the missing entry throws NullPointerException.
    return (int) arguments.get("idCurrentRegion");
  }

  public int getIdCountry() {
    return (int) arguments.get("idCountry");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("idCurrentRegion")) {
      int idCurrentRegion = (int) arguments.get("idCurrentRegion");
      __result.putInt("idCurrentRegion", idCurrentRegion);
    } else {
      // Writes 0 for a missing key, the same default fromBundle applies, so the produced Bundle
      // always carries both keys.
      __result.putInt("idCurrentRegion", 0);
    }
    if (arguments.containsKey("idCountry")) {
      int idCountry = (int) arguments.get("idCountry");
      __result.putInt("idCountry", idCountry);
    } else {
      __result.putInt("idCountry", 0);
    }
    return __result;
  }

  @NonNull
  @SuppressLint("RestrictedApi")
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("idCurrentRegion")) {
      int idCurrentRegion = (int) arguments.get("idCurrentRegion");
      __result.set("idCurrentRegion", idCurrentRegion);
    } else {
      __result.set("idCurrentRegion", 0);
    }
    if (arguments.containsKey("idCountry")) {
      int idCountry = (int) arguments.get("idCountry");
      __result.set("idCountry", idCountry);
    } else {
      __result.set("idCountry", 0);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Using getClass rather than instanceof means an instance of a subclass is never equal to this
    // one.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegionActivityArgs that = (RegionActivityArgs) object;
    // Presence is compared before value, so an instance with the key and one without it are never
    // equal.
    if (arguments.containsKey("idCurrentRegion") != that.arguments.containsKey("idCurrentRegion")) {
      return false;
    }
    if (getIdCurrentRegion() != that.getIdCurrentRegion()) {
      return false;
    }
    if (arguments.containsKey("idCountry") != that.arguments.containsKey("idCountry")) {
      return false;
    }
    if (getIdCountry() != that.getIdCountry()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: idCurrentRegion 5 and idCountry 2 give 31*1+5 = 36, then 31*36+2 = 1118; large
    // values wrap on overflow.
    result = 31 * result + getIdCurrentRegion();
    result = 31 * result + getIdCountry();
    return result;
  }

  @Override
  public String toString() {
    return "RegionActivityArgs{"
        + "idCurrentRegion=" + getIdCurrentRegion()
        + ", idCountry=" + getIdCountry()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull RegionActivityArgs original) {
      // Copies the original's entries, so setters on this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegionActivityArgs build() {
      // The constructor copies the map again, so setter calls made after build do not alter
      // instances already built.
      RegionActivityArgs result = new RegionActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIdCurrentRegion(int idCurrentRegion) {
      // Overwrites any earlier value and returns this builder for chaining.
      this.arguments.put("idCurrentRegion", idCurrentRegion);
      return this;
    }

    @NonNull
    public Builder setIdCountry(int idCountry) {
      this.arguments.put("idCountry", idCountry);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getIdCurrentRegion() {
      return (int) arguments.get("idCurrentRegion");
    }

    @SuppressWarnings("unchecked")
    public int getIdCountry() {
      return (int) arguments.get("idCountry");
    }
  }
}
