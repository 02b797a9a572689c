/*
 * Binds a filter row with a ConstraintLayout root, a check ImageView, a divider View, a
 * RoundedImageView and a TextView. inflate builds the layout and passes its root to bind, which
 * resolves the four children in a fixed order and returns only when all are present; the first
 * missing one raises an exception naming its ID.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.obmetra.idabonent.R;

public final class ItemBaseFilterViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemBaseFilterCheckImageView;

  /**
   * Typed as plain View, so any kind of view in the layout satisfies the lookup.
   */
  @NonNull
  public final View itemBaseFilterDividerView;

  /**
   * Typed as the library RoundedImageView; the layout's view under this ID must be of that type or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView itemBaseFilterImageView;

  @NonNull
  public final TextView itemBaseFilterTextView;

  /**
   * Arguments follow field order: root, check image, divider, image, text; bind passes them the
   * same way.
   */
  public ItemBaseFilterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemBaseFilterCheckImageView, @NonNull View itemBaseFilterDividerView,
      @NonNull RoundedImageView itemBaseFilterImageView,
      @NonNull TextView itemBaseFilterTextView) {
    this.rootView = rootView;
    this.itemBaseFilterCheckImageView = itemBaseFilterCheckImageView;
    this.itemBaseFilterDividerView = itemBaseFilterDividerView;
    this.itemBaseFilterImageView = itemBaseFilterImageView;
    this.itemBaseFilterTextView = itemBaseFilterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the root's layout params; attachToParent
    // true adds the root next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_base_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseFilterViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.item_base_filter_check_image_view;
      ImageView itemBaseFilterCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemBaseFilterCheckImageView == null) {
        break missingId;
      }

      id = R.id.item_base_filter_divider_view;
      View itemBaseFilterDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemBaseFilterDividerView == null) {
        break missingId;
      }

      id = R.id.item_base_filter_image_view;
      RoundedImageView itemBaseFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemBaseFilterImageView == null) {
        break missingId;
      }

      id = R.id.item_base_filter_text_view;
      TextView itemBaseFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemBaseFilterTextView == null) {
        break missingId;
      }

      return new ItemBaseFilterViewBinding((ConstraintLayout) rootView, itemBaseFilterCheckImageView,
          itemBaseFilterDividerView, itemBaseFilterImageView, itemBaseFilterTextView);
    }
    // Example: a row whose text view is absent passes the first three lookups, so id is
    // item_base_filter_text_view and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
