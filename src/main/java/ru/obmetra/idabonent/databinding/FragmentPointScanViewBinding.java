/*
 * Gives typed access to the views of the fragment_point_scan_view layout, so callers read fields
 * instead of calling findViewById. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up nineteen child views in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that view's resource ID. When every
 * lookup succeeds, the constructor stores each reference in a final field, and the progress child
 * is wrapped in its own CustomLoaderBackgroundViewBinding. The object holds no other state, and
 * its fields never change after construction.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay;

/**
 * Implementing ViewBinding lets code that accepts any binding reach this layout's top view through
 * getRoot.
 */
public final class FragmentPointScanViewBinding implements ViewBinding {

    /**
     * bind casts its argument to ConstraintLayout only after all child lookups succeed. A root of
     * any other type therefore fails with ClassCastException, even though every child was found.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout pointScanActionGroupView;

    @NonNull
    public final LinearLayout pointScanActionView;

    @NonNull
    public final TextView pointScanBadgeActionView;

    @NonNull
    public final TextView pointScanDescriptionView;

    @NonNull
    public final Flow pointScanFlowBarcodesInfo;

    @NonNull
    public final TextView pointScanInfoFirstSim;

    @NonNull
    public final TextView pointScanInfoLastSim;

    @NonNull
    public final TextView pointScanInfoTitleFirstSim;

    @NonNull
    public final TextView pointScanInfoTitleLastSim;

    @NonNull
    public final LinearLayout pointScanLayoutCountSim;

    @NonNull
    public final GraphicOverlay pointScanOverlayView;

    @NonNull
    public final PreviewView pointScanPreviewView;

    /**
     * Holds the binding built from the progress child view, not the view itself. Reach that
     * included layout's widgets through this object's own fields.
     */
    @NonNull
    public final CustomLoaderBackgroundViewBinding pointScanProgressView;

    @NonNull
    public final RadioButton pointScanRadioButtonByOne;

    @NonNull
    public final RadioButton pointScanRadioButtonByRange;

    @NonNull
    public final RadioGroup pointScanRadioGroup;

    @NonNull
    public final TextView pointScanStateMessageView;

    @NonNull
    public final Toolbar pointScanToolbarView;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View pointScanViewSimInfo;

    /**
     * Stores the given references as they are, with no checks. Only bind guarantees that all of
     * them were found in the same view tree.
     */
    public FragmentPointScanViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout pointScanActionGroupView, @NonNull LinearLayout pointScanActionView,
            @NonNull TextView pointScanBadgeActionView, @NonNull TextView pointScanDescriptionView,
            @NonNull Flow pointScanFlowBarcodesInfo, @NonNull TextView pointScanInfoFirstSim,
            @NonNull TextView pointScanInfoLastSim, @NonNull TextView pointScanInfoTitleFirstSim,
            @NonNull TextView pointScanInfoTitleLastSim, @NonNull LinearLayout pointScanLayoutCountSim,
            @NonNull GraphicOverlay pointScanOverlayView, @NonNull PreviewView pointScanPreviewView,
            @NonNull CustomLoaderBackgroundViewBinding pointScanProgressView,
            @NonNull RadioButton pointScanRadioButtonByOne, @NonNull RadioButton pointScanRadioButtonByRange,
            @NonNull RadioGroup pointScanRadioGroup, @NonNull TextView pointScanStateMessageView,
            @NonNull Toolbar pointScanToolbarView, @NonNull View pointScanViewSimInfo) {
        this.rootView = rootView;
        this.pointScanActionGroupView = pointScanActionGroupView;
        this.pointScanActionView = pointScanActionView;
        this.pointScanBadgeActionView = pointScanBadgeActionView;
        this.pointScanDescriptionView = pointScanDescriptionView;
        this.pointScanFlowBarcodesInfo = pointScanFlowBarcodesInfo;
        this.pointScanInfoFirstSim = pointScanInfoFirstSim;
        this.pointScanInfoLastSim = pointScanInfoLastSim;
        this.pointScanInfoTitleFirstSim = pointScanInfoTitleFirstSim;
        this.pointScanInfoTitleLastSim = pointScanInfoTitleLastSim;
        this.pointScanLayoutCountSim = pointScanLayoutCountSim;
        this.pointScanOverlayView = pointScanOverlayView;
        this.pointScanPreviewView = pointScanPreviewView;
        this.pointScanProgressView = pointScanProgressView;
        this.pointScanRadioButtonByOne = pointScanRadioButtonByOne;
        this.pointScanRadioButtonByRange = pointScanRadioButtonByRange;
        this.pointScanRadioGroup = pointScanRadioGroup;
        this.pointScanStateMessageView = pointScanStateMessageView;
        this.pointScanToolbarView = pointScanToolbarView;
        this.pointScanViewSimInfo = pointScanViewSimInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout_ attributes therefore get no LayoutParams from a
     * container, and nothing is attached, so the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentPointScanViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPointScanViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own top view rather than the
        // parent. A non-null parent still supplies the LayoutParams for that view.
        View root = inflater.inflate(R.layout.fragment_point_scan_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The same lookups run whether or not the root was attached, so a layout without a
        // required child fails here, during inflation.
        return bind(root);
    }

    @NonNull
    public static FragmentPointScanViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just tried, and
        // the error path below reports that ID. The block cannot end normally, because its last
        // statement is a return.
        missingId: {
            // ViewBindings.findChildViewById searches only beneath rootView. A view carrying this
            // ID on the root itself would be reported as missing.
            id = R.id.point_scan_action_group_view;
            LinearLayout pointScanActionGroupView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanActionGroupView == null) {
                break missingId;
            }

            id = R.id.point_scan_action_view;
            LinearLayout pointScanActionView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanActionView == null) {
                break missingId;
            }

            id = R.id.point_scan_badge_action_view;
            TextView pointScanBadgeActionView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanBadgeActionView == null) {
                break missingId;
            }

            id = R.id.point_scan_description_view;
            TextView pointScanDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanDescriptionView == null) {
                break missingId;
            }

            // Flow is a ConstraintLayout helper rather than a visible widget, yet it is required
            // and looked up like every other child.
            id = R.id.point_scan_flow_barcodes_info;
            Flow pointScanFlowBarcodesInfo = ViewBindings.findChildViewById(rootView, id);
            if (pointScanFlowBarcodesInfo == null) {
                break missingId;
            }

            id = R.id.point_scan_info_first_sim;
            TextView pointScanInfoFirstSim = ViewBindings.findChildViewById(rootView, id);
            if (pointScanInfoFirstSim == null) {
                break missingId;
            }

            id = R.id.point_scan_info_last_sim;
            TextView pointScanInfoLastSim = ViewBindings.findChildViewById(rootView, id);
            if (pointScanInfoLastSim == null) {
                break missingId;
            }

            id = R.id.point_scan_info_title_first_sim;
            TextView pointScanInfoTitleFirstSim = ViewBindings.findChildViewById(rootView, id);
            if (pointScanInfoTitleFirstSim == null) {
                break missingId;
            }

            id = R.id.point_scan_info_title_last_sim;
            TextView pointScanInfoTitleLastSim = ViewBindings.findChildViewById(rootView, id);
            if (pointScanInfoTitleLastSim == null) {
                break missingId;
            }

            id = R.id.point_scan_layout_count_sim;
            LinearLayout pointScanLayoutCountSim = ViewBindings.findChildViewById(rootView, id);
            if (pointScanLayoutCountSim == null) {
                break missingId;
            }

            // GraphicOverlay and the PreviewView below are project and CameraX view types. They
            // are found by ID like the rest; this class does not configure them.
            id = R.id.point_scan_overlay_view;
            GraphicOverlay pointScanOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanOverlayView == null) {
                break missingId;
            }

            id = R.id.point_scan_preview_view;
            PreviewView pointScanPreviewView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanPreviewView == null) {
                break missingId;
            }

            id = R.id.point_scan_progress_view;
            // Fetched as a plain View because only its ID is checked here; its concrete widgets
            // are reached through the nested binding built next.
            View pointScanProgressView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanProgressView == null) {
                break missingId;
            }
            // Wrapping happens before the remaining lookups. Any exception thrown by
            // CustomLoaderBackgroundViewBinding.bind therefore surfaces before the radio buttons
            // and later views are checked.
            CustomLoaderBackgroundViewBinding binding_pointScanProgressView = CustomLoaderBackgroundViewBinding.bind(pointScanProgressView);

            // Both radio buttons are looked up before their RadioGroup. If the group and a button
            // are both absent, the error names the button.
            id = R.id.point_scan_radio_button_by_one;
            RadioButton pointScanRadioButtonByOne = ViewBindings.findChildViewById(rootView, id);
            if (pointScanRadioButtonByOne == null) {
                break missingId;
            }

            id = R.id.point_scan_radio_button_by_range;
            RadioButton pointScanRadioButtonByRange = ViewBindings.findChildViewById(rootView, id);
            if (pointScanRadioButtonByRange == null) {
                break missingId;
            }

            id = R.id.point_scan_radio_group;
            RadioGroup pointScanRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (pointScanRadioGroup == null) {
                break missingId;
            }

            id = R.id.point_scan_state_message_view;
            TextView pointScanStateMessageView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanStateMessageView == null) {
                break missingId;
            }

            id = R.id.point_scan_toolbar_view;
            Toolbar pointScanToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (pointScanToolbarView == null) {
                break missingId;
            }

            // This is the last lookup. If it fails, the exception names point_scan_view_sim_info
            // even though all eighteen earlier views were found.
            id = R.id.point_scan_view_sim_info;
            View pointScanViewSimInfo = ViewBindings.findChildViewById(rootView, id);
            if (pointScanViewSimInfo == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Several neighbours
            // share the same type, so a swap would still compile while putting views in the wrong
            // fields.
            return new FragmentPointScanViewBinding((ConstraintLayout) rootView,
                    pointScanActionGroupView, pointScanActionView, pointScanBadgeActionView,
                    pointScanDescriptionView, pointScanFlowBarcodesInfo, pointScanInfoFirstSim,
                    pointScanInfoLastSim, pointScanInfoTitleFirstSim, pointScanInfoTitleLastSim,
                    pointScanLayoutCountSim, pointScanOverlayView, pointScanPreviewView,
                    binding_pointScanProgressView, pointScanRadioButtonByOne,
                    pointScanRadioButtonByRange, pointScanRadioGroup, pointScanStateMessageView,
                    pointScanToolbarView, pointScanViewSimInfo);
        }
        // getResourceName turns the int ID back into its full name. For example, an absent toolbar
        // yields a string ending in :id/point_scan_toolbar_view.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so callers of inflate and bind get no compile-time
        // prompt to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
