/*
 * Holds the three integer navigation arguments idCurrentOperator, idCountry and idRegion for the
 * operator list fragment in a single string-keyed map, and moves them between that map and a
 * Bundle or a SavedStateHandle. Both factories store an entry for every key, using 0 where the
 * source has none. Both writers emit all three keys, again using 0 for a missing entry. The nested
 * Builder works on a separate map that build copies into a new instance, so later edits to the
 * Builder do not reach args it already produced. equals, hashCode and toString go through the
 * typed getters.
 */
package ru.obmetra.idabonent.presentation.feature.operator.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class OperatorListFragmentArgs implements NavArgs {
    /**
     * Maps each argument name to a boxed Integer; the getters cast the value back to int.
     */
    public final HashMap arguments = new HashMap();

    public OperatorListFragmentArgs() {
    }

    /**
     * Copies argumentsMap's entries into this instance's own map, so later edits to the passed map
     * do not show up here.
     */
    public OperatorListFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OperatorListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        OperatorListFragmentArgs __result = new OperatorListFragmentArgs();
        // The bundle gets this class's loader before it is read, so any parcelled values it holds
        // unmarshal against the app's classes.
        bundle.setClassLoader(OperatorListFragmentArgs.class.getClassLoader());
        // A missing key is stored as 0, so each of the three keys always ends up in the map.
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
    public static OperatorListFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        OperatorListFragmentArgs __result = new OperatorListFragmentArgs();
        if (savedStateHandle.contains("idCurrentOperator")) {
            // The handle's value comes back as an Object and is unboxed to int, which requires an
            // Integer stored under this key.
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
        OperatorListFragmentArgs that = (OperatorListFragmentArgs) object;
        // Equality needs, for each key, the same presence on both sides and then the same int
        // value; presence is compared before the getter reads the value.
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
        // Mixes the same three ints equals compares, in a fixed order with multiplier 31; for 4, 1
        // and 0 this gives ((1*31+4)*31+1)*31+0 = 33666.
        result = 31 * result + getIdCurrentOperator();
        result = 31 * result + getIdCountry();
        result = 31 * result + getIdRegion();
        return result;
    }

    @Override
    public String toString() {
        return "OperatorListFragmentArgs{"
                + "idCurrentOperator=" + getIdCurrentOperator()
                + ", idCountry=" + getIdCountry()
                + ", idRegion=" + getIdRegion()
                + "}";
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A missing key is written as 0, so the resulting bundle always has all three ints.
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
        // Works like toBundle on a fresh handle, setting each key and using 0 when the map lacks
        // it.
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

        public Builder(@NonNull OperatorListFragmentArgs original) {
            // Takes a copy of the original's entries, so this Builder's setters never modify the
            // original.
            this.arguments.putAll(original.arguments);
        }

        public Builder() {
        }

        @NonNull
        public OperatorListFragmentArgs build() {
            // The constructor copies this map, so the Builder stays independent of every instance
            // it has already built.
            OperatorListFragmentArgs result = new OperatorListFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIdCurrentOperator(int idCurrentOperator) {
            // Overwrites the key and returns this Builder so calls chain, e.g. new
            // Builder(args).setIdRegion(12).build() changes only idRegion.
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
         * Returns the value this Builder currently holds, cast to int as in the outer getters.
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
