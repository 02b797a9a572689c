/*
 * Binds the status label and Spinner of the item_point_status_view layout, whose root is a
 * LinearLayout. The inflate methods create the views and delegate to bind, which resolves both
 * children by id and throws a NullPointerException naming the first missing one.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemPointStatusViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView itemStatusLabelView;

    @NonNull
    public final Spinner itemStatusSpinnerView;

    public ItemPointStatusViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemStatusLabelView, @NonNull Spinner itemStatusSpinnerView) {
        this.rootView = rootView;
        this.itemStatusLabelView = itemStatusLabelView;
        this.itemStatusSpinnerView = itemStatusSpinnerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPointStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the row unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPointStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind always receives the row's own LinearLayout; attaching
        // is a separate addView step.
        View root = inflater.inflate(R.layout.item_point_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPointStatusViewBinding bind(@NonNull View rootView) {
        int id;
        // The label is looked up before the spinner, so with both absent the error names
        // item_status_label_view. The binding is built only after both lookups succeed.
        missingId: {
            id = R.id.item_status_label_view;
            TextView itemStatusLabelView = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusLabelView == null) {
                break missingId;
            }

            id = R.id.item_status_spinner_view;
            Spinner itemStatusSpinnerView = ViewBindings.findChildViewById(rootView, id);
            if (itemStatusSpinnerView == null) {
                break missingId;
            }

            return new ItemPointStatusViewBinding((LinearLayout) rootView, itemStatusLabelView,
                    itemStatusSpinnerView);
        }
        // getResourceName gives the id's package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
