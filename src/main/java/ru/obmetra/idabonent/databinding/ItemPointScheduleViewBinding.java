/*
 * Binds a schedule row from the item_point_schedule_view layout: a checkbox plus start and end
 * time text views under a LinearLayout root. Callers obtain an instance through inflate, which
 * then calls bind, or through bind on an existing root. Construction happens only after all three
 * lookups succeed.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemPointScheduleViewBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout, so a layout with a different root type fails with
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox itemScheduleCheckboxView;

    @NonNull
    public final AppCompatTextView itemScheduleEndTimeView;

    @NonNull
    public final AppCompatTextView itemScheduleStartTimeView;

    public ItemPointScheduleViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox itemScheduleCheckboxView,
            @NonNull AppCompatTextView itemScheduleEndTimeView,
            @NonNull AppCompatTextView itemScheduleStartTimeView) {
        this.rootView = rootView;
        this.itemScheduleCheckboxView = itemScheduleCheckboxView;
        this.itemScheduleEndTimeView = itemScheduleEndTimeView;
        this.itemScheduleStartTimeView = itemScheduleStartTimeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPointScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to calling the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPointScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, is used for layout params only; attaching is left to addView so it
        // happens only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.item_point_schedule_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent in this branch, otherwise NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPointScheduleViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run checkbox, end time, start time, and the first null jumps past the return.
        // For example, a layout lacking only the start time view still fails, with id pointing at
        // item_schedule_start_time_view.
        missingId: {
            id = R.id.item_schedule_checkbox_view;
            AppCompatCheckBox itemScheduleCheckboxView = ViewBindings.findChildViewById(rootView, id);
            if (itemScheduleCheckboxView == null) {
                break missingId;
            }

            id = R.id.item_schedule_end_time_view;
            AppCompatTextView itemScheduleEndTimeView = ViewBindings.findChildViewById(rootView, id);
            if (itemScheduleEndTimeView == null) {
                break missingId;
            }

            id = R.id.item_schedule_start_time_view;
            AppCompatTextView itemScheduleStartTimeView = ViewBindings.findChildViewById(rootView, id);
            if (itemScheduleStartTimeView == null) {
                break missingId;
            }

            return new ItemPointScheduleViewBinding((LinearLayout) rootView, itemScheduleCheckboxView,
                    itemScheduleEndTimeView, itemScheduleStartTimeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
