/*
 * Connects the fragment_search_address_view layout to typed fields: a continue text, a title, a
 * toolbar, an error text and two included layouts, each included layout wrapped in its own
 * binding. bind looks the six children up in order and, at the first one absent, throws a
 * NullPointerException carrying its resource name. Both inflate overloads end in bind, so the same
 * check runs at inflation.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentSearchAddressViewBinding implements ViewBinding {

    /**
     * bind casts to ConstraintLayout only after all lookups succeed, so a root of another type
     * throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView addressContinueView;

    /**
     * Holds the binding made by CompoundFindAddressViewBinding.bind from the address field group
     * view, not the view itself.
     */
    @NonNull
    public final CompoundFindAddressViewBinding addressFieldGroupView;

    @NonNull
    public final CustomLoaderBackgroundViewBinding addressProgressView;

    @NonNull
    public final TextView addressTitleView;

    @NonNull
    public final Toolbar addressToolbarView;

    /**
     * Stored like the other text views; this class never sets its text or visibility.
     */
    @NonNull
    public final TextView errorMessage;

    public FragmentSearchAddressViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addressContinueView,
            @NonNull CompoundFindAddressViewBinding addressFieldGroupView,
            @NonNull CustomLoaderBackgroundViewBinding addressProgressView,
            @NonNull TextView addressTitleView, @NonNull Toolbar addressToolbarView,
            @NonNull TextView errorMessage) {
        this.rootView = rootView;
        this.addressContinueView = addressContinueView;
        this.addressFieldGroupView = addressFieldGroupView;
        this.addressProgressView = addressProgressView;
        this.addressTitleView = addressTitleView;
        this.addressToolbarView = addressToolbarView;
        this.errorMessage = errorMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must place getRoot in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchAddressViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the layout's own root. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_search_address_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchAddressViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out with id still holding the ID just tried, which the error path
        // turns into a name.
        missingId: {
            id = R.id.address_continue_view;
            TextView addressContinueView = ViewBindings.findChildViewById(rootView, id);
            if (addressContinueView == null) {
                break missingId;
            }

            id = R.id.address_field_group_view;
            // Only presence is checked here; the view is handed whole to the nested binding on the
            // next step.
            View addressFieldGroupView = ViewBindings.findChildViewById(rootView, id);
            if (addressFieldGroupView == null) {
                break missingId;
            }
            // Wrapped before the progress lookup, so an exception from
            // CompoundFindAddressViewBinding.bind stops binding before address_progress_view is
            // checked.
            CompoundFindAddressViewBinding binding_addressFieldGroupView = CompoundFindAddressViewBinding.bind(addressFieldGroupView);

            id = R.id.address_progress_view;
            View addressProgressView = ViewBindings.findChildViewById(rootView, id);
            if (addressProgressView == null) {
                break missingId;
            }
            CustomLoaderBackgroundViewBinding binding_addressProgressView = CustomLoaderBackgroundViewBinding.bind(addressProgressView);

            id = R.id.address_title_view;
            TextView addressTitleView = ViewBindings.findChildViewById(rootView, id);
            if (addressTitleView == null) {
                break missingId;
            }

            id = R.id.address_toolbar_view;
            Toolbar addressToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (addressToolbarView == null) {
                break missingId;
            }

            // error_message is the last lookup, so its absence is reported only after all five
            // earlier views were found.
            id = R.id.error_message;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            // Argument order matches the constructor; the two nested bindings go in the second and
            // third positions.
            return new FragmentSearchAddressViewBinding((ConstraintLayout) rootView,
                    addressContinueView, binding_addressFieldGroupView, binding_addressProgressView,
                    addressTitleView, addressToolbarView, errorMessage);
        }
        // Turns the int ID into a full name, for example one ending in :id/address_title_view when
        // the title is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
