/*
 * Holds the single boolean argument isFromPush in a raw HashMap and converts it to and from Bundle
 * and SavedStateHandle. Both read paths, fromBundle and fromSavedStateHandle, always store the
 * key, using false when the source lacks it, while the empty constructor and an unset Builder
 * leave it absent. Both write paths, toBundle and toSavedStateHandle, always emit the key, again
 * defaulting to false, so a missing argument and an explicit false look the same to the receiver.
 * The Builder edits a separate map and copies it into a new instance on build.
 */
package ru.obmetra.idabonent.presentation.feature.support.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectSupportActivityArgs implements NavArgs {
  /**
   * Keyed by argument name; the map constructor accepts any entries, so a non-Boolean value under
   * isFromPush would only fail later with ClassCastException at the cast in getIsFromPush.
   */
  public final HashMap arguments = new HashMap();

  public SelectSupportActivityArgs() {
  }

  public SelectSupportActivityArgs(HashMap map) {
    arguments.putAll(map);
  }

  @SuppressWarnings("unused")
  @NonNull
  public static SelectSupportActivityArgs fromBundle(@NonNull Bundle bundle) {
    SelectSupportActivityArgs __result = new SelectSupportActivityArgs();
    // The class loader is set before containsKey, because containsKey can unparcel the bundle and
    // unparcelling needs a loader that knows this app's classes.
    bundle.setClassLoader(SelectSupportActivityArgs.class.getClassLoader());
    if (bundle.containsKey("isFromPush")) {
      boolean isFromPush;
      isFromPush = bundle.getBoolean("isFromPush");
      __result.arguments.put("isFromPush", isFromPush);
    } else {
      // An absent key means false, so fromBundle(new Bundle()).getIsFromPush() returns false and
      // the resulting map holds the key explicitly.
      __result.arguments.put("isFromPush", false);
    }
    return __result;
  }

  @NonNull
  public static SelectSupportActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectSupportActivityArgs __result = new SelectSupportActivityArgs();
    if (savedStateHandle.contains("isFromPush")) {
      boolean isFromPush;
      isFromPush = savedStateHandle.get("isFromPush");
      __result.arguments.put("isFromPush", isFromPush);
    } else {
      __result.arguments.put("isFromPush", false);
    }
    return __result;
  }

  /**
   * Reads false when the key is missing, as for an instance from the empty constructor or an unset
   * Builder.
   */
  public boolean getIsFromPush() {
    return arguments.containsKey("isFromPush") && (boolean) arguments.get("isFromPush");
  }

  @SuppressWarnings("unused")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The else branch writes false, so every bundle produced here carries the key and reads back
    // through fromBundle with the same value.
    if (arguments.containsKey("isFromPush")) {
      boolean isFromPush = (boolean) arguments.get("isFromPush");
      __result.putBoolean("isFromPush", isFromPush);
    } else {
      __result.putBoolean("isFromPush", false);
    }
    return __result;
  }

  @SuppressWarnings("unused")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isFromPush")) {
      boolean isFromPush = (boolean) arguments.get("isFromPush");
      __result.set("isFromPush", isFromPush);
    } else {
      __result.set("isFromPush", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelectSupportActivityArgs that = (SelectSupportActivityArgs) object;
    // Presence is compared first, so new SelectSupportActivityArgs() and fromBundle(new Bundle())
    // are unequal even though both report false; their hash codes still match, which the equals
    // contract allows.
    if (arguments.containsKey("isFromPush") != that.arguments.containsKey("isFromPush")) {
      return false;
    }
    if (getIsFromPush() != that.getIsFromPush()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the value feeds the hash: true gives 31*1+1 = 32, while false or an absent key gives
    // 31.
    result = 31 * result + (getIsFromPush() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unused")
  @Override
  public String toString() {
    return "SelectSupportActivityArgs{"
        + "isFromPush=" + getIsFromPush()
        + "}";
  }

  @SuppressWarnings("unused")
  public static final class Builder {
    public final HashMap arguments = new HashMap();

    public Builder(@NonNull SelectSupportActivityArgs original) {
      // Copies the entries so later setter calls on this Builder do not change original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unused")
    public Builder() {
    }

    @NonNull
    public SelectSupportActivityArgs build() {
      SelectSupportActivityArgs result = new SelectSupportActivityArgs();
      // Copies into a fresh instance, so building twice yields two independent objects and further
      // setter calls leave earlier results untouched.
      result.arguments.putAll(arguments);
      return result;
    }

    @NonNull
    public SelectSupportActivityArgs.Builder setIsFromPush(boolean isFromPush) {
      this.arguments.put("isFromPush", isFromPush);
      return this;
    }

    public boolean getIsFromPush() {
      return arguments.containsKey("isFromPush") && (boolean) arguments.get("isFromPush");
    }
  }
}
