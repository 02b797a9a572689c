/*
 * Holds the one integer argument idCurrentCountry for the country activity and moves it between a
 * Bundle, a SavedStateHandle and an internal map. fromBundle and fromSavedStateHandle read the key
 * into a new instance and use 0 when it is absent. toBundle and toSavedStateHandle write it back
 * by the same rule, so a round trip keeps the value. The Builder fills a map of the same shape and
 * passes it to the map constructor.
 */
package ru.obmetra.idabonent.presentation.feature.country.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CountryActivityArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; idCurrentCountry is the only key, stored as a boxed Integer.
   */
  public final HashMap arguments = new HashMap();
  public CountryActivityArgs() {
  }

  /**
   * Copies the entries, so later changes to the passed map, such as a Builder's, do not reach this
   * instance.
   */
  public CountryActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CountryActivityArgs fromBundle(@NonNull Bundle bundle) {
    CountryActivityArgs __result = new CountryActivityArgs();
    // Sets the loader the Bundle uses when it unparcels its contents, before any value is read.
    bundle.setClassLoader(CountryActivityArgs.class.getClassLoader());
    if (bundle.containsKey("idCurrentCountry")) {
      __result.arguments.put("idCurrentCountry", bundle.getInt("idCurrentCountry"));
    }
    else {
      // A missing key becomes 0, so a Bundle without the argument gives getIdCurrentCountry() ==
      // 0.
      __result.arguments.put("idCurrentCountry", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CountryActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    CountryActivityArgs __result = new CountryActivityArgs();
    if (savedStateHandle.contains("idCurrentCountry")) {
      int idCurrentCountry = savedStateHandle.get("idCurrentCountry");
      __result.arguments.put("idCurrentCountry", idCurrentCountry);
    }
    else {
      __result.arguments.put("idCurrentCountry", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getIdCurrentCountry() {
    // Unboxes the stored value; an instance from an empty Builder has no key, and the cast of null
    // throws NullPointerException.
    return (int) arguments.get("idCurrentCountry");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("idCurrentCountry")) {
      int idCurrentCountry = (int) arguments.get("idCurrentCountry");
      __result.putInt("idCurrentCountry", idCurrentCountry);
    }
    else {
      __result.putInt("idCurrentCountry", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("idCurrentCountry")) {
      int idCurrentCountry = (int) arguments.get("idCurrentCountry");
      __result.set("idCurrentCountry", idCurrentCountry);
    }
    else {
      __result.set("idCurrentCountry", 0);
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
    CountryActivityArgs that = (CountryActivityArgs) object;
    if (arguments.containsKey("idCurrentCountry") != that.arguments.containsKey("idCurrentCountry")) {
      return false;
    }
    if (getIdCurrentCountry() != that.getIdCurrentCountry()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Depends on the id alone, as equals does; for id 5 the result is 31 * 1 + 5 = 36.
    result = 31 * result + getIdCurrentCountry();
    return result;
  }

  @Override
  public String toString() {
    return "CountryActivityArgs{"
        + "idCurrentCountry=" + getIdCurrentCountry()
        + "}";
  }

  /**
   * Collects values before build(); the copying constructor starts from an existing instance's
   * map, and build() copies the map again into the new instance.
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull CountryActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public CountryActivityArgs build() {
      CountryActivityArgs result = new CountryActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIdCurrentCountry(int idCurrentCountry) {
      arguments.put("idCurrentCountry", idCurrentCountry);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getIdCurrentCountry() {
      return (int) arguments.get("idCurrentCountry");
    }
  }
}
