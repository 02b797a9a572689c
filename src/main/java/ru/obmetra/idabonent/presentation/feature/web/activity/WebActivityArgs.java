/*
 * Holds the two required arguments for the web activity, a url string and a BaseWebClientDelegate,
 * in a raw HashMap under the keys "url" and "delegate". Values enter through the Builder, from a
 * Bundle through fromBundle, or from a SavedStateHandle through fromSavedStateHandle. Both readers
 * throw IllegalArgumentException when either key is absent or maps to null, so an object they
 * return holds both values. toBundle and toSavedStateHandle write back only the keys present in
 * the map, and equals and hashCode compare the url and delegate values.
 */
package ru.obmetra.idabonent.presentation.feature.web.activity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.obmetra.idabonent.presentation.feature.web.delegate.BaseWebClientDelegate;

public class WebActivityArgs implements NavArgs {

    /**
     * Argument values by name
     */
    public final HashMap arguments = new HashMap();

    /**
     * WebActivityArgs object constructor.
     */
    public WebActivityArgs() {}

    /**
     * Get delegate value
     * Delegate
     *
     * @return BaseWebClientDelegate argument, if exists, null otherwise.
     */
    @NonNull
    public BaseWebClientDelegate getDelegate() {
        return (BaseWebClientDelegate) arguments.get("delegate");
    }

    /**
     * Get url value
     * Url
     *
     * @return String argument, if exists, null otherwise.
     */
    @NonNull
    public String getUrl() {
        return (String) arguments.get("url");
    }

    /**
     * Create WebActivityArgs object from bundle
     * (Bundle -> WebActivityArgs)
     *
     * @param bundle Bundle object to convert.
     * @return WebActivityArgs object.
     * @throws IllegalArgumentException if a required argument is missing or null.
     */
    @NonNull
    public static WebActivityArgs fromBundle(@NonNull Bundle bundle) {
        WebActivityArgs result = new WebActivityArgs();
        // The app's class loader must be set before any value is read, so the Bundle can rebuild
        // the delegate object from this app's classes when it unparcels.
        bundle.setClassLoader(WebActivityArgs.class.getClassLoader());
        // The url is checked first, so when both arguments are wrong the exception names only the
        // url.
        if (bundle.containsKey("url")) {
            String url;
            url = bundle.getString("url");
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null "
                        + "but was passed a null value.");
            }
            result.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing "
                    + "and does not have an android:defaultValue");
        }
        if (bundle.containsKey("delegate")) {
            BaseWebClientDelegate delegate;
            // This tests the declared delegate type, not the stored value. It decides whether
            // bundle.get may be used at all, and it throws UnsupportedOperationException even when
            // a value is present if the type is neither Parcelable nor Serializable.
            if (Parcelable.class.isAssignableFrom(BaseWebClientDelegate.class)
                    || Serializable.class.isAssignableFrom(BaseWebClientDelegate.class)) {
                // bundle.get returns whatever object sits under the key, and the cast throws
                // ClassCastException if an object of another type was stored there.
                delegate = (BaseWebClientDelegate) bundle.get("delegate");
            } else {
                throw new UnsupportedOperationException(BaseWebClientDelegate.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but maps to null is rejected just like a missing key, only
            // with a different message.
            if (delegate == null) {
                throw new IllegalArgumentException("Argument \"delegate\" is marked as non-null "
                        + "but was passed a null value.");
            }
            result.arguments.put("delegate", delegate);
        } else {
            throw new IllegalArgumentException("Required argument \"delegate\" is missing "
                    + "and does not have an android:defaultValue");
        }
        return result;
    }

    /**
     * Create WebActivityArgs object from saved state handle
     * (SavedStateHandle -> WebActivityArgs)
     *
     * @param savedStateHandle SavedStateHandle object to convert.
     * @return WebActivityArgs object.
     * @throws IllegalArgumentException if a required argument is missing or null.
     */
    @NonNull
    public static WebActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        WebActivityArgs result = new WebActivityArgs();
        // Unlike fromBundle, there is no class loader step and no type check here. The handle
        // returns the stored object as it is, and each assignment casts it through the generic
        // get.
        if (savedStateHandle.contains("url")) {
            String url;
            url = savedStateHandle.get("url");
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null "
                        + "but was passed a null value.");
            }
            result.arguments.put("url", url);
        } else {
            throw new IllegalArgumentException("Required argument \"url\" is missing "
                    + "and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("delegate")) {
            BaseWebClientDelegate delegate;
            delegate = savedStateHandle.get("delegate");
            if (delegate == null) {
                throw new IllegalArgumentException("Argument \"delegate\" "
                        + "is marked as non-null but was passed a null value.");
            }
            result.arguments.put("delegate", delegate);
        } else {
            throw new IllegalArgumentException("Required argument \"delegate\" "
                    + "is missing and does not have an android:defaultValue");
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
        WebActivityArgs that = (WebActivityArgs) object;
        // Key presence is compared before the values, so an object missing a key never equals one
        // that holds it.
        if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
            return false;
        }
        if (arguments.containsKey("delegate") != that.arguments.containsKey("delegate")) {
            return false;
        }
        // The delegate is compared through its own equals method, and two null delegates count as
        // equal.
        if (getDelegate() != null ? !getDelegate().equals(that.getDelegate())
                : that.getDelegate() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Nulls add 0, so an object with neither value hashes to 31 * (31 * 1 + 0) + 0 = 961.
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
        result = 31 * result + (getDelegate() != null ? getDelegate().hashCode() : 0);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "WebActivityArgs{"
                + "url=" + getUrl()
                + ", delegate=" + getDelegate()
                + '}';
    }

    /**
     * Convert WebActivityArgs object to bundle
     * (WebActivityArgs -> Bundle)
     *
     * @return Bundle object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // Absent keys are simply left out and no defaults are written, so passing the result back
        // into fromBundle would throw for them.
        if (arguments.containsKey("url")) {
            result.putString("url", (String) arguments.get("url"));
        }
        if (arguments.containsKey("delegate")) {
            BaseWebClientDelegate delegate = (BaseWebClientDelegate) arguments.get("delegate");
            // The storage choice follows the declared class, as in fromBundle: Parcelable is
            // preferred, a null delegate also goes through putParcelable, Serializable is the
            // fallback, and any other type throws.
            if (Parcelable.class.isAssignableFrom(BaseWebClientDelegate.class)
                    || delegate == null) {
                result.putParcelable("delegate", Parcelable.class.cast(delegate));
            } else if (Serializable.class.isAssignableFrom(BaseWebClientDelegate.class)) {
                result.putSerializable("delegate", Serializable.class.cast(delegate));
            } else {
                throw new UnsupportedOperationException(BaseWebClientDelegate.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    /**
     * Convert WebActivityArgs object to saved state handle
     * (WebActivityArgs -> SavedStateHandle)
     *
     * @return SavedStateHandle object.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle result = new SavedStateHandle();
        if (arguments.containsKey("url")) {
            result.set("url", (String) arguments.get("url"));
        }
        if (arguments.containsKey("delegate")) {
            BaseWebClientDelegate delegate = (BaseWebClientDelegate) arguments.get("delegate");
            // Applies the same storage choice to the saved-state handle, so both outputs store the
            // delegate in the same form.
            if (Parcelable.class.isAssignableFrom(BaseWebClientDelegate.class)
                    || delegate == null) {
                result.set("delegate", Parcelable.class.cast(delegate));
            } else if (Serializable.class.isAssignableFrom(BaseWebClientDelegate.class)) {
                result.set("delegate", Serializable.class.cast(delegate));
            } else {
                throw new UnsupportedOperationException(BaseWebClientDelegate.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    /**
     * WebActivityArgs.Builder builder class for WebActivityArgs.
     */
    public static final class Builder {

        /**
         * Argument values by name
         */
        public final HashMap arguments;

        /**
         * WebActivityArgs.Builder object constructor.
         *
         * @param url      url
         * @param delegate delegate
         */
        public Builder(@NonNull String url, @NonNull BaseWebClientDelegate delegate) {
            // The map is created before the checks, and a null url throws before the delegate is
            // looked at.
            arguments = new HashMap();
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null "
                        + "but was passed a null value.");
            }
            this.arguments.put("url", url);
            if (delegate == null) {
                throw new IllegalArgumentException("Argument \"delegate\" is marked as non-null "
                        + "but was passed a null value.");
            }
            this.arguments.put("delegate", delegate);
        }

        /**
         * WebActivityArgs.Builder object constructor.
         *
         * @param original WebActivityArgs object to copy
         */
        public Builder(@NonNull WebActivityArgs original) {
            // Copies the map, so later setter calls on this builder leave the original untouched,
            // but both maps refer to the same url and delegate objects.
            this.arguments = new HashMap(original.arguments);
        }

        /**
         * Builds request and returns WebActivityArgs object
         *
         * @return WebActivityArgs object build by Builder object
         */
        @NonNull
        public WebActivityArgs build() {
            // The constructor copies the builder's entries, so setter calls made after build do
            // not change the returned object.
            WebActivityArgs result = new WebActivityArgs(arguments);
            return result;
        }

        /**
         * Get delegate value
         * Delegate
         *
         * @return BaseWebClientDelegate argument, if exists, null otherwise
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public BaseWebClientDelegate getDelegate() {
            return (BaseWebClientDelegate) arguments.get("delegate");
        }

        /**
         * Get url value
         * Url
         *
         * @return String argument, if exists, null otherwise
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public String getUrl() {
            return (String) arguments.get("url");
        }

        /**
         * Set delegate value.
         * Delegate
         *
         * @param delegate delegate
         * @return this builder to use builder pattern
         */
        @NonNull
        public Builder setDelegate(@NonNull BaseWebClientDelegate delegate) {
            // Rejecting null here keeps the rule set by the two-argument constructor: the
            // builder's map never holds a null delegate.
            if (delegate == null) {
                throw new IllegalArgumentException("Argument \"delegate\" is marked as non-null "
                        + "but was passed a null value.");
            }
            this.arguments.put("delegate", delegate);
            return this;
        }

        /**
         * Set url value.
         * Url
         *
         * @param url url
         * @return this builder to use builder pattern
         */
        @NonNull
        public Builder setUrl(@NonNull String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null "
                        + "but was passed a null value.");
            }
            this.arguments.put("url", url);
            return this;
        }
    }

    /**
     * Object constructor.
     *
     * @param arguments arguments
     */
    public WebActivityArgs(HashMap arguments) {
        // Only the entries are copied, and the passed map is not kept. Nothing is checked here, so
        // an object made directly from a map may lack either key.
        this.arguments.putAll(arguments);
    }
}
