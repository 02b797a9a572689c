package ru.obmetra.idabonent.presentation.feature.tariff.fragment.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the tariff list screen's two integer arguments in a raw map keyed by argument name. Every
 * conversion method writes both keys and uses 0 for any key that is absent, so a round trip
 * through a Bundle or SavedStateHandle always yields both keys.
 */
public class TariffListFragmentArgs implements NavArgs {

    /**
     * Argument values by name
     */
    public final HashMap arguments = new HashMap();

    /**
     * TariffListFragmentArgs object constructor.
     */
    public TariffListFragmentArgs() {}

    /**
     * Get idCurrentTariff value
     * Current tariff id
     *
     * @return integer argument
     */
    public int getIdCurrentTariff() {
        // The cast unboxes the stored Integer. If the key was never put, as after the no-argument
        // constructor, unboxing null throws NullPointerException.
        return (int) arguments.get("idCurrentTariff");
    }

    /**
     * Get idRegion value
     * Region id
     *
     * @return integer argument
     */
    public int getIdRegion() {
        return (int) arguments.get("idRegion");
    }

    /**
     * Create TariffListFragmentArgs object from bundle
     * (Bundle -> TariffListFragmentArgs)
     *
     * @param bundle Bundle object to convert.
     * @return TariffListFragmentArgs object, missing values default to 0.
     */
    @NonNull
    public static TariffListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TariffListFragmentArgs result = new TariffListFragmentArgs();
        // The class loader is set before any read so the bundle can unparcel its contents with
        // this app's classes.
        bundle.setClassLoader(TariffListFragmentArgs.class.getClassLoader());
        // A missing key is not an error here. Both ids fall back to 0, so fromBundle never throws
        // for absent values.
        if (bundle.containsKey("idRegion")) {
            result.arguments.put("idRegion", bundle.getInt("idRegion"));
        } else {
            result.arguments.put("idRegion", 0);
        }
        if (bundle.containsKey("idCurrentTariff")) {
            result.arguments.put("idCurrentTariff", bundle.getInt("idCurrentTariff"));
        } else {
            result.arguments.put("idCurrentTariff", 0);
        }
        return result;
    }

    /**
     * Create TariffListFragmentArgs object from saved state handle
     * (SavedStateHandle -> TariffListFragmentArgs)
     *
     * @param savedStateHandle SavedStateHandle object to convert.
     * @return TariffListFragmentArgs object, missing values default to 0.
     */
    @NonNull
    public static TariffListFragmentArgs
    fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        TariffListFragmentArgs result = new TariffListFragmentArgs();
        if (savedStateHandle.contains("idRegion")) {
            // The stored value must be an Integer. Any other type fails the cast with
            // ClassCastException, and a stored null fails on intValue().
            result.arguments.put("idRegion", ((Integer) savedStateHandle.get("idRegion")).intValue());
        } else {
            result.arguments.put("idRegion", 0);
        }
        if (savedStateHandle.contains("idCurrentTariff")) {
            result.arguments.put("idCurrentTariff", ((Integer) savedStateHandle.get("idCurrentTariff")).intValue());
        } else {
            result.arguments.put("idCurrentTariff", 0);
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TariffListFragmentArgs that = (TariffListFragmentArgs) object;
        // Key presence is compared before the values, so two args objects differ when only one of
        // them holds the key.
        if (arguments.containsKey("idRegion")
                != that.arguments.containsKey("idRegion")) {
            return false;
        }
        if (getIdRegion() != that.getIdRegion()) {
            return false;
        }
        if (arguments.containsKey("idCurrentTariff")
                != that.arguments.containsKey("idCurrentTariff")) {
            return false;
        }
        return getIdCurrentTariff() == that.getIdCurrentTariff();
    }

    @Override
    public int hashCode() {
        // The two ids are combined in a fixed order with multiplier 31. For idRegion 2 and
        // idCurrentTariff 5 this gives (31 + 2) * 31 + 5 = 1028, so equal args hash alike.
        int result = 1;
        result = 31 * result + getIdRegion();
        result = 31 * result + getIdCurrentTariff();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "TariffListFragmentArgs{"
                + "idRegion=" + getIdRegion()
                + ", idCurrentTariff=" + getIdCurrentTariff()
                + '}';
    }

    /**
     * Convert TariffListFragmentArgs object to bundle
     * (TariffListFragmentArgs -> Bundle)
     *
     * @return Bundle object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Absent keys are written as 0, so the Bundle always carries both ints and matches the
        // defaults fromBundle uses.
        if (arguments.containsKey("idRegion")) {
            result.putInt("idRegion", (int) arguments.get("idRegion"));
        } else {
            result.putInt("idRegion", 0);
        }
        if (arguments.containsKey("idCurrentTariff")) {
            result.putInt("idCurrentTariff", (int) arguments.get("idCurrentTariff"));
        } else {
            result.putInt("idCurrentTariff", 0);
        }
        return result;
    }

    /**
     * Convert TariffListFragmentArgs object to saved state handle
     * (TariffListFragmentArgs -> SavedStateHandle)
     *
     * @return SavedStateHandle object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Uses the same 0 defaults as toBundle, so fromSavedStateHandle finds both keys present.
        SavedStateHandle result = new SavedStateHandle();
        if (arguments.containsKey("idRegion")) {
            result.set("idRegion", (int) arguments.get("idRegion"));
        } else {
            result.set("idRegion", 0);
        }
        if (arguments.containsKey("idCurrentTariff")) {
            result.set("idCurrentTariff", (int) arguments.get("idCurrentTariff"));
        } else {
            result.set("idCurrentTariff", 0);
        }
        return result;
    }

    /**
     * TariffListFragmentArgs.Builder builder class for TariffListFragmentArgs.
     */
    public static final class Builder {

        /**
         * Argument values by name
         */
        public final HashMap arguments;

        /**
         * TariffListFragmentArgs.Builder object constructor.
         */
        public Builder() {
            arguments = new HashMap();
        }

        /**
         * TariffListFragmentArgs.Builder object constructor.
         *
         * @param original TariffListFragmentArgs object to copy
         */
        public Builder(@NonNull TariffListFragmentArgs original) {
            // Copies the map, so later setter calls on this builder do not change the source args
            // object.
            this.arguments = new HashMap(original.arguments);
        }

        /**
         * Builds request and returns TariffListFragmentArgs object
         *
         * @return TariffListFragmentArgs object build by Builder object
         */
        @NonNull
        public TariffListFragmentArgs build() {
            // The constructor copies the map again, so args that were already built stay unchanged
            // if the builder is reused.
            TariffListFragmentArgs result = new TariffListFragmentArgs(arguments);
            return result;
        }

        /**
         * Get idCurrentTariff value
         * Current tariff id
         *
         * @return integer argument
         */
        @SuppressWarnings("unchecked")
        public int getIdCurrentTariff() {
            return (int) arguments.get("idCurrentTariff");
        }

        /**
         * Get idRegion value
         * Region id
         *
         * @return integer argument
         */
        @SuppressWarnings("unchecked")
        public int getIdRegion() {
            return (int) arguments.get("idRegion");
        }

        /**
         * Set idCurrentTariff value.
         * Current tariff id
         *
         * @param idCurrentTariff current tariff id
         * @return this builder to use builder pattern
         */
        @NonNull
        public Builder setIdCurrentTariff(int idCurrentTariff) {
            this.arguments.put("idCurrentTariff", idCurrentTariff);
            return this;
        }

        /**
         * Set idRegion value.
         * Region id
         *
         * @param idRegion region id
         * @return this builder to use builder pattern
         */
        @NonNull
        public Builder setIdRegion(int idRegion) {
            this.arguments.put("idRegion", idRegion);
            return this;
        }
    }

    /**
     * Object constructor.
     *
     * @param arguments arguments
     */
    public TariffListFragmentArgs(HashMap arguments) {
        // Copies the entries into this object's own map. The passed map is not kept, so later
        // changes to it do not reach this object.
        this.arguments.putAll(arguments);
    }
}
