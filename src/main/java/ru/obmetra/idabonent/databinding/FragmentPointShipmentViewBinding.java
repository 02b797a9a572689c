/*
 * Binds the fragment_point_shipment_view layout, whose top view is a ConstraintLayout, to typed
 * final fields. The inflate overloads create the views and defer to bind. bind checks six children
 * in order and throws a NullPointerException naming the first ID it cannot find. The progress
 * child is not stored as a view; it is passed to CustomLoaderBackgroundViewBinding.bind, and that
 * nested binding is what the field and the constructor receive.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentPointShipmentViewBinding implements ViewBinding {

    /**
     * Cast from the view given to bind, so binding a view that is not a ConstraintLayout throws
     * ClassCastException after the child lookups.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This and the next field are two separate TextViews. bind checks this one first, so if both
     * are absent the error names point_shipment_action_scan_view.
     */
    @NonNull
    public final TextView pointShipmentActionScanView;

    @NonNull
    public final TextView pointShipmentActionShipView;

    @NonNull
    public final TextView pointShipmentDescriptionView;

    @NonNull
    public final RecyclerView pointShipmentListView;

    /**
     * Holds the binding of the included loader layout rather than its view; its widgets are
     * reached through that binding's fields.
     */
    @NonNull
    public final CustomLoaderBackgroundViewBinding pointShipmentProgressView;

    @NonNull
    public final TextView pointShipmentTitleView;

    @NonNull
    public final Toolbar pointShipmentToolbarView;

    /**
     * Takes references as given, with no null or hierarchy checks; bind is the path that verifies
     * them.
     */
    public FragmentPointShipmentViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView pointShipmentActionScanView, @NonNull TextView pointShipmentActionShipView,
            @NonNull TextView pointShipmentDescriptionView, @NonNull RecyclerView pointShipmentListView,
            @NonNull CustomLoaderBackgroundViewBinding pointShipmentProgressView,
            @NonNull TextView pointShipmentTitleView, @NonNull Toolbar pointShipmentToolbarView) {
        this.rootView = rootView;
        this.pointShipmentActionScanView = pointShipmentActionScanView;
        this.pointShipmentActionShipView = pointShipmentActionShipView;
        this.pointShipmentDescriptionView = pointShipmentDescriptionView;
        this.pointShipmentListView = pointShipmentListView;
        this.pointShipmentProgressView = pointShipmentProgressView;
        this.pointShipmentTitleView = pointShipmentTitleView;
        this.pointShipmentToolbarView = pointShipmentToolbarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPointShipmentViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes get no
        // LayoutParams until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPointShipmentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view manually keeps the returned root
        // the layout's own view. A null parent with attachToParent true makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_point_shipment_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPointShipmentViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Each lookup sets id before searching, so breaking out carries the exact ID that failed
        // to the error path below.
        missingId: {
            id = R.id.point_shipment_action_scan_view;
            // findChildViewById searches only beneath rootView, not rootView itself.
            TextView pointShipmentActionScanView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentActionScanView == null) {
                break missingId;
            }

            id = R.id.point_shipment_action_ship_view;
            TextView pointShipmentActionShipView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentActionShipView == null) {
                break missingId;
            }

            id = R.id.point_shipment_description_view;
            TextView pointShipmentDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentDescriptionView == null) {
                break missingId;
            }

            id = R.id.point_shipment_list_view;
            RecyclerView pointShipmentListView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentListView == null) {
                break missingId;
            }

            id = R.id.point_shipment_progress_view;
            // Only presence is checked here; the view's type is left to the nested binding built
            // next.
            View pointShipmentProgressView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentProgressView == null) {
                break missingId;
            }
            // Built before the title and toolbar lookups, so an exception from
            // CustomLoaderBackgroundViewBinding.bind appears before those two views are checked.
            CustomLoaderBackgroundViewBinding binding_pointShipmentProgressView = CustomLoaderBackgroundViewBinding.bind(pointShipmentProgressView);

            id = R.id.point_shipment_title_view;
            TextView pointShipmentTitleView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentTitleView == null) {
                break missingId;
            }

            id = R.id.point_shipment_toolbar_view;
            Toolbar pointShipmentToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (pointShipmentToolbarView == null) {
                break missingId;
            }

            // The constructor's argument order must be kept: the four TextViews are
            // interchangeable by type, so a swap would compile but bind the wrong views.
            return new FragmentPointShipmentViewBinding((ConstraintLayout) rootView,
                    pointShipmentActionScanView, pointShipmentActionShipView,
                    pointShipmentDescriptionView, pointShipmentListView,
                    binding_pointShipmentProgressView, pointShipmentTitleView,
                    pointShipmentToolbarView);
        }
        // getResourceName gives the full name, for example one ending in
        // :id/point_shipment_list_view when the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // This is unchecked, and both inflate overloads end in bind, so a layout without a
        // required child fails at inflation time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
