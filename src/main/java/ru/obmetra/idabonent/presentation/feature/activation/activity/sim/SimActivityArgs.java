/*
 * Holds one optional navigation argument, an ActivationModel stored under the key "activation" in
 * a raw HashMap. Values come in through fromBundle or fromSavedStateHandle, which always store the
 * key, or through Builder, which stores it only once setActivation is called. Values go out
 * through toBundle or toSavedStateHandle. equals, hashCode and toString all read the value through
 * getActivation, and only equals also compares whether the key is present.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

public class SimActivityArgs implements NavArgs {
    /**
     * An absent key means the value was never set, while a key mapped to null means it was set to
     * null. toBundle and toSavedStateHandle turn both cases into a null entry.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public SimActivityArgs() {
    }

    @SuppressWarnings("unchecked")
    public SimActivityArgs(HashMap hashMap) {
        // putAll copies the entries, so later changes to the Builder's map do not reach this
        // instance; the ActivationModel objects themselves are shared.
        arguments.putAll(hashMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SimActivityArgs fromBundle(@NonNull Bundle bundle) {
        SimActivityArgs simActivityArgs = new SimActivityArgs();
        // The class loader is set before reading so the Bundle can rebuild app classes such as
        // ActivationModel when it unparcels its contents.
        bundle.setClassLoader(SimActivityArgs.class.getClassLoader());
        if (bundle.containsKey("activation")) {
            // This check depends only on the ActivationModel type and not on the stored value, so
            // either every call that finds the key passes it or every such call throws.
            if (Parcelable.class.isAssignableFrom(ActivationModel.class) || Serializable.class.isAssignableFrom(ActivationModel.class)) {
                simActivityArgs.arguments.put("activation", (ActivationModel) bundle.get("activation"));
            } else {
                throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key is stored as an explicit null, so getActivation returns null and
            // equals treats the key as present.
            simActivityArgs.arguments.put("activation", null);
        }
        return simActivityArgs;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SimActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SimActivityArgs simActivityArgs = new SimActivityArgs();
        if (savedStateHandle.contains("activation")) {
            // Unlike fromBundle, there is no type check here; the value is cast directly, so a
            // value of another type throws ClassCastException.
            simActivityArgs.arguments.put("activation", (ActivationModel) savedStateHandle.get("activation"));
        } else {
            simActivityArgs.arguments.put("activation", null);
        }
        return simActivityArgs;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SimActivityArgs that = (SimActivityArgs) object;
        // Key presence is compared first. An instance built by a Builder that never called
        // setActivation is therefore not equal to one made by fromBundle from a bundle without the
        // key, even though both return a null activation.
        if (arguments.containsKey("activation") != that.arguments.containsKey("activation")) {
            return false;
        }
        if (getActivation() != null ? !getActivation().equals(that.getActivation()) : that.getActivation() != null) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ActivationModel getActivation() {
        return (ActivationModel) arguments.get("activation");
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        // A null activation gives 31 * 1 + 0 = 31; otherwise the result is 31 plus the model's
        // hash code, wrapping on int overflow. Key presence is not mixed in, so the two unequal
        // instances described in equals share the hash 31.
        result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("activation")) {
            ActivationModel activation = (ActivationModel) arguments.get("activation");
            // A null value always takes this branch, whatever ActivationModel implements, because
            // casting null to Parcelable succeeds.
            if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
                bundle.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
            } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
                bundle.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
            } else {
                throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Even when the key was never set, a null entry is written, so the receiving side
            // finds the key and reads null.
            bundle.putSerializable("activation", null);
        }
        return bundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("activation")) {
            ActivationModel activation = (ActivationModel) arguments.get("activation");
            // The branch order matches toBundle, including the null value taking the Parcelable
            // branch.
            if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
                savedStateHandle.set("activation", (Parcelable) Parcelable.class.cast(activation));
            } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
                savedStateHandle.set("activation", (Serializable) Serializable.class.cast(activation));
            } else {
                throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            savedStateHandle.set("activation", null);
        }
        return savedStateHandle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "SimActivityArgs{" +
                "activation=" + getActivation() +
                "}";
    }

    @SuppressWarnings("unchecked")
    public static final class Builder {
        @SuppressWarnings("unchecked")
        public final HashMap arguments = new HashMap();

        /**
         * The builder starts from a copy of the given instance's map, so setActivation on the
         * builder leaves the original unchanged.
         */
        public Builder(@NonNull SimActivityArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder() {
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SimActivityArgs build() {
            // The constructor copies the map again, so one Builder can produce several independent
            // instances.
            SimActivityArgs result = new SimActivityArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setActivation(@Nullable ActivationModel activation) {
            this.arguments.put("activation", activation);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public ActivationModel getActivation() {
            return (ActivationModel) arguments.get("activation");
        }
    }
}
