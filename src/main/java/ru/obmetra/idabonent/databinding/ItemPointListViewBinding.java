/*
 * Holds typed references to the children of the item_point_list_view card layout. The inflate
 * methods create the view tree and hand it to bind, which can also take a root inflated elsewhere.
 * bind searches for each child by id and builds the binding only when all four are found, so every
 * field of a returned instance is non-null.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.obmetra.idabonent.R;

public final class ItemPointListViewBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final TextView itemPointAddressView;

    @NonNull
    public final ImageView itemPointArrowView;

    @NonNull
    public final TextView itemPointCompanyView;

    @NonNull
    public final TextView itemPointNameView;

    public ItemPointListViewBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView itemPointAddressView, @NonNull ImageView itemPointArrowView,
            @NonNull TextView itemPointCompanyView, @NonNull TextView itemPointNameView) {
        this.rootView = rootView;
        this.itemPointAddressView = itemPointAddressView;
        this.itemPointArrowView = itemPointArrowView;
        this.itemPointCompanyView = itemPointCompanyView;
        this.itemPointNameView = itemPointNameView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPointListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPointListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so parent only supplies layout params and
        // the card itself, not parent, is what gets returned and bound.
        View root = inflater.inflate(R.layout.item_point_list_view, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPointListViewBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves this block with id still set to the child that was not found. If
        // the arrow is missing, for example, company and name are never searched and the message
        // names item_point_arrow_view.
        missingId: {
            id = R.id.item_point_address_view;
            TextView itemPointAddressView = ViewBindings.findChildViewById(rootView, id);
            if (itemPointAddressView == null) {
                break missingId;
            }

            id = R.id.item_point_arrow_view;
            ImageView itemPointArrowView = ViewBindings.findChildViewById(rootView, id);
            if (itemPointArrowView == null) {
                break missingId;
            }

            id = R.id.item_point_company_view;
            TextView itemPointCompanyView = ViewBindings.findChildViewById(rootView, id);
            if (itemPointCompanyView == null) {
                break missingId;
            }

            id = R.id.item_point_name_view;
            TextView itemPointNameView = ViewBindings.findChildViewById(rootView, id);
            if (itemPointNameView == null) {
                break missingId;
            }

            return new ItemPointListViewBinding((MaterialCardView) rootView, itemPointAddressView,
                    itemPointArrowView, itemPointCompanyView, itemPointNameView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
