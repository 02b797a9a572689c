/*
 * Carries a single optional ActivationModel argument under the key "activation" in a raw HashMap,
 * converting it to and from a Bundle or a SavedStateHandle. The two from-methods always leave the
 * key present, null if it was missing. The Builder adds the key only when setActivation is called.
 * equals, hashCode and toString are based on getActivation, and equals also requires both
 * instances to agree on whether the key exists.
 */
package ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.domain.model.activation.ActivationModel;

public class SimSellerActivityArgs implements NavArgs {
    /**
     * The map is read by every accessor here and copied by the Builder. Whether the key exists
     * matters only to equals and to the to-methods' branch choice.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public SimSellerActivityArgs() {
    }

    @SuppressWarnings("unchecked")
    public SimSellerActivityArgs(HashMap hashMap) {
        // The entries are copied rather than the map being kept, so the source map may be changed
        // afterwards without affecting this instance.
        arguments.putAll(hashMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SimSellerActivityArgs fromBundle(@NonNull Bundle bundle) {
        SimSellerActivityArgs simSellerActivityArgs = new SimSellerActivityArgs();
        // Setting this class's loader lets the Bundle find the ActivationModel class while
        // unparceling.
        bundle.setClassLoader(SimSellerActivityArgs.class.getClassLoader());
        if (bundle.containsKey("activation")) {
            // The condition tests the ActivationModel class, not the value, so its outcome is
            // fixed for the type, and a bundle holding the key either always reads or always
            // throws.
            if (Parcelable.class.isAssignableFrom(ActivationModel.class) || Serializable.class.isAssignableFrom(ActivationModel.class)) {
                simSellerActivityArgs.arguments.put("activation", (ActivationModel) bundle.get("activation"));
            } else {
                throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Storing null instead of leaving the key out makes a bundle without the key equal to
            // one carrying an explicit null.
            simSellerActivityArgs.arguments.put("activation", null);
        }
        return simSellerActivityArgs;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SimSellerActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SimSellerActivityArgs simSellerActivityArgs = new SimSellerActivityArgs();
        if (savedStateHandle.contains("activation")) {
            // No Parcelable or Serializable check is made on this path; a stored value of the
            // wrong type fails at the cast with ClassCastException.
            simSellerActivityArgs.arguments.put("activation", (ActivationModel) savedStateHandle.get("activation"));
        } else {
            simSellerActivityArgs.arguments.put("activation", null);
        }
        return simSellerActivityArgs;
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
        SimSellerActivityArgs that = (SimSellerActivityArgs) object;
        // Two instances that both return null from getActivation still differ here if only one of
        // them has the key, as with a fresh Builder that never set it.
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
        // For example, a null activation yields 31, and a model whose hash is 5 yields 36. Key
        // presence is ignored, so instances that are unequal only by key presence still hash
        // alike.
        result = 31 * result + (getActivation() != null ? getActivation().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("activation")) {
            ActivationModel activation = (ActivationModel) arguments.get("activation");
            // A null value goes to putParcelable regardless of the model's type, since
            // Parcelable.class.cast(null) returns null.
            if (Parcelable.class.isAssignableFrom(ActivationModel.class) || activation == null) {
                bundle.putParcelable("activation", (Parcelable) Parcelable.class.cast(activation));
            } else if (Serializable.class.isAssignableFrom(ActivationModel.class)) {
                bundle.putSerializable("activation", (Serializable) Serializable.class.cast(activation));
            } else {
                throw new UnsupportedOperationException(ActivationModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // The key is written with null even when it was never set, so the target always finds
            // an "activation" entry.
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
            // The same three-way choice as toBundle applies; the Serializable branch is reached
            // only for a non-null value of a type that is not Parcelable.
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
        return "SimSellerActivityArgs{" +
                "activation=" + getActivation() +
                "}";
    }

    @SuppressWarnings("unchecked")
    public static final class Builder {
        @SuppressWarnings("unchecked")
        public final HashMap arguments = new HashMap();

        public Builder(@NonNull SimSellerActivityArgs original) {
            // The builder copies the original's map, so edits made through the builder never alter
            // the original instance.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder() {
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SimSellerActivityArgs build() {
            // The SimSellerActivityArgs constructor copies this map, so further setActivation
            // calls do not change instances already built.
            SimSellerActivityArgs result = new SimSellerActivityArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setActivation(@Nullable ActivationModel activation) {
            // Passing null still creates the key, which makes the result differ in equals from a
            // build with no call at all.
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
