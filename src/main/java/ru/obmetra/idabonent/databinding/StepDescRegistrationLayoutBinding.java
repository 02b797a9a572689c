/*
 * Binds the step_desc_registration_layout layout to typed references for six children. inflate
 * creates the layout, optionally attaches it to a parent and delegates to bind. bind looks up the
 * children in order: five are required, and the first absent one stops binding with a
 * NullPointerException naming its ID. The image view is looked up without a check, so it may be
 * stored as null, and it is the only field callers must test before use.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepDescRegistrationLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView descScanRegistrationActionScanView;
    @NonNull
    public final TextView descScanRegistrationDescriptionView;
    /**
     * The only nullable field: bind stores whatever the lookup returned, so code using it must
     * check for null first.
     */
    @Nullable
    public final ImageView descScanRegistrationImageView;
    @NonNull
    public final TextView descScanRegistrationStepView;
    @NonNull
    public final TextView descScanRegistrationTitleView;
    @NonNull
    public final Toolbar descScanRegistrationToolbarView;

    /**
     * Accepts null only for the image view; the other arguments are not checked here, and bind
     * only calls this after each of them was found.
     */
    public StepDescRegistrationLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView descScanRegistrationActionScanView,
            @NonNull TextView descScanRegistrationDescriptionView, @Nullable ImageView descScanRegistrationImageView,
            @NonNull TextView descScanRegistrationStepView, @NonNull TextView descScanRegistrationTitleView,
            @NonNull Toolbar descScanRegistrationToolbarView) {
        this.rootView = rootView;
        this.descScanRegistrationActionScanView = descScanRegistrationActionScanView;
        this.descScanRegistrationDescriptionView = descScanRegistrationDescriptionView;
        this.descScanRegistrationImageView = descScanRegistrationImageView;
        this.descScanRegistrationStepView = descScanRegistrationStepView;
        this.descScanRegistrationTitleView = descScanRegistrationTitleView;
        this.descScanRegistrationToolbarView = descScanRegistrationToolbarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StepDescRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams during inflation and attaching is a separate addView,
     * so bind always gets the layout's own root; a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static StepDescRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.step_desc_registration_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepDescRegistrationLayoutBinding bind(@NonNull View rootView) {
        // Any missing required view leaves the block; its ID is then reported.
        int id;
        // id is set before each lookup, so on break it names the failing view. For example, if
        // desc_scan_registration_step_view is absent, the break comes after three lookups,
        // counting the unchecked image lookup, and that step view's ID is reported.
        missingId: {
            id = R.id.desc_scan_registration_action_scan_view;
            TextView descScanRegistrationActionScanView = ViewBindings.findChildViewById(rootView, id);
            if (descScanRegistrationActionScanView == null) {
                break missingId;
            }

            id = R.id.desc_scan_registration_description_view;
            TextView descScanRegistrationDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descScanRegistrationDescriptionView == null) {
                break missingId;
            }

            // Optional view, absent in some layout variants
            id = R.id.desc_scan_registration_image_view;
            // No break follows this lookup, so an absent image simply leaves this null, and id is
            // overwritten by the next assignment; the image ID can never be the one reported.
            ImageView descScanRegistrationImageView = ViewBindings.findChildViewById(rootView, id);

            id = R.id.desc_scan_registration_step_view;
            TextView descScanRegistrationStepView = ViewBindings.findChildViewById(rootView, id);
            if (descScanRegistrationStepView == null) {
                break missingId;
            }

            id = R.id.desc_scan_registration_title_view;
            TextView descScanRegistrationTitleView = ViewBindings.findChildViewById(rootView, id);
            if (descScanRegistrationTitleView == null) {
                break missingId;
            }

            id = R.id.desc_scan_registration_toolbar_view;
            Toolbar descScanRegistrationToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (descScanRegistrationToolbarView == null) {
                break missingId;
            }

            // Passes the possibly null image view straight through; the root cast requires the
            // inflated root to be a ConstraintLayout.
            return new StepDescRegistrationLayoutBinding((ConstraintLayout) rootView,
                    descScanRegistrationActionScanView, descScanRegistrationDescriptionView,
                    descScanRegistrationImageView, descScanRegistrationStepView, descScanRegistrationTitleView,
                    descScanRegistrationToolbarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the full resource name of the first absent
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
