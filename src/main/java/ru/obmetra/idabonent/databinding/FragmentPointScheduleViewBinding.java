/*
 * Gives typed access to four child views of the fragment_point_schedule_view layout, whose top
 * view is a LinearLayout. The inflate overloads build the tree and pass its root to bind. bind
 * finds the action text, the RecyclerView list, the title and the toolbar in that order, and
 * throws a NullPointerException naming the first one absent. Otherwise it builds an instance whose
 * final fields hold those references.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentPointScheduleViewBinding implements ViewBinding {

    /**
     * bind casts its argument to LinearLayout after all lookups succeed, so a root of another type
     * fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView pointScheduleActionView;

    /**
     * Only the reference is stored; this class sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView pointScheduleListView;

    @NonNull
    public final TextView pointScheduleTitleView;

    @NonNull
    public final Toolbar pointScheduleToolbarView;

    public FragmentPointScheduleViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView pointScheduleActionView, @NonNull RecyclerView pointScheduleListView,
            @NonNull TextView pointScheduleTitleView, @NonNull Toolbar pointScheduleToolbarView) {
        this.rootView = rootView;
        this.pointScheduleActionView = pointScheduleActionView;
        this.pointScheduleListView = pointScheduleListView;
        this.pointScheduleTitleView = pointScheduleTitleView;
        this.pointScheduleToolbarView = pointScheduleToolbarView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPointScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPointScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's own root. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_point_schedule_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPointScheduleViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // A failed lookup leaves id at the value just tried and jumps past the return to the error
        // path. If both the action and list views are absent, only point_schedule_action_view is
        // reported.
        missingId: {
            id = R.id.point_schedule_action_view;
            TextView pointScheduleActionView = ViewBindings.findChildViewById(rootView, id);
            if (pointScheduleActionView == null) {
                break missingId;
            }

            id = R.id.point_schedule_list_view;
            RecyclerView pointScheduleListView = ViewBindings.findChildViewById(rootView, id);
            if (pointScheduleListView == null) {
                break missingId;
            }

            id = R.id.point_schedule_title_view;
            TextView pointScheduleTitleView = ViewBindings.findChildViewById(rootView, id);
            if (pointScheduleTitleView == null) {
                break missingId;
            }

            id = R.id.point_schedule_toolbar_view;
            Toolbar pointScheduleToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (pointScheduleToolbarView == null) {
                break missingId;
            }

            // The cast happens only once all four children are known to exist.
            return new FragmentPointScheduleViewBinding((LinearLayout) rootView,
                    pointScheduleActionView, pointScheduleListView, pointScheduleTitleView,
                    pointScheduleToolbarView);
        }
        // Converts the int ID into its full resource name so the message shows a readable name
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
