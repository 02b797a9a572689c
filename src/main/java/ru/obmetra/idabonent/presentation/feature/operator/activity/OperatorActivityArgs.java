/*
 * Holds the three integer navigation arguments idCurrentOperator, idCountry and idRegion for the
 * operator activity in one string-keyed map, and converts them to and from a Bundle or a
 * SavedStateHandle. fromBundle and fromSavedStateHandle store every key, putting 0 where the
 * source lacks one. toBundle and toSavedStateHandle write all three keys back the same way. The
 * nested Builder keeps its own map, which build copies into a new instance, so later edits to a
 * Builder do not reach args already built. equals, hashCode and toString read the values through
 * the typed getters.
 */
package ru.obmetra.idabonent.presentation.feature.operator.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class OperatorActivityArgs implements NavArgs {
    /**
     * Keys are the three argument names and values are boxed Integers put here by the factories or
     * the Builder; each getter casts the stored value back to int.
     */
    public final HashMap arguments = new HashMap();

    public OperatorActivityArgs() {
    }

    /**
     * Copies the entries of argumentsMap into this instance's own map, so later changes to the
     * passed map are not seen here.
     */
    public OperatorActivityArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OperatorActivityArgs fromBundle(@NonNull Bundle bundle) {
        OperatorActivityArgs __result = new OperatorActivityArgs();
        // Sets this class's loader on the bundle before any read, so values unparcelled from it
        // resolve against the app's classes.
        bundle.setClassLoader(OperatorActivityArgs.class.getClassLoader());
        // Each key falls back to 0 when absent, so the result always holds an entry for all three
        // keys.
        if (bundle.containsKey("idCurrentOperator")) {
            int idCurrentOperator = bundle.getInt("idCurrentOperator");
            __result.arguments.put("idCurrentOperator", idCurrentOperator);
        } else {
            __result.arguments.put("idCurrentOperator", 0);
        }
        if (bundle.containsKey("idCountry")) {
            int idCountry = bundle.getInt("idCountry");
            __result.arguments.put("idCountry", idCountry);
        } else {
            __result.arguments.put("idCountry", 0);
        }
        if (bundle.containsKey("idRegion")) {
            int idRegion = bundle.getInt("idRegion");
            __result.arguments.put("idRegion", idRegion);
        } else {
            __result.arguments.put("idRegion", 0);
        }
        return __result;
    }

    @NonNull
    public static OperatorActivityArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        OperatorActivityArgs __result = new OperatorActivityArgs();
        if (savedStateHandle.contains("idCurrentOperator")) {
            // The handle returns an Object that is unboxed into an int here, so it must hold an
            // Integer under this key.
            int idCurrentOperator = savedStateHandle.get("idCurrentOperator");
            __result.arguments.put("idCurrentOperator", idCurrentOperator);
        } else {
            __result.arguments.put("idCurrentOperator", 0);
        }
        if (savedStateHandle.contains("idCountry")) {
            int idCountry = savedStateHandle.get("idCountry");
            __result.arguments.put("idCountry", idCountry);
        } else {
            __result.arguments.put("idCountry", 0);
        }
        if (savedStateHandle.contains("idRegion")) {
            int idRegion = savedStateHandle.get("idRegion");
            __result.arguments.put("idRegion", idRegion);
        } else {
            __result.arguments.put("idRegion", 0);
        }
        return __result;
    }

    public int getIdCurrentOperator() {
        return (int) arguments.get("idCurrentOperator");
    }

    public int getIdCountry() {
        return (int) arguments.get("idCountry");
    }

    public int getIdRegion() {
        return (int) arguments.get("idRegion");
    }

    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OperatorActivityArgs that = (OperatorActivityArgs) object;
        // Two instances match only if each key is present in both or absent in both and the int
        // values agree per key; presence is compared before the getter reads the value.
        if (arguments.containsKey("idCurrentOperator") != that.arguments
                .containsKey("idCurrentOperator")) {
            return false;
        }
        if (getIdCurrentOperator() != that.getIdCurrentOperator()) {
            return false;
        }
        if (arguments.containsKey("idCountry") != that.arguments.containsKey("idCountry")) {
            return false;
        }
        if (getIdCountry() != that.getIdCountry()) {
            return false;
        }
        if (arguments.containsKey("idRegion") != that.arguments.containsKey("idRegion")) {
            return false;
        }
        if (getIdRegion() != that.getIdRegion()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the three ints in a fixed order with multiplier 31, the same values equals
        // compares; for 5, 2 and 7 the result is ((1*31+5)*31+2)*31+7 = 34665.
        result = 31 * result + getIdCurrentOperator();
        result = 31 * result + getIdCountry();
        result = 31 * result + getIdRegion();
        return result;
    }

    @Override
    public String toString() {
        return "OperatorActivityArgs{"
                + "idCurrentOperator=" + getIdCurrentOperator()
                + ", idCountry=" + getIdCountry()
                + ", idRegion=" + getIdRegion()
                + "}";
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Absent keys are written as 0, so the bundle always carries all three ints.
        if (arguments.containsKey("idCurrentOperator")) {
            int idCurrentOperator = (int) arguments.get("idCurrentOperator");
            __result.putInt("idCurrentOperator", idCurrentOperator);
        } else {
            __result.putInt("idCurrentOperator", 0);
        }
        if (arguments.containsKey("idCountry")) {
            int idCountry = (int) arguments.get("idCountry");
            __result.putInt("idCountry", idCountry);
        } else {
            __result.putInt("idCountry", 0);
        }
        if (arguments.containsKey("idRegion")) {
            int idRegion = (int) arguments.get("idRegion");
            __result.putInt("idRegion", idRegion);
        } else {
            __result.putInt("idRegion", 0);
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Mirrors toBundle on a fresh handle: each key is set, with 0 for an absent one.
        if (arguments.containsKey("idCurrentOperator")) {
            int idCurrentOperator = (int) arguments.get("idCurrentOperator");
            __result.set("idCurrentOperator", idCurrentOperator);
        } else {
            __result.set("idCurrentOperator", 0);
        }
        if (arguments.containsKey("idCountry")) {
            int idCountry = (int) arguments.get("idCountry");
            __result.set("idCountry", idCountry);
        } else {
            __result.set("idCountry", 0);
        }
        if (arguments.containsKey("idRegion")) {
            int idRegion = (int) arguments.get("idRegion");
            __result.set("idRegion", idRegion);
        } else {
            __result.set("idRegion", 0);
        }
        return __result;
    }

    @SuppressWarnings("unused")
    public static final class Builder {
        /**
         * The copy constructor fills this map from existing args; the no-argument constructor
         * leaves it empty.
         */
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull OperatorActivityArgs original) {
            // Copies the original's entries, so setter calls on this Builder leave the original
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        @NonNull
        public OperatorActivityArgs build() {
            // The constructor copies this map, so the Builder can keep being changed and reused
            // without affecting args already built.
            OperatorActivityArgs result = new OperatorActivityArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIdCurrentOperator(int idCurrentOperator) {
            // Each setter overwrites its key and returns this Builder for chaining, e.g. new
            // Builder().setIdCountry(3).setIdRegion(9).build().
            this.arguments.put("idCurrentOperator", idCurrentOperator);
            return this;
        }

        @NonNull
        public Builder setIdCountry(int idCountry) {
            this.arguments.put("idCountry", idCountry);
            return this;
        }

        @NonNull
        public Builder setIdRegion(int idRegion) {
            this.arguments.put("idRegion", idRegion);
            return this;
        }

        /**
         * Reads whatever this Builder currently holds, cast to int like the outer getters.
         */
        public int getIdCurrentOperator() {
            return (int) arguments.get("idCurrentOperator");
        }

        public int getIdCountry() {
            return (int) arguments.get("idCountry");
        }

        public int getIdRegion() {
            return (int) arguments.get("idRegion");
        }
    }
}
