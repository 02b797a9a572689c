/*
 * Carries the integer arguments idCurrentRegion and idCountry in a raw HashMap keyed by those
 * names, and moves them between that map and a Bundle or a SavedStateHandle. The fromBundle and
 * fromSavedStateHandle factories put both keys every time, substituting 0 for an absent one. The
 * toBundle and toSavedStateHandle methods likewise emit 0 for a key missing from the map, so 0 is
 * the value meaning "not given". Builder assembles an instance either empty or seeded from a copy
 * of an existing one. Every getter, equals, hashCode and toString reads the same map.
 */
package ru.obmetra.idabonent.presentation.feature.region.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RegionListFragmentArgs implements NavArgs {
  /**
   * Public and mutable: it holds boxed Integers under the two key strings, and anyone with the
   * instance can change them.
   */
  public final HashMap arguments = new HashMap();

  public RegionListFragmentArgs() {
  }

  public RegionListFragmentArgs(HashMap argumentsMap) {
    // putAll copies into this instance's own map, so the caller's map can change later without
    // affecting it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RegionListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegionListFragmentArgs __result = new RegionListFragmentArgs();
    // Setting the class loader before reading lets the bundle unparcel its contents with this
    // class's loader.
    bundle.setClassLoader(RegionListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("idCurrentRegion")) {
      int idCurrentRegion;
      idCurrentRegion = bundle.getInt("idCurrentRegion");
      __result.arguments.put("idCurrentRegion", idCurrentRegion);
    } else {
      // A missing key becomes 0 instead of staying absent, so instances from this factory always
      // hold both entries.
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
  public static RegionListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RegionListFragmentArgs __result = new RegionListFragmentArgs();
    if (savedStateHandle.contains("idCurrentRegion")) {
      int idCurrentRegion;
      // The generic value from get is unboxed into an int here, so it must be a non-null Integer.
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
    // Unboxes the Integer stored under this key; when the key was never put, as with a Builder
    // whose setter was skipped, unboxing throws NullPointerException.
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
      // A key absent from the map is written as 0, matching the default fromBundle uses, so the
      // Bundle always has both keys.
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
      // Same 0 default as in toBundle, so the handle always receives both keys.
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
    // Comparing classes with getClass means subclass instances never compare equal to this class.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegionListFragmentArgs that = (RegionListFragmentArgs) object;
    // Presence is checked before value, so an instance that has the key never equals one that
    // lacks it.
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
    // Example: idCurrentRegion 7 and idCountry 3 give 31*1+7 = 38, then 31*38+3 = 1181; int
    // overflow just wraps.
    result = 31 * result + getIdCurrentRegion();
    result = 31 * result + getIdCountry();
    return result;
  }

  @Override
  public String toString() {
    return "RegionListFragmentArgs{"
        + "idCurrentRegion=" + getIdCurrentRegion()
        + ", idCountry=" + getIdCountry()
        + "}";
  }

  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull RegionListFragmentArgs original) {
      // Copies the original's entries, so changes made through this builder do not touch the
      // original.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RegionListFragmentArgs build() {
      // The constructor copies the builder's map, so setters called after build leave already
      // built instances unchanged.
      RegionListFragmentArgs result = new RegionListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIdCurrentRegion(int idCurrentRegion) {
      // Replaces any earlier value and returns this builder so calls can be chained.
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
