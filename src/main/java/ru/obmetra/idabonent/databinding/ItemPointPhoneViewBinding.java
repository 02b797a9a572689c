/*
 * Binds the label and the CompoundInputPhoneView of the item_point_phone_view layout, whose root
 * is a LinearLayout. Both inflate methods funnel into bind, which requires both children to be
 * present under the root and throws otherwise, naming the missing one.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.phone.CompoundInputPhoneView;

public final class ItemPointPhoneViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView itemPhoneLabelView;

    @NonNull
    public final CompoundInputPhoneView itemPhoneView;

    public ItemPointPhoneViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemPhoneLabelView, @NonNull CompoundInputPhoneView itemPhoneView) {
        this.rootView = rootView;
        this.itemPhoneLabelView = itemPhoneLabelView;
        this.itemPhoneView = itemPhoneView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPointPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is inflated without parent layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPointPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; addView below does it, so the returned binding's root
        // is the row, not the parent.
        View root = inflater.inflate(R.layout.item_point_phone_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPointPhoneViewBinding bind(@NonNull View rootView) {
        int id;
        // The label is searched first, so when both children are absent the exception reports
        // item_phone_label_view. A missing phone view is reported only when the label was found.
        missingId: {
            id = R.id.item_phone_label_view;
            TextView itemPhoneLabelView = ViewBindings.findChildViewById(rootView, id);
            if (itemPhoneLabelView == null) {
                break missingId;
            }

            id = R.id.item_phone_view;
            CompoundInputPhoneView itemPhoneView = ViewBindings.findChildViewById(rootView, id);
            if (itemPhoneView == null) {
                break missingId;
            }

            return new ItemPointPhoneViewBinding((LinearLayout) rootView, itemPhoneLabelView,
                    itemPhoneView);
        }
        // Turns the numeric id into its readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
