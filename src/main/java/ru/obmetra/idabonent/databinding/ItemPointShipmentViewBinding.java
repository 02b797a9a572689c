/*
 * Binds a shipment element row, the item_point_shipment_view layout with a ConstraintLayout root
 * holding a delete image and ICCID and operator text views. inflate builds the view tree and
 * passes it to bind, the one place where instances are created. bind resolves the three children
 * by id in order and throws on the first one absent, so no partially filled binding exists.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemPointShipmentViewBinding implements ViewBinding {
    /**
     * Kept as the exact view passed to bind, which casts it to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView pointItemShipmentDeleteElement;

    @NonNull
    public final AppCompatTextView pointItemShipmentElementICCID;

    @NonNull
    public final AppCompatTextView pointItemShipmentElementOperator;

    public ItemPointShipmentViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView pointItemShipmentDeleteElement,
            @NonNull AppCompatTextView pointItemShipmentElementICCID,
            @NonNull AppCompatTextView pointItemShipmentElementOperator) {
        this.rootView = rootView;
        this.pointItemShipmentDeleteElement = pointItemShipmentDeleteElement;
        this.pointItemShipmentElementICCID = pointItemShipmentElementICCID;
        this.pointItemShipmentElementOperator = pointItemShipmentElementOperator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPointShipmentViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPointShipmentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached in every case so the root returned to bind is the row itself; when
        // attachToParent is true the row is added to parent afterwards.
        View root = inflater.inflate(R.layout.item_point_shipment_view, parent, false);
        if (attachToParent) {
            // parent must not be null here, or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPointShipmentViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.point_item_shipment_delete_element;
            ImageView pointItemShipmentDeleteElement = ViewBindings.findChildViewById(rootView, id);
            if (pointItemShipmentDeleteElement == null) {
                break missingId;
            }

            // Reached only once the delete image exists. If this ICCID lookup fails, id keeps
            // point_item_shipment_element_ICCID and the operator view is never looked up.
            id = R.id.point_item_shipment_element_ICCID;
            AppCompatTextView pointItemShipmentElementICCID = ViewBindings.findChildViewById(rootView, id);
            if (pointItemShipmentElementICCID == null) {
                break missingId;
            }

            id = R.id.point_item_shipment_element_operator;
            AppCompatTextView pointItemShipmentElementOperator = ViewBindings.findChildViewById(rootView, id);
            if (pointItemShipmentElementOperator == null) {
                break missingId;
            }

            return new ItemPointShipmentViewBinding((ConstraintLayout) rootView,
                    pointItemShipmentDeleteElement, pointItemShipmentElementICCID,
                    pointItemShipmentElementOperator);
        }
        // The message uses the resource name of whichever id was last assigned before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
