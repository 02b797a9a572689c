/*
 * Binds the item_point_add_photo_view layout, whose LinearLayout root holds an image view, a label
 * TextView, an AppCompatTextView and a MaterialCardView. Both inflate overloads pass the inflated
 * root to bind, which looks up the four children in a fixed order and throws a
 * NullPointerException naming the first missing id. A returned binding therefore has all its final
 * fields set, and they are never reassigned.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.obmetra.idabonent.R;

public final class ItemPointAddPhotoViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView itemAddImageView;

  @NonNull
  public final TextView itemAddLabelView;

  /**
   * Declared as AppCompatTextView, so the view under item_add_text_view must be one or a subclass,
   * unlike the plain TextView label.
   */
  @NonNull
  public final AppCompatTextView itemAddTextView;

  @NonNull
  public final MaterialCardView itemAddValueView;

  public ItemPointAddPhotoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemAddImageView, @NonNull TextView itemAddLabelView,
      @NonNull AppCompatTextView itemAddTextView, @NonNull MaterialCardView itemAddValueView) {
    this.rootView = rootView;
    this.itemAddImageView = itemAddImageView;
    this.itemAddLabelView = itemAddLabelView;
    this.itemAddTextView = itemAddTextView;
    this.itemAddValueView = itemAddValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointAddPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointAddPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachToParent true adds the root below and so
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_point_add_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointAddPhotoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_add_image_view;
      ImageView itemAddImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddImageView == null) {
        break missingId;
      }

      id = R.id.item_add_label_view;
      TextView itemAddLabelView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddLabelView == null) {
        break missingId;
      }

      id = R.id.item_add_text_view;
      // If the view with this id is a TextView but not an AppCompatTextView, the assignment throws
      // ClassCastException instead of breaking out.
      AppCompatTextView itemAddTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddTextView == null) {
        break missingId;
      }

      id = R.id.item_add_value_view;
      // findChildViewById searches beneath the root only; a MaterialCardView under this id is
      // still found if it is nested inside another child.
      MaterialCardView itemAddValueView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddValueView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemPointAddPhotoViewBinding((LinearLayout) rootView, itemAddImageView,
          itemAddLabelView, itemAddTextView, itemAddValueView);
    }
    // If item_add_value_view is missing, the three earlier views are dropped and id still holds
    // R.id.item_add_value_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
