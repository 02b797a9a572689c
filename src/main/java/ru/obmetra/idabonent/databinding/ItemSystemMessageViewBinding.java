/*
 * Binds a system message item from the item_system_message_view layout: a header, a
 * RoundedImageView and a message text under a LinearLayout root. Instances come only from bind,
 * reached directly or after inflate. bind creates one only when all three children are found, and
 * otherwise throws a NullPointerException that names the first missing id.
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

import com.makeramen.roundedimageview.RoundedImageView;

import ru.obmetra.idabonent.R;

public final class ItemSystemMessageViewBinding implements ViewBinding {
    /**
     * Same view handed to bind; a root that is not a LinearLayout makes its cast throw.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView itemSystemHeaderView;

    @NonNull
    public final RoundedImageView itemSystemImageView;

    @NonNull
    public final TextView itemSystemMessageView;

    public ItemSystemMessageViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView itemSystemHeaderView, @NonNull RoundedImageView itemSystemImageView,
            @NonNull TextView itemSystemMessageView) {
        this.rootView = rootView;
        this.itemSystemHeaderView = itemSystemHeaderView;
        this.itemSystemImageView = itemSystemImageView;
        this.itemSystemMessageView = itemSystemMessageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSystemMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSystemMessageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row is what bind gets; parent, if any, only supplies layout
        // params until addView runs.
        View root = inflater.inflate(R.layout.item_system_message_view, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSystemMessageViewBinding bind(@NonNull View rootView) {
        int id;
        // Checks header, then image, then message. A layout missing only the image, for instance,
        // breaks out with id equal to item_system_image_view, and the message view is never
        // searched.
        missingId: {
            id = R.id.item_system_header_view;
            TextView itemSystemHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (itemSystemHeaderView == null) {
                break missingId;
            }

            id = R.id.item_system_image_view;
            RoundedImageView itemSystemImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemSystemImageView == null) {
                break missingId;
            }

            id = R.id.item_system_message_view;
            TextView itemSystemMessageView = ViewBindings.findChildViewById(rootView, id);
            if (itemSystemMessageView == null) {
                break missingId;
            }

            return new ItemSystemMessageViewBinding((LinearLayout) rootView, itemSystemHeaderView,
                    itemSystemImageView, itemSystemMessageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
