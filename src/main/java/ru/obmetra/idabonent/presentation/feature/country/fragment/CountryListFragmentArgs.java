/*
 * Holds the one integer argument idCurrentCountry for the country list fragment and converts it to
 * and from a Bundle, a SavedStateHandle and a map. Both readers put 0 in the map when the source
 * lacks the key, and both writers emit 0 when the map lacks it, so a value written and read back
 * is unchanged. The Builder gathers values into its own map, which build() copies into a new
 * instance.
 */
package ru.obmetra.idabonent.presentation.feature.country.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CountryListFragmentArgs implements NavArgs {
  /**
   * Argument values by name; only idCurrentCountry is ever stored, as a boxed Integer.
   */
  public final HashMap arguments = new HashMap();
  public CountryListFragmentArgs() {
  }

  /**
   * Takes a copy of the given entries, so the source map can change afterwards without affecting
   * this instance.
   */
  public CountryListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CountryListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CountryListFragmentArgs __result = new CountryListFragmentArgs();
    // Sets the loader the Bundle uses when unparcelling, ahead of containsKey and getInt.
    bundle.setClassLoader(CountryListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("idCurrentCountry")) {
      __result.arguments.put("idCurrentCountry", bundle.getInt("idCurrentCountry"));
    }
    else {
      __result.arguments.put("idCurrentCountry", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CountryListFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    CountryListFragmentArgs __result = new CountryListFragmentArgs();
    if (savedStateHandle.contains("idCurrentCountry")) {
      // The stored object is unboxed into an int here, so the handle must hold an Integer under
      // this key.
      int idCurrentCountry = savedStateHandle.get("idCurrentCountry");
      __result.arguments.put("idCurrentCountry", idCurrentCountry);
    }
    else {
      // Absent key defaults to 0, matching fromBundle, so either source gives 0 when the argument
      // was never passed.
      __result.arguments.put("idCurrentCountry", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getIdCurrentCountry() {
    // Casts and unboxes the map value; with the key missing, as after an empty Builder's build(),
    // this throws NullPointerException.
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
    CountryListFragmentArgs that = (CountryListFragmentArgs) object;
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
    // Uses only the id, consistent with equals; id 7 gives 31 * 1 + 7 = 38.
    result = 31 * result + getIdCurrentCountry();
    return result;
  }

  @Override
  public String toString() {
    return "CountryListFragmentArgs{"
        + "idCurrentCountry=" + getIdCurrentCountry()
        + "}";
  }

  /**
   * The copying constructor starts from another instance's values, so one field can be changed
   * with setIdCurrentCountry before build().
   */
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull CountryListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public CountryListFragmentArgs build() {
      CountryListFragmentArgs result = new CountryListFragmentArgs(arguments);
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
